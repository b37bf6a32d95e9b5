/*
 * Runs by passing the request stored through setRequest to its own onSend callback, which receives
 * null if none was set.
 */
package kr.co.braterex.genplayer;

public abstract class AbstractTask implements Runnable, SendCallback {
    private NetworkRequest request;

    public void setRequest(NetworkRequest request) {
        this.request = request;
    }

    @Override
    public void run() {
        this.onSend(this.request);
    }
}
