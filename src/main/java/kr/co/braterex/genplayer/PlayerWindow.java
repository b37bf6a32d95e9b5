/*
 * Floating window that hosts a WindowPlayerLayout and controls whether its PlayerView is bound to
 * the shared ExoPlayer. setActive binds the player only when the window is both active and marked
 * attached, and unbinds it otherwise; getContentView binds it whenever the window is active. On a
 * playback change, an attached window rebinds the view and shows its controls, while a detached
 * window posts a BJChange event to the default EventBus. The layout is built in the constructor,
 * so the view exists before any other call.
 */
package kr.co.braterex.genplayer;

import android.content.Context;
import android.view.View;

import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.ui.PlayerView;

import kr.co.braterex.genplayer.player.live.LivePlayerActivity;
import kr.co.braterex.genplayer.player.view.WindowPlayerLayout;

import org.greenrobot.eventbus.EventBus;

import wei.mark.standout.StandOutWindow;

public class PlayerWindow extends BaseWindow {

    private boolean playerAttached = false;

    private PlayerView playerView;
    private WindowPlayerLayout playerLayout;

    public PlayerWindow(Context context, StandOutWindow window) {
        super(context, window);

        // Builds the layout during construction, so playerLayout and playerView are set before
        // getContentView or releaseLayout can run.
        createLayout();
    }

    public View getContentView() {
        // Binds whenever the window is active, without checking playerAttached as setActive does.
        if (this.active) {
            playerView.setPlayer(player);
        }
        return playerLayout;
    }

    @Override
    public void setActive(boolean active) {
        this.active = active;

        if (this.playerView != null && this.player != null) {
            // A detached window keeps its view unbound even when active.
            if (playerAttached) {
                this.playerView.setPlayer(this.active ? this.player : null);
            }
            else {
                this.playerView.setPlayer(null);
            }
        }
    }

    @Override
    public void onPlaybackChanged(SimpleExoPlayer player) {
        if (playerAttached) {
            this.playerView.setPlayer(player);
            this.playerView.showController();
        }
        else {
            // A detached window leaves its view alone and leaves any rebinding to whoever handles
            // the posted event.
            EventBus.getDefault().post(new LivePlayerActivity.BJChange());
        }
    }

    private void createLayout() {
        playerLayout = new WindowPlayerLayout(context, R.layout.genplayer_window_live_player, window);
        playerView = playerLayout.getPlayerView();
    }

    public void setPlayerAttached(boolean playerAttached) {
        this.playerAttached = playerAttached;
    }

    @Override
    public void releaseLayout() {
        playerLayout.release();
    }

    /**
     * Unbinds without changing playerAttached, so a later setActive(true) can bind the player
     * again.
     */
    public void detachPlayer() {
        if (playerView != null) {
            playerView.setPlayer(null);
        }
    }
}
