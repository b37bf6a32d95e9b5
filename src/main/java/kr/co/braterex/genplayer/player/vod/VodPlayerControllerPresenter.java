/*
 * Maps the VOD controller's button clicks to EventBus posts that the screen acts on. Close,
 * playback speed, picture-in-picture and rotation each post their own event object. The locked
 * observable is the only state the click methods share, and title and locked are observables a
 * layout can bind to.
 */
package kr.co.braterex.genplayer.player.vod;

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
import kr.co.braterex.genplayer.PlaybackSpeed;

import org.greenrobot.eventbus.EventBus;

/**
 * VOD 컨트롤러. 버튼 동작을 EventBus 로 화면에 알린다. 잠금 중에는 잠금 버튼만 동작한다.
 */
public class VodPlayerControllerPresenter implements DefaultLifecycleObserver {

    /** 닫기 버튼이 눌렸을 때 화면에 보내는 이벤트 */
    public static class CloseEvent {
    }

    public final ObservableField<String> title = new ObservableField<>("");
    /**
     * Starts false, so every button works until the lock button is first pressed.
     */
    public final ObservableBoolean locked = new ObservableBoolean(false);
    public final PlaybackSpeed speed = new PlaybackSpeed();

    public void closeClickListener() {
        if (locked.get()) return;

        EventBus.getDefault().post(new CloseEvent());
    }

    public void lockClickListener() {
        locked.set(!locked.get());
    }

    public void speedClickListener() {
        if (locked.get()) return;

        // next() advances the speed before the same PlaybackSpeed instance is posted, so
        // subscribers read the new value from the object itself.
        speed.next();
        EventBus.getDefault().post(speed);
    }

    public void pipClickListener(View view) {
        if (locked.get()) return;

        // Picture-in-picture is posted only below API level M or when the overlay permission is
        // already granted; otherwise the screen is handed an intent to act on instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !Settings.canDrawOverlays(view.getContext())) {
            // The intent's data URI is formatted with this app's own package name.
            Intent intent = new Intent(PacketWriter.unscrambleString(""), Uri.parse(String.format(ChatIncludeTags.unscrambleString(""), view.getContext().getPackageName())));
            EventBus.getDefault().post(new KeyValueIntent("", PacketWriter.unscrambleString(""), intent));
        } else {
            EventBus.getDefault().post(new ChatIncludeTags(ChatIncludeTags.PlayerAction.PIP));
        }
    }

    public void rotationClickListener() {
        if (locked.get()) return;

        EventBus.getDefault().post(new ChatIncludeTags(ChatIncludeTags.PlayerAction.ROTATE));
    }
}
