// Stand-in for the fcl library's byte conversions (the fcl library is not served by any registry),
// written from the player's callers: the plain forms use Java (big-endian) byte order, the "Swap"
// form reads the byte-swapped (little-endian) int that the packet header carries as body length.
package fcl.data;

public class ByteUtil {
    public static int getint(byte[] b, int offset) {
        return ((b[offset] & 0xff) << 24)
                | ((b[offset + 1] & 0xff) << 16)
                | ((b[offset + 2] & 0xff) << 8)
                | (b[offset + 3] & 0xff);
    }

    public static int getintSwap(byte[] b, int offset) {
        return (b[offset] & 0xff)
                | ((b[offset + 1] & 0xff) << 8)
                | ((b[offset + 2] & 0xff) << 16)
                | ((b[offset + 3] & 0xff) << 24);
    }

    public static short getshort(byte[] b, int offset) {
        return (short) (((b[offset] & 0xff) << 8) | (b[offset + 1] & 0xff));
    }

    public static float getfloat(byte[] b, int offset) {
        return Float.intBitsToFloat(getint(b, offset));
    }

    public static double getdouble(byte[] b, int offset) {
        long high = getint(b, offset) & 0xffffffffL;
        long low = getint(b, offset + 4) & 0xffffffffL;
        return Double.longBitsToDouble((high << 32) | low);
    }

    public static byte[] int2byte(int value) {
        return new byte[]{
                (byte) (value >>> 24),
                (byte) (value >>> 16),
                (byte) (value >>> 8),
                (byte) value};
    }

    public static byte[] short2byte(short value) {
        return new byte[]{(byte) (value >>> 8), (byte) value};
    }

    public static byte[] double2byte(double value) {
        long bits = Double.doubleToLongBits(value);
        byte[] b = new byte[8];
        for (int i = 0; i < 8; i++) {
            b[i] = (byte) (bits >>> (56 - 8 * i));
        }
        return b;
    }
}
