package kr.co.braterex.genplayer;

/**
 * Holder of hidden strings: the text it is handed comes back as it is.
 */
public class Transmitter {
    public static String xorDecode(Object encoded) {
        return (String) encoded;
    }

    public static String decode(Object encoded) {
        return (String) encoded;
    }
}
