/*
 * Reverses byte order in primitive values, for example to convert between big-endian and
 * little-endian data; the wider types are built from swapShort and swapInt.
 */
package kr.co.braterex.genplayer;

public class ByteSwapper
{
    public static int swapInt(int v)
    {
        // Example: 0x12345678 gives 0x7856 shifted up plus 0x3412, which is 0x78563412; the mask
        // stops the sign extension of the short from filling the upper half.
        return (swapShort((short)v) << 16) |
                (swapShort((short)(v >> 16)) & 0xffff) ;
    }

    public static short swapShort(short value)
    {
        // The 0xff mask drops the sign bits of a negative short, so 0x8001 becomes 0x0180.
        return (short) ((value << 8) | ((value >> 8) & 0xff));
    }

    public static char swapChar(char value)
    {
        return (char) ((value << 8) | ((value >> 8) & 0xff));
    }

    public static double swapDouble(double value)
    {
        // Raw bits are used so NaN payloads are swapped unchanged rather than collapsed.
        long v = swapLong(Double.doubleToRawLongBits(value));
        return Double.longBitsToDouble(v);
    }

    public static float swapFloat(float value)
    {
        int v = swapInt(Float.floatToRawIntBits(value));

        return Float.intBitsToFloat(v);
    }

    public static long swapLong(long v)
    {
        return ((long) swapInt((int) v) << 32) |
                (swapInt( (int) (v >> 32)) & 0xffffffffL) ;
    }
}
