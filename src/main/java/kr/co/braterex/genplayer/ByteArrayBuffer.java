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
        return (byte[]) this.buffer.clone();
    }

    public byte[] dropBytes(int i) {
        byte[] result = new byte[(this.buffer.length - i)];
        System.arraycopy(this.buffer, i, result, 0, this.buffer.length - i);
        return result;
    }

    public ByteArrayBuffer(byte[] bytes, int i) {
        this.offset = 0;
        this.buffer = bytes;
        this.offset = i;
    }
}
