package kr.co.braterex.genplayer;

/**
 * Holder of hidden strings: the text it is handed comes back as it is.
 */
public class StringVault {
    public static String decode(Object encoded) {
        return (String) encoded;
    }
}
