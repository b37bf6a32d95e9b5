/*
 * Callback contract for reporting a network failure as an FWNetError code.
 */
package kr.co.braterex.genplayer;

import fcl.net.socket.FWNetError;

public interface ErrorCallback {
    void onError(final FWNetError errorCode);
}
