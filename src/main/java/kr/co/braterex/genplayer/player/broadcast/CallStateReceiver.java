/*
 * Turns phone-state broadcasts into TelephonyManager call-state codes and passes each one to the
 * callback given to the constructor. The receiver keeps the last code it saw, so a broadcast with
 * an unknown state string reports that last code again. A broadcast with no state string is only
 * logged, and the callback is not called.
 */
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

    /**
     * May be null, in which case states are still tracked but nobody is notified.
     */
    private IntCallback callStateListener;
    /**
     * Starts as idle, so an unknown state arriving first is reported as idle.
     */
    private int callState = TelephonyManager.CALL_STATE_IDLE;

    public CallStateReceiver(IntCallback callStateListener) {
        this.callStateListener = callStateListener;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        Bundle bundle = intent.getExtras();
        String state = bundle.getString(ChatIncludeTags.unscrambleString(""));
        // With no state there is nothing to map, so return before the listener is called.
        if(state == null){
            Log.i(PacketItem.unscrambleString(""), ChatIncludeTags.unscrambleString(""));
            return;
        }else {
            Log.i(PacketItem.unscrambleString(""),
                    ChatIncludeTags.unscrambleString("") + state);
            // Any string other than these three leaves callState as it was.
            if (state.equals(TelephonyManager.EXTRA_STATE_IDLE)) {
                this.callState = TelephonyManager.CALL_STATE_IDLE;
            } else if (state.equals(TelephonyManager.EXTRA_STATE_OFFHOOK)) {
                this.callState = TelephonyManager.CALL_STATE_OFFHOOK;
            } else if (state.equals((TelephonyManager.EXTRA_STATE_RINGING))) {
                this.callState = TelephonyManager.CALL_STATE_RINGING;
            }
        }

        if(callStateListener != null) callStateListener.onValue(this.callState);
    }
}
