package kr.co.braterex.genplayer;

import fcl.net.socket.FWNetState;

public interface NetStateListener {
    /**
     * Called when the network state changes.
     *
     * @param state the new state
     */
    void onNetStateChanged(FWNetState state);
}
