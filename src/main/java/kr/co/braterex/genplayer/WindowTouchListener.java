/*
 * Touch listener for a StandOut window that passes each event, with the same window id, to both
 * the window's move handling and its body handling. The event counts as consumed if either handler
 * returns true.
 */
package kr.co.braterex.genplayer;

import android.view.MotionEvent;
import android.view.View;

import wei.mark.standout.StandOutWindow;
import wei.mark.standout.ui.Window;

public class WindowTouchListener implements View.OnTouchListener {
    public final Window window;
    public final StandOutWindow standOutWindow;
    public final int windowId;

    public WindowTouchListener(Window window, StandOutWindow standOutWindow, int windowId) {
        this.window = window;
        this.standOutWindow = standOutWindow;
        this.windowId = windowId;
    }

    @Override // android.view.View.OnTouchListener
    public boolean onTouch(View view, MotionEvent motionEvent) {
        // 두 핸들러 모두 항상 호출된다
        boolean handledMove = this.standOutWindow.onTouchHandleMove(this.windowId, this.window, view, motionEvent);
        // onTouchBody is on the left of ||, so it always runs; the saved move result is only
        // combined with it afterwards.
        return this.standOutWindow.onTouchBody(this.windowId, this.window, view, motionEvent) || handledMove;
    }
}
