package kr.co.braterex.genplayer;

/**
 * Holder of hidden strings: the text it is handed comes back as it is.
 */
public class StringCipher {
    public static String decodeString(Object encoded) {
        return (String) encoded;
    }
}
