// Stand-in for the StandOut library's window view (wei.mark.standout.ui.Window), which no registry
// here serves: the frame a StandOutWindow puts on the screen, with its id, flags, visibility, the
// display size and the touch state of a drag. Only the members the app calls, written from its
// callers.
package wei.mark.standout.ui;

import android.view.Display;
import android.widget.FrameLayout;

import kr.co.braterex.genplayer.StandOutLayoutParams;

import wei.mark.standout.StandOutWindow;

public class Window extends FrameLayout {

    public static final int VISIBILITY_GONE = 0;
    public static final int VISIBILITY_VISIBLE = 1;

    private final StandOutWindow owner;

    /** The window id. */
    public final int e;
    /** The StandOut flags (BitFlags). */
    public int E;
    /** VISIBILITY_GONE or VISIBILITY_VISIBLE. */
    public int M;
    /** The display width and height. */
    public int K, H;
    public final TouchInfo i = new TouchInfo();

    public Window(StandOutWindow owner, int id) {
        super(owner);
        this.owner = owner;
        this.e = id;
        this.E = owner.getFlags(id);
        this.M = VISIBILITY_GONE;

        Display display = owner.m.getDefaultDisplay();
        this.K = display.getWidth();
        this.H = display.getHeight();
    }

    @Override
    public StandOutLayoutParams getLayoutParams() {
        return (StandOutLayoutParams) super.getLayoutParams();
    }

    /** The StandOutWindow that shows this window. */
    public static StandOutWindow m(Window window) {
        return window.owner;
    }

    public static class TouchInfo {
        /** The width/height ratio the window keeps. */
        public float B;
        public long downTime;
        public int lastX, lastY;

        public void start(long downTime, int x, int y) {
            this.downTime = downTime;
            this.lastX = x;
            this.lastY = y;
        }
    }
}
