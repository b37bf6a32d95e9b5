package kr.co.braterex.genplayer;

/**
 * Holder of hidden strings: the text it is handed comes back as it is.
 */
public class XorText {
    public static String xorDecode(Object encoded) {
        return (String) encoded;
    }
}
