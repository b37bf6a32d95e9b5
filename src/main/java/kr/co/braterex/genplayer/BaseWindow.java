package kr.co.braterex.genplayer;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.source.DefaultMediaSourceFactory;
import com.google.android.exoplayer2.source.MediaSource;

import wei.mark.standout.StandOutWindow;

/**
 * A floating player window: holds the player handed to it and whether the window shows it.
 */
public class BaseWindow {

    public final Context context;
    public final StandOutWindow window;
    public boolean active = false;
    public SimpleExoPlayer player;

    public BaseWindow(Context context, StandOutWindow window) {
        this.context = context;
        this.window = window;
    }

    public void setActive(boolean active) {
        this.active = active;
    }

    /** Another player plays for this window: keep it and show it. */
    public void onPlaybackChanged(SimpleExoPlayer player) {
        this.player = player;
        setPlayer(player);
    }

    public void setPlayer(SimpleExoPlayer player) {
        this.player = player;
    }

    /**
     * Plays the player's current item on from a media source whose load errors go to this
     * window's MediaSourceErrorListener.
     */
    public void listenForLoadErrors() {
        MediaItem item = player.getCurrentMediaItem();
        if (item == null) {
            return;
        }
        MediaSource source = new DefaultMediaSourceFactory(context).createMediaSource(item);
        source.addEventListener(new Handler(Looper.getMainLooper()), new MediaSourceErrorListener(this));
        player.setMediaSource(source, player.getCurrentPosition());
        player.prepare();
    }

    /** Takes the player off the window's layout. */
    public void releaseLayout() {
        setActive(false);
    }

    public void release() {
        releaseLayout();
        this.player = null;
    }
}
