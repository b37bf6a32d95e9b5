/*
 * Keeps a two-level lookup: a HashMap from window class to a SparseArray that maps window ids to
 * Window objects. addWindow creates a class's array on first use and removeWindow drops it once it
 * is empty, so a class key exists only while it holds a window, which getClassCount relies on.
 * Reads for an unknown class return 0, null or an empty set instead of failing. Neither HashMap
 * nor SparseArray is synchronized.
 */
package kr.co.braterex.genplayer;

import android.util.SparseArray;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import wei.mark.standout.StandOutWindow;
import wei.mark.standout.ui.Window;

/**
 * Keeps the windows of each {@link StandOutWindow} class by window id.
 */
public class WindowRegistry {

    /**
     * The map is public and mutable, so code that edits it directly must keep the rule that no
     * class maps to an empty array.
     */
    public Map<Class<? extends StandOutWindow>, SparseArray<Window>> windowsByClass =
            new HashMap<>();


    public int countWindows(Class<? extends StandOutWindow> cls) {
        // An absent class yields 0.
        SparseArray<Window> windows = windowsByClass.get(cls);
        if (windows == null) {
            return 0;
        }
        return windows.size();
    }



    /**
     * Clear all windows.
     */
    public void clear() {
        windowsByClass.clear();
    }


    public void addWindow(int windowId,
                           Class<? extends StandOutWindow> cls,
                           Window window) {
        SparseArray<Window> w = windowsByClass.get(cls);
        if (w == null) {
            w = new SparseArray<>();
            windowsByClass.put(cls, w);
        }

        // put replaces any window with the same id, so adding id 3 twice keeps only the second
        // window.
        w.put(windowId, window);
    }

    public Window getWindow(int windowId,
                                Class<? extends StandOutWindow> cls) {
        SparseArray<Window> w = windowsByClass.get(cls);
        if (w == null) {
            return null;
        }

        // SparseArray.get returns null when the id is absent.
        return w.get(windowId);
    }

    public Set<Integer> getWindowIds(
            Class<? extends StandOutWindow> cls) {
        SparseArray<Window> w = windowsByClass.get(cls);
        if (w == null) {
            // Each call builds a fresh set, so changing it does not affect the registry.
            return new HashSet<>();
        }

        Set<Integer> ids = new HashSet<>();

        for (int i = 0; i < w.size(); i++) {
            // keyAt walks the ids in ascending order, but the HashSet does not keep that order.
            ids.add(w.keyAt(i));
        }

        return ids;
    }

    public void removeWindow(int windowId,
                              Class<? extends StandOutWindow> cls) {
        SparseArray<Window> w = windowsByClass.get(cls);
        if (w != null) {
            // Removing an id that is not present changes nothing.
            w.remove(windowId);
            // Removing the last id, for example 3 from {3}, also removes the class entry so
            // getClassCount stays accurate.
            if (w.size() == 0) {
                windowsByClass.remove(cls);
            }
        }
    }

    public boolean hasWindow(int windowId,
                         Class<? extends StandOutWindow> cls) {
        // A window stored as null reads as absent here.
        return getWindow(windowId, cls) != null;
    }


    /**
     * Gets the number of windows classes with at least one window.
     */
    public int getClassCount() {
        return windowsByClass.size();
    }

}
