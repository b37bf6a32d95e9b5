/*
 * Timer job that fails a NetworkRequest with a TIMEOUT error if the request is still scheduled
 * when the timer fires.
 */
package kr.co.braterex.genplayer;

import fcl.net.socket.FWNetError;

import java.util.TimerTask;

public class TimeoutTask extends TimerTask {
    public final NetworkRequest request;
    public TimeoutTask(NetworkRequest request) {
        this.request = request;
    }
    @Override
    public void run() {
        // Clearing the scheduled flag afterwards prevents a second timeout report for the same
        // request.
        if(NetworkRequest.isScheduled(request)) {
            request.onResponse(null, FWNetError.TIMEOUT);
            NetworkRequest.setScheduled(request, false);
        }
    }
}
