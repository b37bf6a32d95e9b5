package kr.co.braterex.genplayer.player.broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.util.Log;

import kr.co.braterex.genplayer.ChatIncludeTags;
import kr.co.braterex.genplayer.IntCallback;
import kr.co.braterex.genplayer.PacketItem;

public class CallStateReceiver extends BroadcastReceiver {

    private IntCallback callStateListener;
    private int callState = 0;

    public CallStateReceiver(IntCallback callStateListener) {
        this.callStateListener = callStateListener;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        Bundle bundle = intent.getExtras();
        String callState = bundle.getString(ChatIncludeTags.unscrambleString(""));
        if(callState == null){
            Log.i(PacketItem.unscrambleString(""), ChatIncludeTags.unscrambleString(""));
            return;
        }else {
            Log.i(PacketItem.unscrambleString(""),
                    ChatIncludeTags.unscrambleString("") + callState);
            if (callState.equals(TelephonyManager.EXTRA_STATE_IDLE)) {
                this.callState = TelephonyManager.CALL_STATE_IDLE;
            } else if (callState.equals(TelephonyManager.EXTRA_STATE_OFFHOOK)) {
                this.callState = TelephonyManager.CALL_STATE_OFFHOOK;
            } else if (callState.equals((TelephonyManager.EXTRA_STATE_RINGING))) {
                this.callState = TelephonyManager.CALL_STATE_RINGING;
            }
        }

        if(callStateListener != null) callStateListener.onValue(this.callState);
    }
}
