/*
 * Window layout parameters for StandOut floating windows. The base constructor starts from a
 * 200x200 translucent, non-focusable window and picks a staggered position from the window id and
 * the window cache's class count, so different ids get different offsets. The wider constructors
 * run that base path first, then replace x and y with explicit values unless they are
 * POSITION_UNSET, and resolve the ALIGN_RIGHT, ALIGN_BOTTOM and ALIGN_CENTER sentinels against the
 * default display size. Minimum and maximum sizes and the gap are stored in public fields with
 * defaults of 0, Integer.MAX_VALUE and 10.
 */
package kr.co.braterex.genplayer;

import android.graphics.PixelFormat;
import android.view.Display;
import android.view.Gravity;
import android.view.WindowManager;

import wei.mark.standout.StandOutWindow;

public class StandOutLayoutParams extends WindowManager.LayoutParams {

    public static final int ALIGN_LEFT = 0;
    /**
     * ALIGN_RIGHT and ALIGN_BOTTOM share Integer.MAX_VALUE, as ALIGN_LEFT and ALIGN_TOP share 0;
     * the same value means right on x and bottom on y.
     */
    public static final int ALIGN_BOTTOM = Integer.MAX_VALUE;
    public static final int ALIGN_TOP = 0;
    public static final int ALIGN_RIGHT = Integer.MAX_VALUE;
    /**
     * Distinct from ALIGN_CENTER (Integer.MIN_VALUE), so passing it keeps the computed staggered
     * position.
     */
    public static final int POSITION_UNSET = -Integer.MAX_VALUE;
    public static final int ALIGN_CENTER = Integer.MIN_VALUE;

    public int minWidth;
    public int minHeight;
    public int gap;
    public int maxWidth;
    public int maxHeight;
    public final StandOutWindow window;

    public StandOutLayoutParams(StandOutWindow window, int id, int width, int height, int type) {
        // width and height are assigned after the base constructor, so computeX and computeY there
        // work with the base 200x200 size, not these values.
        this(window, id, type);
        this.width = width;
        this.height = height;
    }

    public StandOutLayoutParams(StandOutWindow window, int id, int type) {
        // FLAG_NOT_TOUCH_MODAL lets touches outside the window reach windows behind it, and
        // FLAG_WATCH_OUTSIDE_TOUCH still reports them to this window as ACTION_OUTSIDE.
        super(200, 200, type, FLAG_NOT_TOUCH_MODAL | FLAG_WATCH_OUTSIDE_TOUCH,
                PixelFormat.TRANSLUCENT);

        this.window = window;

        final int flags = window.getFlags(id);

        // Sets FLAG_NOT_FOCUSABLE, so the window takes no key input until setFocusable(true) is
        // called.
        setFocusable(false);

        // let the window extend past the screen edges unless the flag is set
        if (!Utils.isSet(flags, StandOutFlags.FLAG_WINDOW_EDGE_LIMITS_ENABLE)) {
            this.flags |= FLAG_LAYOUT_NO_LIMITS;
        }

        // x must be set first because computeY reads this.x.
        this.x = computeX(id, width);
        this.y = computeY(id, height);

        this.gravity = Gravity.LEFT | Gravity.TOP;
        this.gap = 10;
        this.minWidth = 0;
        this.minHeight = 0;
        this.maxWidth = Integer.MAX_VALUE;
        this.maxHeight = Integer.MAX_VALUE;
    }

    public void setFocusable(boolean focusable) {
        if (focusable) {
            this.flags &= ~FLAG_NOT_FOCUSABLE;
        } else {
            this.flags |= FLAG_NOT_FOCUSABLE;
        }
    }

    private int computeX(int id, int width) {
        final Display d = window.mWindowManager.getDefaultDisplay();
        final int displayWidth = d.getWidth();
        // Example: id 1, class count 1, display width 1080 and window width 200 give (100 + 100) %
        // 880 = 200.
        return (id * 100 + StandOutWindow.sWindowCache.getClassCount() * 100) % (displayWidth - width);
    }

    private int computeY(int id, final int height) {
        final Display d = this.window.mWindowManager.getDefaultDisplay();
        final int displayWidth = d.getWidth();
        final int displayHeight = d.getHeight();
        // Example: x 200, id 1, class count 1, display 1080x1920 and a 200x200 window give 20000 /
        // 880 = 22 by integer division, then (200 + 22 + 100) % 1720 = 322.
        return (this.x + id * 100 * 200 / (displayWidth - width) + StandOutWindow.sWindowCache.getClassCount() * 100) % (displayHeight - height);
    }

    /**
     * Explicit x and y are applied before the alignment checks, so ALIGN_RIGHT becomes screenWidth
     * - width; ALIGN_CENTER on a 1080-wide screen with a 200-wide window gives (1080 - 200) / 2 =
     * 440.
     */
    public StandOutLayoutParams(StandOutWindow window, int id, int width, int height, int x, int y,
                                int minWidth, int minHeight, int type) {
        this(window, id, width, height, type);

        this.minWidth = minWidth;
        this.minHeight = minHeight;
        if (x != POSITION_UNSET)
            this.x = x;
        if (y != POSITION_UNSET)
            this.y = y;

        Display d = window.mWindowManager.getDefaultDisplay();
        int screenWidth = d.getWidth();
        int screenHeight = d.getHeight();

        if (this.x == ALIGN_RIGHT)
            this.x = screenWidth - width;
        else if (this.x == ALIGN_CENTER)
            this.x = (screenWidth - width) / 2;

        if (this.y == ALIGN_BOTTOM)
            this.y = screenHeight - height;
        else if (this.y == ALIGN_CENTER)
            this.y = (screenHeight - height) / 2;
    }

    /**
     * Same as the previous constructor, but leaves minWidth and minHeight at their default of 0.
     */
    public StandOutLayoutParams(StandOutWindow window, int id, int width, int height, int x, int y,
                                int type) {
        this(window, id, width, height, type);

        if (x != POSITION_UNSET)
            this.x = x;
        if (y != POSITION_UNSET)
            this.y = y;

        Display d = window.mWindowManager.getDefaultDisplay();
        int screenWidth = d.getWidth();
        int screenHeight = d.getHeight();

        if (this.x == ALIGN_RIGHT)
            this.x = screenWidth - width;
        else if (this.x == ALIGN_CENTER)
            this.x = (screenWidth - width) / 2;

        if (this.y == ALIGN_BOTTOM)
            this.y = screenHeight - height;
        else if (this.y == ALIGN_CENTER)
            this.y = (screenHeight - height) / 2;
    }

    /**
     * Also replaces the default gap of 10 with the given value; the rest follows the constructors
     * above.
     */
    public StandOutLayoutParams(StandOutWindow window, int id, int width, int height, int x, int y,
                                int minWidth, int minHeight, int gap, int type) {
        this(window, id, width, height, type);

        this.gap = gap;
        this.minWidth = minWidth;
        this.minHeight = minHeight;
        if (x != POSITION_UNSET)
            this.x = x;
        if (y != POSITION_UNSET)
            this.y = y;

        Display d = window.mWindowManager.getDefaultDisplay();
        int screenWidth = d.getWidth();
        int screenHeight = d.getHeight();

        if (this.x == ALIGN_RIGHT)
            this.x = screenWidth - width;
        else if (this.x == ALIGN_CENTER)
            this.x = (screenWidth - width) / 2;

        if (this.y == ALIGN_BOTTOM)
            this.y = screenHeight - height;
        else if (this.y == ALIGN_CENTER)
            this.y = (screenHeight - height) / 2;
    }
}
