/*
 * Builds the content of the floating VOD player window, a WindowPlayerLayout around the given
 * window, and connects the inherited player to that layout's PlayerView. The player is shown only
 * while the window is marked attached, and setActive further limits this to the active state.
 * release and detachPlayer both clear the view's player.
 */
package kr.co.braterex.genplayer;

import android.content.Context;
import android.view.View;

import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.ui.PlayerView;

import kr.co.braterex.genplayer.player.view.WindowPlayerLayout;

import wei.mark.standout.StandOutWindow;

public class VodPlayerWindow extends BaseWindow {

    private WindowPlayerLayout m_view;
    private boolean m_attached = false;

    /**
     * Called from the constructor, so both view fields are set before any other method runs.
     */
    private void createLayout() {
        m_view = new WindowPlayerLayout(context, R.layout.genplayer_window_player, window);
        m_player_view = m_view.getPlayerView();
    }

    private PlayerView m_player_view;


    @Override
    public void setActive(boolean act) {
        active = act;
        // Before a layout or player exists there is nothing to connect, but the active flag is
        // still stored.
        if(m_view == null || player == null) {
            return;
        }
        if (m_attached) {
            m_player_view.setPlayer(act ? player : null);
        } else {
            m_player_view.setPlayer(null);
        }
    }

    @Override
    public void setPlayer(SimpleExoPlayer player) {
        if(m_attached) {
            m_player_view.setPlayer(player);
            m_player_view.showController();
        }
    }

    public VodPlayerWindow(Context context, StandOutWindow window) {
        super(context, window);
        createLayout();
    }

    public View getView() {
        m_player_view.setPlayer(player);
        return m_view;
    }

    public void setAttached(boolean value) {
        m_attached = value;
    }

    @Override
    public void release() {
        m_view.release();
    }

    public void detachPlayer() {
        if(m_player_view != null) {
            m_player_view.setPlayer(null);
        }
    }
}
