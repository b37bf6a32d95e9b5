/*
 * Consumes a LiveGsonData response and either shows one of three dialogs or copies the live item
 * into the shared PlayerStarter and starts playback. The status is compared against two decoded
 * strings: the first leads to a stop dialog, the second to an end dialog, and any other status is
 * handled as a live item. Dialogs are posted to starter.handler so they are built on that
 * handler's thread, and each dialog's button posts a decoded string on the default EventBus.
 * Playback starts only after every starter field is set, through startMasterPlayback in LIVE mode
 * or startPlayback otherwise.
 */
package kr.co.braterex.genplayer;

import android.text.TextUtils;

import fcl.dialog.MessageDlg;

import io.reactivex.functions.Consumer;

import kr.co.braterex.genplayer.net.retrofit.json.LiveGsonData;

import org.greenrobot.eventbus.EventBus;

public class LiveDataConsumer implements Consumer<LiveGsonData> {

    public final PlayerStarter starter;

    public LiveDataConsumer(PlayerStarter starter) {
        this.starter = starter;
    }

    @Override
    public void accept(LiveGsonData liveGsonData) throws Exception {

        if(TextUtils.equals(liveGsonData.status, PlayerStateFlags.unscrambleString(""))){
            this.starter.handler.post(() -> showStopDialog());

        }else if(TextUtils.equals(liveGsonData.status, LayoutNode.decodeText(""))){
            this.starter.handler.post(() -> showEndDialog());

        }else{
            // TextUtils.isEmpty treats a null URL and an empty URL alike; both lead to the retry
            // dialog, and starter is left unchanged.
            if (TextUtils.isEmpty(liveGsonData.item.url)) {
                this.starter.handler.post(() -> showRetryDialog());
            } else {
                // Every field is set before either playback call below, so those calls see the
                // complete item on starter.
                this.starter.liveItem = liveGsonData.item;
                this.starter.url = liveGsonData.item.url;
                this.starter.title = liveGsonData.item.title;
                // seq is numeric in the item and stored on starter as its decimal string.
                this.starter.seq = String.valueOf( liveGsonData.item.seq );
                this.starter.nick = liveGsonData.item.nick;
                this.starter.thumbnail = liveGsonData.item.thumbnail;

                // When the item has no image list, starter.images keeps its previous value instead
                // of being cleared.
                if( liveGsonData.item.images != null )
                    this.starter.images = liveGsonData.item.images.toArray( new String[ liveGsonData.item.images.size() ] );

                this.starter.startTime = liveGsonData.item.startTime;
                this.starter.endTime = liveGsonData.item.endTime;
                this.starter.category = liveGsonData.item.category;
                this.starter.description = liveGsonData.item.description;
                this.starter.notice = liveGsonData.item.notice;

                this.starter.extraInfo = liveGsonData.item.extraInfo;

                // startMasterPlayback is static and takes the starter; every other mode uses the
                // instance method.
                if ( starter.playerMode == PlayerStarter.PlayerMode.LIVE ) {
                    PlayerStarter.startMasterPlayback(starter);
                }
                else {
                    starter.startPlayback();
                }
            }
        }
    }
    private void showStopDialog(){

         new MessageDlg( starter.context ,"", LayoutNode.decodeText("") , (dialog, which) -> {
             EventBus.getDefault().post(PlayerStateFlags.unscrambleString(""));
         }
         ).show();
    }
    private void showRetryDialog(){

        new MessageDlg( starter.context ,"", PlayerStateFlags.unscrambleString("") , (dialog, which) -> {
                    EventBus.getDefault().post(LayoutNode.decodeText(""));
                }
        ).show();
    }
    private void showEndDialog(){

        new MessageDlg( starter.context, "", LayoutNode.decodeText("") , (dialog, which) -> {
                    EventBus.getDefault().post( PlayerStateFlags.unscrambleString("") );
                }
        ).show();
    }
}
