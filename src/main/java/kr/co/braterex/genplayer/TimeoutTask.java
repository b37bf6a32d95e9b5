package kr.co.braterex.genplayer;

import fcl.net.socket.FWNetError;

import java.util.TimerTask;

public class TimeoutTask extends TimerTask {
    public final NetworkRequest connection;
    public TimeoutTask(NetworkRequest connection) {
        this.connection = connection;
    }
    @Override
    public void run() {
        if(NetworkRequest.isScheduled(connection)) {
            connection.onResponse(null, FWNetError.TIMEOUT);
            NetworkRequest.setScheduled(connection, false);
        }
    }
}
