/*
 * Holds the bindable state of the live player controls and turns control clicks into EventBus
 * posts for subscribers elsewhere to act on. The lock flag is shared state. While it is set, the
 * pip, rotate, radio and exit handlers return at once, so only the lock and hide-chat toggles
 * still work. Picture-in-picture checks the overlay permission on API 23 and up. If that
 * permission is missing, it posts an intent for a subscriber to launch instead of the PIP action.
 */
package kr.co.braterex.genplayer.player.live;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.view.View;

import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.lifecycle.DefaultLifecycleObserver;

import kr.co.braterex.genplayer.ChatIncludeTags;
import kr.co.braterex.genplayer.KeyValueIntent;
import kr.co.braterex.genplayer.PacketWriter;

import org.greenrobot.eventbus.EventBus;

public class LivePlayerControllerPresenter implements DefaultLifecycleObserver {

    public final ObservableField<String> title = new ObservableField<>(ChatIncludeTags.unscrambleString(""));
    public final ObservableBoolean videoMode = new ObservableBoolean(true);
    public final ObservableBoolean isPlaying = new ObservableBoolean(false);
    /**
     * Toggled by lockClickListener and checked first by most click handlers.
     */
    public final ObservableBoolean locked = new ObservableBoolean(false);
    public final ObservableBoolean isChatShowing = new ObservableBoolean(true);

    public void reduceClickListener(){
        
    }

    public void pipClickListener(View view) {
        if(locked.get()) return;

        // Overlay permission can only be granted at runtime from API 23 (M), so only those
        // versions check it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (Settings.canDrawOverlays(view.getContext())) {
                EventBus.getDefault().post(new ChatIncludeTags(ChatIncludeTags.PlayerAction.PIP));
            } else {
                // The format string gets this app's package name, so the intent targets this app's
                // own settings entry.
                Intent intent = new Intent(PacketWriter.unscrambleString(""), Uri.parse(String.format(ChatIncludeTags.unscrambleString(""), view.getContext().getPackageName())));
                // The intent is posted inside a KeyValueIntent rather than started here, because
                // this presenter has no Activity to start it from.
                EventBus.getDefault().post(new KeyValueIntent("",
                        PacketWriter.unscrambleString(""),
                        intent));
            }
        } else {
            EventBus.getDefault().post(new ChatIncludeTags(ChatIncludeTags.PlayerAction.PIP));
        }
    }

    public void rotationClickListener() {
        if(locked.get()) return;

        EventBus.getDefault().post(new ChatIncludeTags(ChatIncludeTags.PlayerAction.ROTATE));
    }

    public void radioClickListener(View view) {
        if(locked.get()) return;

        // The mode flips before the view is posted, so subscribers already see the new videoMode
        // value.
        videoMode.set(!videoMode.get());
        EventBus.getDefault().post(view);
    }

    public void lockClickListener() {
        locked.set(!locked.get());
    }

    public void exitLive(View view) {
        if(locked.get()) return;

        // The clicked View itself is the event, so subscribers must tell the buttons apart by the
        // view.
        EventBus.getDefault().post(view);
    }

    public void hideChatClickListener(){
        isChatShowing.set(!isChatShowing.get());
    }
}
