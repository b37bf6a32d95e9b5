/*
 * Describes one macro button, either plain text (title and message) or an icon (iconType, iconId,
 * iconFormat and an availability checker). Each constructor fills only one of these groups and
 * leaves the rest at their defaults. IconSendAvailableChecker receives a context, icon type,
 * format and listener, and reports its outcome as an int status through
 * IconSendAvailableResultListener instead of returning it. xorDecode uses the same two-key scheme
 * as in AdditionalInfoManager, with different keys.
 */
package kr.co.braterex.genplayer.common;

import android.content.Context;

public class MacroButtonFormat {

    // Button Macro Type
    public static final int TYPE_PLAIN = 0;
    public static final int TYPE_ICON = 1;
    public static final int TYPE_VOICE = 2;

    /**
     * Every constructor overwrites this type, and none of them checks that the type matches the
     * fields it fills.
     */
    public int type = TYPE_PLAIN;

    // +++ type=0
    public String title = "";
    public String message = "";

    // +++ type=1
    public int iconType = 0;
    /**
     * The default is -1 unless the icon constructor sets it.
     */
    public int iconId = -1;
    public String iconFormat = "";
    /**
     * This stays null unless the icon constructor supplies a checker.
     */
    public IconSendAvailableChecker iconSendAvailableChecker = null;

    public MacroButtonFormat(int type) {
        this.type = type;
    }

    public MacroButtonFormat(int type, String title, String message) {
        this.type = type;
        this.title = title;
        this.message = message;
    }

    public MacroButtonFormat(int type, int iconType, int iconId, String iconFormat, IconSendAvailableChecker checker) {
        this.type = type;
        this.iconType = iconType;
        this.iconId = iconId;
        this.iconFormat = iconFormat;
        this.iconSendAvailableChecker = checker;
    }

    public static String xorDecode(Object value) {

        String encrypted = (String)value;
        int size = encrypted.length();
        char[] out = new char[size];
        // 끝에서부터 두 문자씩 서로 다른 값으로 XOR 한다
        int i = size - 1;
        while (i >= 0) {
            // The last character and every second one before it use 0x29, and the others use 0xd.
            // For length 2: index 1 gets 0x29 and index 0 gets 0xd.
            out[i] = (char)(encrypted.charAt(i) ^ 0x29);
            int next = i - 1;
            if (next < 0) {
                break;
            }
            out[next] = (char)(encrypted.charAt(next) ^ 0xd);
            i = next - 1;
        }

        return new String(out);
    }

    public interface IconSendAvailableChecker {

        void onIconSendAvailableCheck(Context context, int iconType, String newIconFormat, IconSendAvailableResultListener callback);
    }

    public interface IconSendAvailableResultListener {

        void onIconSendAvailableResult(int status);
    }

    public static String decodeString(Object encoded) {
        // This simply delegates to xorDecode.
        return xorDecode(encoded);
    }
}
