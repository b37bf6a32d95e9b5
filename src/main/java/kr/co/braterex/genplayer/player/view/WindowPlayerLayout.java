package kr.co.braterex.genplayer.player.view;

import android.content.Context;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import com.google.android.exoplayer2.ui.PlayerView;

import kr.co.braterex.genplayer.PlayerGestureListener;
import kr.co.braterex.genplayer.R;

import wei.mark.standout.StandOutWindow;

/**
 * The content of a floating player window: a PlayerView that toggles its controller on a tap and
 * drags the window on a scroll.
 */
public class WindowPlayerLayout extends FrameLayout {

    private final PlayerView playerView;

    public WindowPlayerLayout(Context context, int layoutRes, StandOutWindow window) {
        super(context);
        LayoutInflater.from(context).inflate(layoutRes, this, true);
        playerView = findViewById(R.id.window_player_view);

        GestureDetector gestureDetector = new GestureDetector(context, new PlayerGestureListener(window, playerView));
        playerView.setOnTouchListener((view, event) -> gestureDetector.onTouchEvent(event));
    }

    public PlayerView getPlayerView() {
        return playerView;
    }

    public void release() {
        playerView.setPlayer(null);
    }
}
