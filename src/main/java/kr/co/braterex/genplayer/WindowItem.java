/*
 * Pairs a StandOutWindow with an index, a title and an action to run. toString returns only the
 * title, so anything that renders the item as text shows just that title.
 */
package kr.co.braterex.genplayer;

import wei.mark.standout.StandOutWindow;

public class WindowItem {
    public final StandOutWindow window;
    public int index;
    public String title;
    public Runnable action;
    public WindowItem(StandOutWindow window, int index, String title, Runnable action) {
        this.window = window;
        this.index = index;
        this.title = title;
        this.action = action;
    }

    @Override
    public String toString() {
        return title;
    }
}
