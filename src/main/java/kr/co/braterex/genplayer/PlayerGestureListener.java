/*
 * Gesture handler for a floating player window. A confirmed single tap toggles the PlayerView's
 * controller. Scrolls are forwarded to the StandOutWindow's move and body touch handlers for the
 * window currently shown. onDown claims every gesture so the later tap and scroll callbacks
 * arrive.
 */
package kr.co.braterex.genplayer;

import android.view.GestureDetector;
import android.view.MotionEvent;

import com.google.android.exoplayer2.ui.PlayerView;

import wei.mark.standout.StandOutWindow;
import wei.mark.standout.ui.Window;

public class PlayerGestureListener extends GestureDetector.SimpleOnGestureListener {
    private final PlayerView playerView;
    private final StandOutWindow standOutWindow;

    public PlayerGestureListener(StandOutWindow standOutWindow, PlayerView playerView) {
        this.standOutWindow = standOutWindow;
        this.playerView = playerView;
    }

    @Override
    public boolean onSingleTapConfirmed(MotionEvent e) {
        // Without a PlayerView the tap is left unconsumed by returning false.
        if (playerView != null) {
            if (playerView.isControllerVisible()) {
                playerView.hideController();
            } else {
                playerView.showController();
            }

            return true;
        }

        return false;
    }

    @Override
    public boolean onDown(MotionEvent e) {
        return true;
    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        if (standOutWindow != null) {
            // Only ids above zero are treated as a shown window; any other id skips handling and
            // returns false.
            int windowId = standOutWindow.getShownWindowId();
            if (standOutWindow != null && windowId > 0) {
                Window w = standOutWindow.getWindow(windowId);
                if (w != null) {
                    boolean consumed = false;
                    // Both handlers run on every scroll, without short-circuiting, and each
                    // receives e2, the current event of the scroll.
                    if (standOutWindow.onTouchHandleMove(windowId, w, playerView, e2)) {
                        consumed = true;
                    }
                    if (standOutWindow.onTouchBody(windowId, w, playerView, e2)) {
                        consumed = true;
                    }

                    // True if either handler consumed the event.
                    return consumed;
                }
            }
        }

        return false;
    }
}
