package kr.co.braterex.genplayer;

/**
 * Bit flag constants; FLAG_02 to FLAG_05 also include the bit of FLAG_01.
 */
public class BitFlags {
    private static int nextBit = 0;
    public static final int FLAG_01 = 1 << (nextBit++); // 1 << 0
    public static final int FLAG_02 = FLAG_01 | (1 << (nextBit++));
    public static final int FLAG_03 = FLAG_01 | (1 << (nextBit++));
    public static final int FLAG_04 = FLAG_01 | (1 << (nextBit++));
    public static final int FLAG_05 = FLAG_01 | (1 << (nextBit++));
    public static final int FLAG_06 = (1 << (nextBit++));
    public static final int FLAG_07 = (1 << (nextBit++));
    public static final int FLAG_08 = (1 << (nextBit++));
    public static final int FLAG_09 = (1 << (nextBit++));
    public static final int FLAG_10 = (1 << (nextBit++));
    public static final int FLAG_11 = (1 << (nextBit++));
    public static final int FLAG_12 = (1 << (nextBit++));
    public static final int FLAG_13 = (1 << (nextBit++));
    public static final int FLAG_14 = (1 << (nextBit++));
    public static final int FLAG_15 = (1 << (nextBit++));
    public static final int FLAG_16 = (1 << (nextBit++));
    public static final int FLAG_17 = (1 << (nextBit++));
    public static final int FLAG_18 = (1 << (nextBit++));
}
