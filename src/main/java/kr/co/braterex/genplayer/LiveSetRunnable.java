package kr.co.braterex.genplayer;

public class LiveSetRunnable implements Runnable {

    public final StreamPlayer stream;

    public LiveSetRunnable(StreamPlayer stream){
        this.stream = stream;
    }

    @Override
    public void run() {
        ProtocolSender.send(StreamPlayer.seqOf(stream), StreamPlayer.userNickOf(stream));
        if (StreamPlayer.handlerOf(stream ) != null) {
            // 30 sec
            StreamPlayer.handlerOf(stream ).postDelayed(StreamPlayer.heartbeatTaskOf(stream ), ProtocolConstants.INTERVAL_UNIT * 100 * 3);
        }
    }
}
