package kr.co.braterex.genplayer;

/**
* 1초 간격으로 자신을 다시 예약하며 StreamPlayer의 세션 작업을 반복 실행한다.
*/
public class PeriodicRunnable implements Runnable{
    public final StreamPlayer player;

    public PeriodicRunnable(StreamPlayer player){
        this.player = player;
    }

    @Override
    public void run() {
        if(StreamPlayer.chatPausedOf(player)){
            return;
        }

        StreamPlayer.startSession(player, StreamPlayer.videoDataOf(player), StreamPlayer.delegateDataOf(player));

        if (StreamPlayer.handlerOf(player) != null){
            StreamPlayer.handlerOf(player).postDelayed(this, 1000);
        }
    }
}
