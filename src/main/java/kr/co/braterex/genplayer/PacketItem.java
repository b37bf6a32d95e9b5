/*
 * Describes one field of a packet layout: a type code that tells PacketParser how to decode it, a
 * length and an offset. The static string helpers all forward to decodeText.
 */
package kr.co.braterex.genplayer;

public class PacketItem {
    public static final int TYPE_BYTE_ARRAY = 8;
    public static final int TYPE_RESERVED = 6;
    public static final int TYPE_CHAR = 9;
    public static final int TYPE_COUNTED_LIST = 12;
    public static final int TYPE_COUNT_INT = 11;
    public static final int TYPE_DOUBLE = 5;
    public static final int TYPE_FIXED_LIST = 13;
    public static final int TYPE_FIXED_TEXT = 2;
    public static final int TYPE_FLOAT = 3;
    public static final int TYPE_INT = 4;
    public static final int TYPE_NUMBER_COUNT = 10;
    public static final int TYPE_NUMBER_TEXT = 1;
    public static final int TYPE_REST = 17;
    public static final int TYPE_SHORT = 15;
    public static final int TYPE_SKIP = 14;
    public static final int TYPE_SWAPPED_INT = 16;
    public static final int TYPE_TEXT = 0;
    public static final int TYPE_TEXT_PADDED = 7;

    public int type;

    public int getLength() {
        return this.length;
    }

    public void setOffset(int offset) {
        this.offset = offset;
    }

    public int getOffset() {
        return this.offset;
    }

    /**
     * For fixed-width types this is the byte count; for TYPE_FIXED_LIST, PacketParser uses it as
     * the repeat count.
     */
    public int length;

    /**
     * Not read by PacketParser.parseItems, which follows the buffer cursor instead.
     */
    public int offset;

    public void setType(int type) {
        this.type = type;
    }

    public int getType() {
        return this.type;
    }

    public void setLength(int length) {
        this.length = length;
    }

    /**
     * Walks the string from its last character backwards, XORing characters alternately with 0x6b
     * and 0x28, so the last character always uses 0x6b; in a three-character string, indexes 2 and
     * 0 use 0x6b and index 1 uses 0x28. A non-String argument throws ClassCastException.
     */
    public static String decodeText(Object o){
        String string = (String)o;
        char[] chars = new char[string.length()];

        for(int i = string.length() - 1;i >= 0;){
            chars[i] = (char)(string.charAt(i) ^ 0x6b);

            --i;
            if(i < 0){
                break;
            }

            chars[i] = (char)(string.charAt(i) ^ 0x28);
            --i;
        }

        return new String(chars);
    }

    public static String decode(Object encoded) {
        return decodeText(encoded);
    }

    public static String decodeString(Object encoded) {
        return decodeText(encoded);
    }

    public static String unscrambleString(Object encoded) {
        return decodeText(encoded);
    }

    public static String TYPE_BYTE(Object encoded) {
        return decodeText(encoded);
    }
}
