/*
 * Listens to a window's close animation and, when it ends, removes that window's view from the
 * StandOutWindow's window manager and marks the window gone; start and repeat events do nothing.
 */
package kr.co.braterex.genplayer;

import android.view.animation.Animation;

import wei.mark.standout.StandOutWindow;
import wei.mark.standout.ui.Window;

public class CloseAnimationListener implements Animation.AnimationListener {
    public final StandOutWindow standOutWindow;
    public final Window window;

    public CloseAnimationListener(StandOutWindow standOutWindow, Window fromWindow) {
        this.standOutWindow = standOutWindow;
        window = fromWindow;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // close the window
        standOutWindow.mWindowManager.removeView(window);
        // The view is already detached here, and this records the gone state on the Window object
        // itself.
        window.visibility = Window.VISIBILITY_GONE;
    }
}
