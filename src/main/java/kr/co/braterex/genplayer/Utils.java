/*
 * Bit-flag test that is true only when every bit of flag is also set in flags; for example flags 6
 * with flag 2 gives true, with flag 3 false.
 */
package kr.co.braterex.genplayer;

public class Utils {
    public static boolean isSet(int flags, int flag) {
        return (flags & flag) == flag;
    }
}
