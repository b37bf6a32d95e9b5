/*
 * Callback that receives a NetworkRequest through its single onSend method.
 */
package kr.co.braterex.genplayer;

public interface SendCallback {
    void onSend(NetworkRequest request);
}
