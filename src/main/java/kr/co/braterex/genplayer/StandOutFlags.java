/*
 * Each flag takes the next bit from a counter that every declaration post-increments, so bit
 * positions follow declaration order. Under the bit comments below, 1 << n is written as bit n.
 */
package kr.co.braterex.genplayer;

/**
 * The StandOut window flags; the other FLAG_DECORATION_* flags also include FLAG_DECORATION_SYSTEM.
 */
public class StandOutFlags {
    /**
     * Static fields initialize in textual order, so nextBit must stay first. Moving or inserting a
     * flag shifts the bit of every flag after it.
     */
    private static int nextBit = 0;
    public static final int FLAG_DECORATION_SYSTEM = 1 << (nextBit++); // 1 << 0
    /**
     * Bit 1 plus bit 0 gives 3. The next three flags are 5, 9 and 17. (flags &
     * FLAG_DECORATION_CLOSE_DISABLE) != 0 is already true when only FLAG_DECORATION_SYSTEM is set,
     * because both share bit 0.
     */
    public static final int FLAG_DECORATION_CLOSE_DISABLE = FLAG_DECORATION_SYSTEM | (1 << (nextBit++));
    public static final int FLAG_DECORATION_RESIZE_DISABLE = FLAG_DECORATION_SYSTEM | (1 << (nextBit++));
    public static final int FLAG_DECORATION_MAXIMIZE_DISABLE = FLAG_DECORATION_SYSTEM | (1 << (nextBit++));
    public static final int FLAG_DECORATION_MOVE_DISABLE = FLAG_DECORATION_SYSTEM | (1 << (nextBit++));
    /**
     * First flag without bit 0: bit 5, which is 32.
     */
    public static final int FLAG_BODY_MOVE_ENABLE = (1 << (nextBit++));
    public static final int FLAG_WINDOW_HIDE_ENABLE = (1 << (nextBit++));
    public static final int FLAG_WINDOW_BRING_TO_FRONT_ON_TOUCH = (1 << (nextBit++));
    public static final int FLAG_WINDOW_BRING_TO_FRONT_ON_TAP = (1 << (nextBit++));
    public static final int FLAG_WINDOW_EDGE_LIMITS_ENABLE = (1 << (nextBit++));
    public static final int FLAG_WINDOW_ASPECT_RATIO_ENABLE = (1 << (nextBit++));
    public static final int FLAG_WINDOW_PINCH_RESIZE_ENABLE = (1 << (nextBit++));
    public static final int FLAG_WINDOW_FOCUSABLE_DISABLE = (1 << (nextBit++));
    public static final int FLAG_WINDOW_FOCUS_INDICATOR_DISABLE = (1 << (nextBit++));
    public static final int FLAG_FIX_COMPATIBILITY_ALL_DISABLE = (1 << (nextBit++));
    public static final int FLAG_ADD_FUNCTIONALITY_ALL_DISABLE = (1 << (nextBit++));
    public static final int FLAG_ADD_FUNCTIONALITY_RESIZE_DISABLE = (1 << (nextBit++));
    /**
     * The last bit used is bit 17, which is 131072. The counter ends at 18, so every flag stays
     * below the int sign bit.
     */
    public static final int FLAG_ADD_FUNCTIONALITY_DROP_DOWN_DISABLE = (1 << (nextBit++));
}
