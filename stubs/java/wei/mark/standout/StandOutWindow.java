// Stand-in for the StandOut floating-window library (wei.mark.standout.StandOutWindow), which no
// registry here serves: a Service that shows its windows over other apps through the
// WindowManager, keeps them in the shared window cache (the app's WindowRegistry), moves them when
// they are dragged and closes them with a fade-out. Only the members the app calls, written from
// its callers.
package wei.mark.standout;

import android.app.Service;
import android.os.Build;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import kr.co.braterex.genplayer.CloseAnimationListener;
import kr.co.braterex.genplayer.StandOutLayoutParams;
import kr.co.braterex.genplayer.WindowPositioner;
import kr.co.braterex.genplayer.WindowRegistry;
import kr.co.braterex.genplayer.WindowTouchListener;

import wei.mark.standout.ui.Window;

public abstract class StandOutWindow extends Service {

    /** The windows of every StandOutWindow class, by class and id. */
    public static final WindowRegistry sWindowCache = new WindowRegistry();

    public WindowManager mWindowManager;

    /** The id of the window this service shows last, 0 when none. */
    private int shownId;

    @Override
    public void onCreate() {
        super.onCreate();
        mWindowManager = (WindowManager) getSystemService(WINDOW_SERVICE);
    }

    @Override
    public void onDestroy() {
        for (int id : sWindowCache.getWindowIds(getClass())) {
            close(id);
        }
        super.onDestroy();
    }

    /** The StandOutFlags of the window with this id. */
    public abstract int getFlags(int id);

    public Window getWindow(int id) {
        return sWindowCache.getWindow(id, getClass());
    }

    public int getShownWindowId() {
        return shownId;
    }

    /**
     * Shows content in a new window of the given size at the next free position, and keeps the
     * window in the cache.
     */
    public Window show(int id, View content, int width, int height) {
        int type = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
                ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY
                : WindowManager.LayoutParams.TYPE_PHONE;
        StandOutLayoutParams params = new StandOutLayoutParams(this, id, width, height, type);

        Window window = new Window(this, id);
        window.touchInfo.ratio = (float) width / height;
        window.addView(content);
        window.setOnTouchListener(new WindowTouchListener(window, this, id));

        mWindowManager.addView(window, params);
        window.visibility = Window.VISIBILITY_VISIBLE;
        sWindowCache.addWindow(id, getClass(), window);
        shownId = id;
        return window;
    }

    /** Fades the window's content out; CloseAnimationListener takes the window off the screen at the end. */
    public void close(int id) {
        Window window = getWindow(id);
        if (window == null) {
            return;
        }
        sWindowCache.removeWindow(id, getClass());
        if (shownId == id) {
            shownId = 0;
        }

        Animation animation = AnimationUtils.loadAnimation(this, android.R.anim.fade_out);
        animation.setAnimationListener(new CloseAnimationListener(this, window));
        window.getChildAt(0).startAnimation(animation);
    }

    public void updateViewLayout(int id, StandOutLayoutParams params) {
        Window window = getWindow(id);
        if (window != null) {
            mWindowManager.updateViewLayout(window, params);
        }
    }

    /** Drags the window by the distance the finger moved since the last event of the gesture. */
    public boolean onTouchHandleMove(int id, Window window, View view, MotionEvent event) {
        Window.TouchInfo touch = window.touchInfo;
        int rawX = (int) event.getRawX();
        int rawY = (int) event.getRawY();

        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                touch.start(event.getDownTime(), rawX, rawY);
                return true;
            case MotionEvent.ACTION_MOVE:
                if (touch.downTime != event.getDownTime()) {
                    // the gesture reached us without its down event (e.g. from a scroll)
                    touch.start(event.getDownTime(), rawX, rawY);
                    return true;
                }
                StandOutLayoutParams params = window.getLayoutParams();
                int x = params.x + rawX - touch.lastX;
                int y = params.y + rawY - touch.lastY;
                touch.lastX = rawX;
                touch.lastY = rawY;
                new WindowPositioner(window).setPosition(x, y).updateWindow();
                return true;
            case MotionEvent.ACTION_UP:
                return true;
            default:
                return false;
        }
    }

    /** A touch on the window takes the focus; a touch outside it gives the focus back. */
    public boolean onTouchBody(int id, Window window, View view, MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                return setFocused(id, window, true);
            case MotionEvent.ACTION_OUTSIDE:
                return setFocused(id, window, false);
            default:
                return false;
        }
    }

    private boolean setFocused(int id, Window window, boolean focused) {
        StandOutLayoutParams params = window.getLayoutParams();
        boolean isFocused = (params.flags & WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE) == 0;
        if (isFocused == focused) {
            return false;
        }
        params.setFocusable(focused);
        updateViewLayout(id, params);
        return true;
    }
}
