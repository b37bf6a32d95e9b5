// Stand-in for the fcl library's socket error kinds (the fcl library is not served by any
// registry), with the constants the player names; K is the read/parse error SocketReader raises.
package fcl.net.socket;

public enum FWNetError {
    NONE,
    SEND_FAILED,
    CONNECTION_CLOSED,
    TIMEOUT,
    K
}
