package kr.co.braterex.genplayer;

/**
 * Shows the waiting dialog of a request while it waits for its response.
 */
public class RequestRunnable implements Runnable {
    public final NetworkRequest request;

    public RequestRunnable(NetworkRequest request) {
        this.request = request;
    }

    @Override
    public void run() {
        SingleDialog dialog = NetworkRequest.getWaitingDialog(request);
        if (dialog != null) {
            dialog.show();
        }
    }
}
