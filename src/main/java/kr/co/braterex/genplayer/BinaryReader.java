package kr.co.braterex.genplayer;

/**
 * A {@link PacketBuffer} that reads the fields of a layout by item: each {@link PacketItem}
 * carries its offset in the packet ({@code offset}) and its length ({@code length}).
 */
public class BinaryReader extends PacketBuffer {

    public BinaryReader() {
        super();
    }

    public BinaryReader(byte[] data) {
        super(data);
    }

    public void writeInt(int value, int byteCount) {
        writeIntLE(value, byteCount);
    }

    public void writeString(String value, int length) {
        writeFixedString(value, length);
    }

    public void putBytes(byte[] data, int length) {
        writeRaw(data, length);
    }

    // A text field of the given length left blank (space padded).
    public void writeStringField(int length) {
        writePadded(new byte[0], 0, length);
    }

    public byte[] getContent() {
        return getBytes();
    }

    public int readInt(PacketItem item) {
        setPosition(item.offset);
        return readIntSwapped();
    }

    public int readLength(PacketItem item) {
        return readInt(item);
    }

    public int readIntString(PacketItem item) {
        setPosition(item.offset);
        return readIntString(item.length);
    }

    public double readDoubleAt(PacketItem item) {
        setPosition(item.offset);
        return readDouble();
    }

    public double readDoubleString(PacketItem item) {
        setPosition(item.offset);
        return readDoubleString(item.length);
    }

    public char readChar(PacketItem item) {
        setPosition(item.offset);
        return readChar();
    }

    public String readUtf(PacketItem item) {
        return readString(item, item.length);
    }

    public String readString(PacketItem item, int length) {
        setPosition(item.offset);
        return readString(length);
    }

    public ByteArray readBytesAt(PacketItem item) {
        setPosition(item.offset);
        return readByteArray(item.length);
    }
}
