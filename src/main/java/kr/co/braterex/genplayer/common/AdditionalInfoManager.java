/*
 * Static pass-through over PreferenceStore for six display settings: narrow layout, macro layout,
 * hiding the chat-history button, starting in portrait, user level and hiding the orientation
 * button. Each setter writes a setting through a Context and the matching getter reads it back,
 * and this class keeps no state of its own. xorDecode turns a string back into plain text by
 * XOR-ing its characters with two alternating keys.
 */
package kr.co.braterex.genplayer.common;

import android.content.Context;

import kr.co.braterex.genplayer.PreferenceStore;

/**
 * 추가정보 설정 Manager (레이아웃, 사용자 등급, 세로모드 시작, 가로/세로모드 변경 버튼을 표시)
 */
public class AdditionalInfoManager {

    /**
     * 모바일 채팅 레이아웃을 좁게 표시하고 싶을 시 설정
     */
    public static void setUseNarrowLayout(Context context, boolean value) {
        PreferenceStore.setUseNarrowLayout(context, value);
    }

    /**
     * 매크로 레이아웃 사용 여부 설정
     */
    public static void setUseMacroLayout(Context context, boolean value) {
        PreferenceStore.setUseMacroLayout(context, value);
    }

    /**
     * 이전 채팅보기 기능 제어 설정
     */
    public static void setHideChatHistoryButton(Context context, boolean value) {
        PreferenceStore.setHideChatHistoryButton(context, value);
    }

    /**
     * 세로모드로 시작 시 사용
     */
    public static void setInitialPortrait(Context context, boolean value) {
        PreferenceStore.setInitialPortrait(context, value);
    }

    /**
     * 사용자 등급 설정
     */
    public static void setUserLevel(Context context, int value) {
        PreferenceStore.setUserLevel(context, value);
    }

    /**
     * 가로/세로모드 변경버튼 설정
     */
    public static void setHideOrientationButton(Context context, boolean value) {

        PreferenceStore.setHideOrientationButton(context, value);
    }

    public static boolean getUseNarrowLayout(Context context) {

        return PreferenceStore.getUseNarrowLayout(context);
    }

    public static boolean getUseMacroLayout(Context context) {

        return PreferenceStore.getUseMacroLayout(context);
    }

    public static boolean getHideChatHistoryButton(Context context) {

        return PreferenceStore.getHideChatHistoryButton(context);
    }

    public static boolean getInitialPortrait(Context context) {

        return PreferenceStore.getInitialPortrait(context);
    }

    public static int getUserLevel(Context context) {

        return PreferenceStore.getUserLevel(context);
    }

    public static boolean getHideOrientationButton(Context context) {

        return PreferenceStore.getHideOrientationButton(context);
    }

    public static String xorDecode(Object value) {

        // A value that is not a String throws ClassCastException, and null fails on the length
        // call below.
        String encrypted = (String)value;
        int size = encrypted.length();
        char[] out = new char[size];
        // 끝에서부터 두 문자씩 서로 다른 값으로 XOR 한다
        int i = size - 1;
        // The loop walks down from the last index, two characters per pass. The last character and
        // every second one before it use 0x4c, and the others use 0x7b. For length 4: index 3 gets
        // 0x4c, 2 gets 0x7b, 1 gets 0x4c, 0 gets 0x7b. An empty string skips the loop and returns
        // empty. Because XOR undoes itself, running the result through again gives back the input.
        while (i >= 0) {
            out[i] = (char)(encrypted.charAt(i) ^ 0x4c);
            int next = i - 1;
            // This happens on odd lengths. For length 3, indexes 2 and 0 get 0x4c and index 1 gets
            // 0x7b, and the pass stops here after index 0.
            if (next < 0) {
                break;
            }
            out[next] = (char)(encrypted.charAt(next) ^ 0x7b);
            i = next - 1;
        }

        return new String(out);
    }

    public static String decode(Object encoded) {
        // This simply delegates to xorDecode.
        return xorDecode(encoded);
    }
}
