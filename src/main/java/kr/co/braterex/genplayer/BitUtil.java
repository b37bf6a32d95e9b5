package kr.co.braterex.genplayer;

public class BitUtil {
    public static boolean hasFlag(int a, int b) {
        return (a & b) == b;
    }
}
