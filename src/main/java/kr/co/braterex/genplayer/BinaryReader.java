package kr.co.braterex.genplayer;

/**
 * A {@link PacketBuffer} that reads the fields of a layout by item: each {@link PacketItem}
 * carries its offset in the packet ({@code extra}) and its length ({@code argument}).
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
        setPosition(item.extra);
        return readIntSwapped();
    }

    public int readLength(PacketItem item) {
        return readInt(item);
    }

    public int readIntAt(PacketItem item) {
        setPosition(item.extra);
        return readIntString(item.argument);
    }

    public double readDoubleAt(PacketItem item) {
        setPosition(item.extra);
        return readDouble();
    }

    public double readDouble(PacketItem item) {
        setPosition(item.extra);
        return readDoubleString(item.argument);
    }

    public char readChar(PacketItem item) {
        setPosition(item.extra);
        return readChar();
    }

    public String readUtf(PacketItem item) {
        return readString(item, item.argument);
    }

    public String readString(PacketItem item, int length) {
        setPosition(item.extra);
        return readString(length);
    }

    public ByteArray readNodeAt(PacketItem item) {
        setPosition(item.extra);
        return readByteArray(item.argument);
    }
}
