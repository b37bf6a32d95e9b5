/*
 * Reverses a two-key character XOR: decode walks from the last character backwards, applying 77 to
 * the last, 53 to the one before, and alternating; decodeText only delegates. Neither static
 * method reads the three string fields.
 */
package kr.co.braterex.genplayer;

public class StringDecoder {
    public String first;
    public String second;
    public String third;

    /**
     * The argument is cast to String; the output always has the input's length. For three
     * characters, index 2 uses 77, index 1 uses 53, index 0 uses 77.
     */
    public static String decode(final Object encoded) {
        final char[] chars = ((String)encoded).toCharArray();
        final char[] decoded = new char[chars.length];
        int i = chars.length - 1;
        // walks from the end, alternating the two xor keys
        while(i >= 0) {
            decoded[i] = (char)(chars[i] ^ 77);
            i--;
            if (i < 0) {
                break;
            }
            decoded[i] = (char)(chars[i] ^ 53);
            i--;
        }
        return new String(decoded);
    }

    public static String decodeText(Object encoded) {
        return decode(encoded);
    }
}
