// Stand-in for the fcl library's socket states (the fcl library is not served by any registry),
// with the constants the player names; the player also posts them on EventBus.
package fcl.net.socket;

public enum FWNetState {
    IDLE,
    CONNECTING,
    CONNECTED,
    DISCONNECTED,
    FAILED,
    OFFLINE
}
