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
    public final int id;
    /** The StandOutFlags of this window. */
    public int flags;
    /** VISIBILITY_GONE or VISIBILITY_VISIBLE. */
    public int visibility;
    /** The display width and height. */
    public int displayWidth, displayHeight;
    public final TouchInfo touchInfo = new TouchInfo();

    public Window(StandOutWindow owner, int id) {
        super(owner);
        this.owner = owner;
        this.id = id;
        this.flags = owner.getFlags(id);
        this.visibility = VISIBILITY_GONE;

        Display display = owner.mWindowManager.getDefaultDisplay();
        this.displayWidth = display.getWidth();
        this.displayHeight = display.getHeight();
    }

    @Override
    public StandOutLayoutParams getLayoutParams() {
        return (StandOutLayoutParams) super.getLayoutParams();
    }

    /** The StandOutWindow that shows this window. */
    public static StandOutWindow ownerOf(Window window) {
        return window.owner;
    }

    public static class TouchInfo {
        /** The width/height ratio the window keeps. */
        public float ratio;
        public long downTime;
        public int lastX, lastY;

        public void start(long downTime, int x, int y) {
            this.downTime = downTime;
            this.lastX = x;
            this.lastY = y;
        }
    }
}
