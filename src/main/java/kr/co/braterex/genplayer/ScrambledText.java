package kr.co.braterex.genplayer;

/**
 * Holder of hidden strings: the text it is handed comes back as it is.
 */
public class ScrambledText {
    public static String unscrambleString(Object encoded) {
        return (String) encoded;
    }
}
