/*
 * Wraps a byte array together with a public read offset; the constructors store the given array
 * itself, so later changes to that array show through buffer.
 */
package kr.co.braterex.genplayer;

public class ByteArrayBuffer {
    public int offset;
    public byte[] buffer;

    public ByteArrayBuffer(byte[] bytes) {
        this.offset = 0;
        this.buffer = bytes;
        this.offset = 0;
    }

    @Override
    public byte[] clone() {
        return this.buffer.clone();
    }

    /**
     * Drops the first count bytes regardless of offset; for example, length 10 and count 3 give a
     * 7-byte array holding indexes 3 to 9. A count above the length makes the size negative and
     * throws.
     */
    public byte[] dropBytes(int count) {
        byte[] result = new byte[(this.buffer.length - count)];
        System.arraycopy(this.buffer, count, result, 0, this.buffer.length - count);
        return result;
    }

    public ByteArrayBuffer(byte[] bytes, int offset) {
        this.offset = 0;
        this.buffer = bytes;
        this.offset = offset;
    }
}
