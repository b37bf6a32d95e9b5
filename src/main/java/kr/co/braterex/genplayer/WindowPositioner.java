/*
 * Fluent helper that changes a window's StandOut layout params and applies them with updateWindow.
 * Position and size are given relative to an anchor point between 0 and 1 on each axis, so the
 * anchor lands on the given coordinate and stays there through a resize. After updateWindow the
 * params are cleared and further setters do nothing, so each change needs a new positioner.
 */
package kr.co.braterex.genplayer;

import android.view.Gravity;

import kr.co.braterex.genplayer.common.MacroButtonFormat;

import wei.mark.standout.ui.Window;

public class WindowPositioner {

    /**
     * Sentinel meaning that the coordinate or dimension is left unchanged.
     */
    public static final int NO_VALUE = Integer.MIN_VALUE;

    public final Window window;

    /**
     * Fractions of the width and height; the default 0,0 is the top-left corner.
     */
    public float anchorX, anchorY;
    public WindowPositioner setPosition(final int x, final int y) {
        return applyPosition(x, y, false);
    }

    private WindowPositioner applyPosition(final int x, final int y, final boolean dynamic) {
        if (layoutParams == null) {
            return this;
        }

        // Checked again here because the public fields can be assigned without going through
        // setAnchor.
        if (anchorX < 0 || anchorX > 1 || anchorY < 0 || anchorY > 1) throw new IllegalStateException(MacroButtonFormat.xorDecode(""));

        // Turns the anchor coordinate into the left edge; for example, x 500, width 200 and
        // anchorX 0.5 give 400.
        if (x != NO_VALUE)
            layoutParams.x = (int) (x - layoutParams.width*anchorX);

        if (y != NO_VALUE)
            layoutParams.y = (int) (y - layoutParams.height*anchorY);

        // With edge limits, the window must use top-left gravity and is clamped fully on screen;
        // for example, display width 1080, width 300 and x 900 become x 780.
        if (Utils.isSet(window.flags, StandOutFlags.FLAG_WINDOW_EDGE_LIMITS_ENABLE)) {
            if (layoutParams.gravity != (Gravity.TOP | Gravity.LEFT)) throw new IllegalStateException(PacketItem.decode("") + window.id + MacroButtonFormat.xorDecode(""));
            layoutParams.x = Math.min(Math.max(layoutParams.x, 0), window.displayWidth-layoutParams.width);
            layoutParams.y = Math.min(Math.max(layoutParams.y, 0), window.displayHeight-layoutParams.height);
        }
        else
        {
            // Without edge limits, at most 80% of the window may hang off the left or top; for
            // example, width 200 allows x down to -160.
            int minV = -(int) (layoutParams.width*0.8);
            if (layoutParams.x <= minV)
                layoutParams.x = minV; // Do not put completely off-screen
            minV = -(int) (layoutParams.height*0.8);
            if (layoutParams.y <= minV)
                layoutParams.y = minV; // Do not put completely off-screen
            // The right and bottom caps keep the left and top edges at least 100 pixels inside the
            // display.
            minV = window.displayWidth-100;
            if (layoutParams.x >= minV)
                layoutParams.x = minV;
            minV = window.displayHeight-100;
            if (layoutParams.y >= minV)
                layoutParams.y = minV;
        }
        return this;
    }

    public WindowPositioner setSizeRatio(float xRatio, float yRatio) {
        // Ratios scale the display size, so 0.5 asks for half the display width before the min and
        // max clamping.
        return setSize((int) (window.displayWidth * xRatio), (int) (window.displayHeight * yRatio));
    }

    public WindowPositioner setPositionRatio(float xRatio, float yRatio) {
        // The ratio point is where the anchor lands; for example, 0.5,0.5 with anchor 0.5,0.5
        // centres the window.
        return setPosition((int) (window.displayWidth * xRatio), (int) (window.displayHeight * yRatio));
    }

    public WindowPositioner(Window window) {
        this.window = window;
        // Setters change this params object, and nothing reaches the screen until updateWindow.
        this.layoutParams = window.getLayoutParams();

        this.anchorX = 0.0f;
        this.anchorY = 0.0f;
    }

    public void updateWindow() {
        if (layoutParams != null) {
            // Clearing the params afterwards turns later setters and updateWindow calls on this
            // positioner into no-ops.
            Window.ownerOf(window).updateViewLayout(window.id, layoutParams);
            this.layoutParams = null;
        }
    }

    public StandOutLayoutParams layoutParams;

    public WindowPositioner setAnchor(float anchorX, float anchorY) {
        // Out-of-range anchors are rejected here, before applyPosition or applySize can fail on
        // them.
        if (anchorX < 0 || anchorX > 1 || anchorY < 0 || anchorY > 1) throw new IllegalArgumentException(PacketItem.decode(""));
        this.anchorX = anchorX;
        this.anchorY = anchorY;

        return this;
    }

    public WindowPositioner setSize(final int width, final int height) {
        return applySize(width, height, false);
    }

    private WindowPositioner applySize(final int width, final int height, final boolean dynamic) {
        if (layoutParams == null) {
            return this;
        }

        if (anchorX < 0 || anchorX > 1 || anchorY < 0 || anchorY > 1) throw new IllegalStateException(PacketItem.decode(""));

        // The old size is kept so the anchored point can stay in place after resizing.
        int oldWidth = layoutParams.width, oldHeight = layoutParams.height;
        if (width != NO_VALUE)
            layoutParams.width = width;

        if (height != NO_VALUE)
            layoutParams.height = height;

        int maxW = layoutParams.maxWidth, maxH = layoutParams.maxHeight;

        // The effective maximum is also bounded by the display, and width and height are then
        // clamped between the minimum and that maximum; if the minimum exceeds the maximum, the
        // maximum wins.
        maxW = Math.min(maxW, window.displayWidth);
        maxH = Math.min(maxH, window.displayHeight);

        layoutParams.width = Math.min(Math.max(layoutParams.width, layoutParams.minWidth), maxW);
        layoutParams.height = Math.min(Math.max(layoutParams.height, layoutParams.minHeight), maxH);

        if (Utils.isSet(window.flags, StandOutFlags.FLAG_WINDOW_ASPECT_RATIO_ENABLE)) {
            // Adjust size to keep aspect ratio
            int newWidth = (int) (layoutParams.height * window.touchInfo.ratio);
            // Keeps the width and derives the height from the ratio when that height fits the min
            // and max; otherwise it keeps the height and derives the width. For example, ratio 1.5
            // and width 600 give height 400.
            int newHeight = (int) (layoutParams.width / window.touchInfo.ratio);

            if (newHeight >= layoutParams.minHeight && newHeight <= layoutParams.maxHeight) {
                layoutParams.height = newHeight;
            } else {
                layoutParams.width = newWidth;
            }
        }

        // Recomputes the old anchor point and positions the window on it again; for example, x
        // 100, old width 200 and anchor 0.5 give anchor x 200, and a new width of 300 moves x to
        // 50, so the centre stays put.
        if (!dynamic)
            setPosition((int) (layoutParams.x + oldWidth*anchorX),
                    (int) (layoutParams.y + oldHeight*anchorY));
        return this;
    }
}
