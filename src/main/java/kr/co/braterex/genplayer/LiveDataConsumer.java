package kr.co.braterex.genplayer;

import android.text.TextUtils;

import fcl.dialog.MessageDlg;

import io.reactivex.functions.Consumer;

import kr.co.braterex.genplayer.net.retrofit.json.LiveGsonData;

import org.greenrobot.eventbus.EventBus;

public class LiveDataConsumer implements Consumer<LiveGsonData> {

    public final PlayerStarter activity;

    public LiveDataConsumer(PlayerStarter activity) {
        this.activity = activity;
    }

    @Override
    public void accept(LiveGsonData liveGsonData) throws Exception {

        if(TextUtils.equals(liveGsonData.status, PlayerStateFlags.unscrambleString(""))){
            this.activity.handler.post(() -> showStopDialog());

        }else if(TextUtils.equals(liveGsonData.status, LayoutNode.decodeText(""))){
            this.activity.handler.post(() -> showEndDialog());

        }else{
            if (TextUtils.isEmpty(liveGsonData.item.url)) {
                this.activity.handler.post(() -> showRetryDialog());
            } else {
                this.activity.liveItem = liveGsonData.item;
                this.activity.url = liveGsonData.item.url;
                this.activity.title = liveGsonData.item.title;
                this.activity.seq = String.valueOf( liveGsonData.item.seq );
                this.activity.nick = liveGsonData.item.nick;
                this.activity.thumbnail = liveGsonData.item.thumbnail;

                if( liveGsonData.item.images != null )
                    this.activity.images = liveGsonData.item.images.toArray( new String[ liveGsonData.item.images.size() ] );

                this.activity.startTime = liveGsonData.item.startTime;
                this.activity.endTime = liveGsonData.item.endTime;
                this.activity.category = liveGsonData.item.category;
                this.activity.description = liveGsonData.item.description;
                this.activity.notice = liveGsonData.item.notice;

                this.activity.extraInfo = liveGsonData.item.extraInfo;

                if ( activity.playerMode == PlayerStarter.PlayerMode.LIVE ) {
                    PlayerStarter.startLive(activity);
                }
                else {
                    activity.startPlayback();
                }
            }
        }
    }
    private void showStopDialog(){

         new MessageDlg( activity.context ,"", LayoutNode.decodeText("") , (dialog, which) -> {
             EventBus.getDefault().post(PlayerStateFlags.unscrambleString(""));
         }
         ).show();
    }
    private void showRetryDialog(){

        new MessageDlg( activity.context ,"", PlayerStateFlags.unscrambleString("") , (dialog, which) -> {
                    EventBus.getDefault().post(LayoutNode.decodeText(""));
                }
        ).show();
    }
    private void showEndDialog(){

        new MessageDlg( activity.context, "", LayoutNode.decodeText("") , (dialog, which) -> {
                    EventBus.getDefault().post( PlayerStateFlags.unscrambleString("") );
                }
        ).show();
    }
}
