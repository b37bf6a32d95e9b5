package kr.co.braterex.genplayer;

public abstract class AbstractTask implements Runnable, SendCallback {
    private NetworkRequest request;

    public void execute(NetworkRequest request) {
        this.request = request;
    }

    @Override
    public void run() {
        this.onSend(this.request);
    }
}
