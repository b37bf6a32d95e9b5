/*
 * Sends log lines to Android's Log at info or debug level, each level gated by its own flag, with
 * tags from decode helpers.
 */
package kr.co.braterex.genplayer;

import android.util.Log;

import kr.co.braterex.genplayer.common.AdditionalInfoManager;

public class AppLog {
    /**
     * These flags are compile-time constants, so setting one to false lets the compiler drop the
     * guarded Log call entirely.
     */
    public static final boolean DEBUG_ENABLED = true;
    public static final boolean INFO_ENABLED = true;

    public static final String TAG = LayoutNode.decodeText("");

    public static void logInfo(String log) {
        if (INFO_ENABLED)
            Log.i(LayoutNode.decodeText(""), log);
    }

    public static void logDebug(String log) {
        if (DEBUG_ENABLED)
            Log.d(AdditionalInfoManager.decode(""), log);
    }
}
