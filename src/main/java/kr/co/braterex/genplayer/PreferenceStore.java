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
    private static final String TAG = PreferenceStore.class.getSimpleName();
    private static final String ADDITIONAL_INFO_TAG = AdditionalInfoManager.class.getSimpleName();

    public static void setIntValue(Context context, int value) {
        getAdditionalPrefs(context).edit().putInt(PacketItem.decodeString(""), value).apply();
    }

    public static boolean getBooleanValue(Context context) {
        return getAdditionalPrefs(context).getBoolean(NetworkUtil.decodeString(""), false);
    }

    public static void setBoolean(Context context, boolean value) {
        getAdditionalPrefs(context).edit().putBoolean(NetworkUtil.decodeString(""), value).apply();
    }

    private static SharedPreferences getPrefs(Context context) {
        return context.getSharedPreferences(TAG, 0);
    }

    public static void setBooleanInAppPrefs(Context context, boolean value) {
        getPrefs(context).edit().putBoolean(NetworkUtil.decodeString(""), value).apply();
    }

    public static void setBooleanPrefsB(Context context, boolean value) {
        getAdditionalPrefs(context).edit().putBoolean(PacketItem.decodeString(""), value).apply();
    }

    public static void setFlag(Context context, boolean value) {
        getAdditionalPrefs(context).edit().putBoolean(NetworkUtil.decodeString(""), value).apply();
    }

    public static int getIntValue(Context context) {
        return getAdditionalPrefs(context).getInt(PacketItem.decodeString(""), -1);
    }

    public static boolean getFlag(Context context) {
        return getAdditionalPrefs(context).getBoolean(NetworkUtil.decodeString(""), false);
    }

    public static void setBooleanInAppPrefs2(Context context, boolean value) {
        getAdditionalPrefs(context).edit().putBoolean(NetworkUtil.decodeString(""), value).apply();
    }

    public static boolean getFlagB(Context context) {
        return getAdditionalPrefs(context).getBoolean(PacketItem.decodeString(""), false);
    }

    public static boolean getFlagE(Context context) {
        return getPrefs(context).getBoolean(PacketItem.decodeString(""), true);
    }

    public static void setFlagC(Context context, boolean value) {
        getAdditionalPrefs(context).edit().putBoolean(NetworkUtil.decodeString(""), value).apply();
    }

    public static void setAppFlag(Context context, boolean value) {
        getPrefs(context).edit().putBoolean(NetworkUtil.decodeString(""), value).apply();
    }

    public static boolean getFlagD(Context context) {
        return getAdditionalPrefs(context).getBoolean(PacketItem.decodeString(""), false);
    }

    public static boolean getAppFlagDefault(Context context) {
        return getPrefs(context).getBoolean(PacketItem.decodeString(""), true);
    }

    public static boolean getAppFlagTrue(Context context) {
        return getAdditionalPrefs(context).getBoolean(PacketItem.decodeString(""), false);
    }

    private static SharedPreferences getAdditionalPrefs(Context context) {
        return context.getSharedPreferences(ADDITIONAL_INFO_TAG, 0);
    }
}
