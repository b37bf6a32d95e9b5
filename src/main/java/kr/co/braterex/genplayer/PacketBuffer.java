/*
 * Growable byte buffer with a read cursor, used both to decode incoming packets and to build
 * outgoing ones. Read methods copy bytes from the current position and advance it by the width
 * they read. Write methods append to the ByteBuilder and leave the cursor where it is. Reads do
 * not compare the cursor with getLength, so callers must know that enough bytes remain. Numbers
 * are decoded by ByteUtil, and text encodings come from decoding helpers.
 */
package kr.co.braterex.genplayer;

import fcl.data.ByteUtil;

import java.io.UnsupportedEncodingException;
import java.util.Arrays;

public class PacketBuffer {
    public ScheduledTask<? extends PacketBuffer> task;
    public Object tag;
    /**
     * Byte widths used by the fixed-size readers.
     */
    public final int shortSize = 2;
    public final int intSize = 4;
    public final int longSize = 8;
    public final int prefixSize = 4;
    public ByteBuilder buffer;
    /**
     * Read cursor into buffer; writes append at the end and never move it.
     */
    public int position = 0;

    /**
     * Reads length bytes as text and parses them as a decimal integer; for example, the bytes
     * '1','2','3' give 123. The cursor advances before parsing, so the bytes are consumed even if
     * Integer.valueOf throws on null or non-digit text.
     */
    public int readIntString(int length) {
        byte[] b = new byte[length];
        System.arraycopy(buffer.getBytes(), this.position, b, 0, length);
        this.position += length;
        String strValue = null;

        try {
            strValue = new String(b, NetworkUtil.decodeString(""));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return Integer.valueOf(strValue);
    }

    public void setTag(Object tag){
        this.tag = tag;
    }

    /**
     * Returns everything from the cursor to the end and moves the cursor to the end, so a second
     * call returns a zero-length slice.
     */
    public ByteArray readRemaining(){
        ByteArray slice = new ByteArray(buffer.getBytes(), position, buffer.length() - position);
        position = buffer.length();
        return slice;
    }

    public PacketBuffer() {
        this.buffer = new ByteBuilder();
        this.position = 0;
    }

    /**
     * Puts the cursor just past the node's region at offset + size and returns a view from there;
     * offset 16 with size 8 puts it at 24.
     */
    public ByteArrayBuffer seekPast(LayoutNode layout){
        position = layout.offset + layout.size;
        return new ByteArrayBuffer(buffer.getBytes(), position);
    }

    /**
     * Reads four bytes like readInt, but decodes them with ByteUtil.getintSwap instead of getint.
     */
    public int readIntSwapped(){
        byte[] buf = new byte[intSize];
        System.arraycopy(buffer.getBytes(), position, buf, 0, intSize);
        position += intSize;

        return ByteUtil.getintSwap(buf, 0);
    }


    /**
     * The argument must really be a ByteBuilder or the cast throws ClassCastException; unlike
     * setBuffer, the cursor is not reset.
     */
    public void replaceBuffer(ByteArray data){
        if(this.buffer != null){
            this.buffer = null;
        }
        this.buffer = (ByteBuilder) data;
    }

    /**
     * Writes str into exactly size bytes: longer text is cut at size and shorter text is followed
     * by zero bytes. If encoding fails, size zero bytes are still appended, so the field width
     * stays fixed.
     */
    public void writeFixedString(String str, int size){
        byte[] data = new byte[size + 1];
        Arrays.fill(data, (byte)0);
        try{
            byte[] stringData = str.getBytes(NetworkUtil.decodeString(""));
            System.arraycopy(stringData, 0, data, 0, stringData.length > size ? size : stringData.length);
        }
        catch (Exception e){
            e.printStackTrace();
        }

        buffer.appendBytes(data, size);
    }

    /**
     * Works like readIntString but parses a decimal number such as "3.5"; null or malformed text
     * throws after the cursor has moved.
     */
    public double readDoubleString(int length) {
        byte[] b = new byte[length];
        System.arraycopy(buffer.getBytes(), this.position, b, 0, length);
        this.position += length;
        String strValue = null;

        try {
            strValue = new String(b, PacketWriter.unscrambleString(""));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return Double.valueOf(strValue);
    }

    public double readDouble() {
        byte[] buf = new byte[8];
        System.arraycopy(buffer.getBytes(), this.position, buf, 0, 8);
        this.position += 8;
        return ByteUtil.getdouble(buf, 0);
    }

    /**
     * Swaps in a new builder and rewinds the cursor to 0 so reading starts at its first byte.
     */
    public void setBuffer(ByteBuilder byteBuilder) {
        this.buffer = byteBuilder;
        this.position = 0;
    }

    public PacketBuffer(byte[] data) {
        this.buffer = new ByteBuilder(data);
    }

    /**
     * Decodes with ByteUtil.getint, the counterpart of readIntSwapped.
     */
    public int readInt() {
        byte[] target = new byte[4];
        System.arraycopy(this.buffer.getBytes(), this.position, target, 0, 4);
        this.position += 4;
        return ByteUtil.getint(target, 0);
    }

    public PacketBuffer(ByteArray data) {
        this.buffer = new ByteBuilder(data);
        this.position = 0;
    }

    /**
     * Widens a single byte to char with sign extension, so bytes from 0x80 upward become U+FF80 to
     * U+FFFF rather than U+0080 to U+00FF.
     */
    public char readChar() {
        char c =  (char) this.buffer.getBytes()[this.position];
        this.position++;
        return c;
    }

    /**
     * Writes the first dataSize bytes of data into a field of fullSize bytes padded with spaces
     * (0x20); "AB" with fullSize 5 writes "AB" followed by three spaces.
     */
    public void writePadded(byte[] data, int dataSize, int fullSize){
        assert dataSize <= fullSize;

        byte[] buf = new byte[fullSize + 1];

        Arrays.fill(buf, 0, fullSize, (byte)0x20);
        System.arraycopy(data, 0, buf, 0, dataSize);

        buffer.appendBytes(buf, fullSize);
    }

    /**
     * Appends size copies of value.
     */
    public void writeRepeatedByte(byte value, int size) {
        byte[] data = new byte[size + 1];
        Arrays.fill(data, value);
        buffer.appendBytes(data, size);
    }


    /**
     * Lays out value lowest byte first and appends byteCount of those bytes; 0x01020304 with
     * byteCount 2 writes 04 03, and counts above 4 add zero bytes from the larger array.
     */
    public void writeIntLE(int value, int byteCount){
        byte[] data = new byte[Math.max(byteCount, 4)];
        data[0] = (byte) (value & 0xFF);
        data[1] = (byte) ((value >>> 8) & 0xFF);
        data[2] = (byte) ((value >>> 16) & 0xFF);
        data[3] = (byte) ((value >>> 24) & 0xFF);

        buffer.appendBytes(data, byteCount);
    }

    /**
     * Returns the builder object itself, so later writes through this buffer are seen by whoever
     * holds it.
     */
    public ByteArray getBuffer(){
        return this.buffer;
    }

    public void writeSlice(ByteArrayBuffer buf){
        buffer.appendSlice(buf);
    }

    /**
     * Moves the cursor to the node's offset, the start of its region, and returns a view from
     * there.
     */
    public ByteArrayBuffer seekTo(LayoutNode layout){
        position = layout.offset;
        return new ByteArrayBuffer(buffer.getBytes(), position);
    }

    /**
     * Only one byte is appended from the platform-default encoding of c, so characters that encode
     * to several bytes keep only their first byte.
     */
    public void writeChar(char c) {
        this.buffer.appendBytes(String.valueOf(c).getBytes(), 1);
    }

    /**
     * Even when the encoding is unsupported, the cursor still advances by length and an empty
     * string is returned, so later fields stay aligned.
     */
    public String readString(int length) {
        String strValue = null;
        try {
            strValue = new String(this.buffer.getBytes(), this.position, length, PacketWriter.unscrambleString(""));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        this.position += length;
        if (strValue == null) {
            strValue = "";
        }
        return strValue;
    }

    /**
     * View from the cursor to the end; unlike readRemaining, the cursor does not move.
     */
    public ByteArrayBuffer remainingSlice(){
        return new ByteArrayBuffer(this.buffer.getBytes(), this.position);
    }

    public void copyFrom(int offset, byte[] src, int srcOffset){
        buffer.copyFrom(src, offset, srcOffset);
    }

    public void writeByteArray(ByteArray value) {
        this.buffer.append(value);
    }

    public float readFloat() {
        byte[] buf = new byte[4];
        System.arraycopy(this.buffer.getBytes(), this.position, buf, 0, 4);
        this.position += 4;
        return ByteUtil.getfloat(buf, 0);
    }

    public ByteArray getByteArray() {
        return this.buffer;
    }

    /**
     * Like writeFixedString, but pads with padByte instead of zero and uses the platform default
     * charset; padByte is unboxed, so null throws NullPointerException.
     */
    public void writeStringPadded(String str, Byte padByte, int padCount){
        byte[] data = new byte[padCount + 1];
        Arrays.fill(data, padByte.byteValue());

        byte[] bytes = str.getBytes();
        System.arraycopy(bytes, 0, data, 0, Math.min(bytes.length, padCount));
        buffer.appendBytes(data, padCount);
    }

    public void writeBytes(byte[] data, int byteCount){
        buffer.appendBytes(data, byteCount);
    }

    public ScheduledTask<? extends PacketBuffer> getTask() {
        return this.task;
    }

    public int getPosition() {
        return this.position;
    }

    /**
     * Moves the cursor by offset, which may be negative, without reading anything.
     */
    public void skip(int offset) {
        this.position += offset;
    }

    public byte[] getBytes() {
        return this.buffer.getBytes();
    }

    public void writeRaw(byte[] data, int len){
        buffer.appendBytes(data, len);
    }

    /**
     * Slice of length bytes starting at the cursor; the cursor then moves past it.
     */
    public ByteArray readByteArray(int length) {
        ByteArray rv = new ByteArray(buffer.getBytes(), position, length);
        this.position += length;
        return rv;
    }

    public void appendData(ByteArray data){
        this.buffer.append(data);
    }

    /**
     * Sets the cursor and returns the same value to the caller.
     */
    public int setPosition(int position) {
        this.position = position;
        return position;
    }

    public short readShort(){
        byte[] buf = new byte[shortSize];
        System.arraycopy(buffer.getBytes(), position, buf, 0, shortSize);
        position += shortSize;

        return ByteUtil.getshort(buf, 0);
    }


    public void setTask(ScheduledTask<? extends PacketBuffer> packetBufferScheduledTask){
        this.task = packetBufferScheduledTask;
    }

    public Object getTag(){
        return tag;
    }

    public int getLength(){
        return buffer.length();
    }

    /**
     * Bytes left after the node's region; a length of 100 with offset 16 and size 8 gives 76.
     */
    public int remainingAfter(LayoutNode layout){
        return buffer.length() - layout.offset - layout.size;
    }

    /**
     * Copies count bytes at the cursor without advancing it, so callers can look ahead before the
     * real read.
     */
    public byte[] peekBytes(int count){
        byte[] data = new byte[count];
        System.arraycopy(buffer.getBytes(), position, data, 0, count);
        return data;
    }
}
