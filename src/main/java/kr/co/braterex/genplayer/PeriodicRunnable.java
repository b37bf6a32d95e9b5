/*
 * Repeats a ChatSession's session start on a Handler loop. While chat is paused, run returns
 * without reposting, which ends the loop; otherwise it starts the session with the player's
 * current data and reposts itself after reconnectIntervalMs if a handler exists.
 */
package kr.co.braterex.genplayer;

/**
* 1초 간격으로 자신을 다시 예약하며 ChatSession의 세션 작업을 반복 실행한다.
*/
public class PeriodicRunnable implements Runnable{
    public final ChatSession player;

    public PeriodicRunnable(ChatSession player){
        this.player = player;
    }

    @Override
    public void run() {
        if(ChatSession.chatPausedOf(player)){
            return;
        }

        ChatSession.startSession(player, ChatSession.videoDataOf(player), ChatSession.delegateDataOf(player));

        if (ChatSession.handlerOf(player) != null){
            ChatSession.handlerOf(player).postDelayed(this, player.reconnectIntervalMs);
        }
    }
}
