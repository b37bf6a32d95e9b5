package kr.co.braterex.genplayer.player.service;

import android.content.Intent;
import android.os.IBinder;

import com.google.android.exoplayer2.SimpleExoPlayer;

import kr.co.braterex.genplayer.StandOutFlags;
import kr.co.braterex.genplayer.VodPlayerWindow;
import kr.co.braterex.genplayer.VodPlayerBinder;

import wei.mark.standout.StandOutWindow;

/**
 * Shows the VOD player in a floating window over other apps. The VOD screen binds to it and
 * hands over its playing player with {@link #showWindow(SimpleExoPlayer)}.
 */
public class VodPlayerService extends StandOutWindow {

    private static final int WINDOW_ID = 1;

    private final VodPlayerBinder binder = new VodPlayerBinder(this);
    private VodPlayerWindow playerWindow;

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    @Override
    public int getFlags(int id) {
        return StandOutFlags.FLAG_WINDOW_EDGE_LIMITS_ENABLE;
    }

    /** Shows the window playing player; when it shows already, it plays player from now on. */
    public void showWindow(SimpleExoPlayer player) {
        if (playerWindow != null) {
            playerWindow.onPlaybackChanged(player);
            return;
        }

        playerWindow = new VodPlayerWindow(this, this);
        playerWindow.setAttached(true);
        playerWindow.onPlaybackChanged(player);
        playerWindow.setActive(true);

        playerWindow.listenForLoadErrors();
        int width = mWindowManager.getDefaultDisplay().getWidth() / 2;
        show(WINDOW_ID, playerWindow.getView(), width, width * 9 / 16);
    }

    /** Closes the window, gives the player back and stops the service. */
    public void closeWindow() {
        if (playerWindow != null) {
            close(WINDOW_ID);
            playerWindow.release();
            playerWindow = null;
        }
        stopSelf();
    }

    @Override
    public void onDestroy() {
        if (playerWindow != null) {
            playerWindow.release();
            playerWindow = null;
        }
        super.onDestroy();
    }
}
