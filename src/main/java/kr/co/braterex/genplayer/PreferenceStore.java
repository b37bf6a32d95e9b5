/*
 * Static accessors for player settings kept in two private SharedPreferences files. One file is
 * named after this class and the other after AdditionalInfoManager, so values in the second are
 * shared with any code that opens that file by name. Setters use apply, which updates the
 * in-memory values at once and writes to disk in the background. Getters fall back to fixed
 * defaults when a key was never stored.
 */
package kr.co.braterex.genplayer;

import android.content.Context;
import android.content.SharedPreferences;

import kr.co.braterex.genplayer.common.AdditionalInfoManager;

public class PreferenceStore {
    private static final String KEY_1 = PacketItem.decodeString("");
    private static final String KEY_2 = NetworkUtil.decodeString("");
    private static final String KEY_3 = PacketItem.decodeString("");
    private static final String KEY_4 = NetworkUtil.decodeString("");
    private static final String KEY_5 = PacketItem.decodeString("");
    private static final String KEY_6 = NetworkUtil.decodeString("");
    private static final String KEY_7 = PacketItem.decodeString("");
    private static final String KEY_8 = NetworkUtil.decodeString("");
    /**
     * Names the app-level file from this class's simple name; renaming the class changes the file,
     * and values saved earlier are no longer read.
     */
    private static final String TAG = PreferenceStore.class.getSimpleName();
    /**
     * Names the additional-info file after AdditionalInfoManager, with the same dependence on that
     * class's name.
     */
    private static final String ADDITIONAL_INFO_TAG = AdditionalInfoManager.class.getSimpleName();

    /**
     * Kept in the additional-info file, where getUserLevel looks for it.
     */
    public static void setUserLevel(Context context, int value) {
        getAdditionalPrefs(context).edit().putInt(PacketItem.decodeString(""), value).apply();
    }

    public static boolean getUseNarrowLayout(Context context) {
        return getAdditionalPrefs(context).getBoolean(NetworkUtil.decodeString(""), false);
    }

    public static void setUseNarrowLayout(Context context, boolean value) {
        getAdditionalPrefs(context).edit().putBoolean(NetworkUtil.decodeString(""), value).apply();
    }

    /**
     * MODE_PRIVATE limits the file to this app.
     */
    private static SharedPreferences getPrefs(Context context) {
        return context.getSharedPreferences(TAG, Context.MODE_PRIVATE);
    }

    /**
     * Writes to the app-level file, which getFlagE and getAppFlagDefault also read.
     */
    public static void setBooleanInAppPrefs(Context context, boolean value) {
        getPrefs(context).edit().putBoolean(NetworkUtil.decodeString(""), value).apply();
    }

    public static void setHideChatHistoryButton(Context context, boolean value) {
        getAdditionalPrefs(context).edit().putBoolean(PacketItem.decodeString(""), value).apply();
    }

    public static void setUseMacroLayout(Context context, boolean value) {
        getAdditionalPrefs(context).edit().putBoolean(NetworkUtil.decodeString(""), value).apply();
    }

    /**
     * -1 means no level was stored.
     */
    public static int getUserLevel(Context context) {
        return getAdditionalPrefs(context).getInt(PacketItem.decodeString(""), -1);
    }

    public static boolean getUseMacroLayout(Context context) {
        return getAdditionalPrefs(context).getBoolean(NetworkUtil.decodeString(""), false);
    }

    public static void setHideOrientationButton(Context context, boolean value) {
        getAdditionalPrefs(context).edit().putBoolean(NetworkUtil.decodeString(""), value).apply();
    }

    public static boolean getHideChatHistoryButton(Context context) {
        return getAdditionalPrefs(context).getBoolean(PacketItem.decodeString(""), false);
    }

    /**
     * Unlike the layout and button flags, this reads true when nothing was stored.
     */
    public static boolean getFlagE(Context context) {
        return getPrefs(context).getBoolean(PacketItem.decodeString(""), true);
    }

    public static void setInitialPortrait(Context context, boolean value) {
        getAdditionalPrefs(context).edit().putBoolean(NetworkUtil.decodeString(""), value).apply();
    }

    public static void setAppFlag(Context context, boolean value) {
        getPrefs(context).edit().putBoolean(NetworkUtil.decodeString(""), value).apply();
    }

    public static boolean getInitialPortrait(Context context) {
        return getAdditionalPrefs(context).getBoolean(PacketItem.decodeString(""), false);
    }

    /**
     * Also defaults to true and reads the app-level file, not the additional-info one.
     */
    public static boolean getAppFlagDefault(Context context) {
        return getPrefs(context).getBoolean(PacketItem.decodeString(""), true);
    }

    public static boolean getHideOrientationButton(Context context) {
        return getAdditionalPrefs(context).getBoolean(PacketItem.decodeString(""), false);
    }

    /**
     * All layout, button and user-level values live in this file.
     */
    private static SharedPreferences getAdditionalPrefs(Context context) {
        return context.getSharedPreferences(ADDITIONAL_INFO_TAG, Context.MODE_PRIVATE);
    }
}
