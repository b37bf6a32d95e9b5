/*
 * Each run sends one heartbeat with the session's sequence and user nick, then posts the session's
 * heartbeat task again after heartbeatIntervalMs.
 */
package kr.co.braterex.genplayer;

public class HeartbeatRunnable implements Runnable {

    public final ChatSession stream;

    public HeartbeatRunnable(ChatSession stream){
        this.stream = stream;
    }

    @Override
    public void run() {
        ProtocolSender.send(ChatSession.seqOf(stream), ChatSession.userNickOf(stream));
        // With a null handler the heartbeat goes out once and nothing is rescheduled, which ends
        // the repeating chain.
        if (ChatSession.handlerOf(stream ) != null) {
            // 30 sec
            ChatSession.handlerOf(stream ).postDelayed(ChatSession.heartbeatTaskOf(stream ), stream.heartbeatIntervalMs);
        }
    }
}
