/*
 * Callback that receives the NetworkRequest an event belongs to.
 */
package kr.co.braterex.genplayer;

public interface RequestListener {
    void onRequestEvent(NetworkRequest request);
}
