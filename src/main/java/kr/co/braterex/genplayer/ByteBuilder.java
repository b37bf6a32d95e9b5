package kr.co.braterex.genplayer;

import java.util.Arrays;

// ByteBuilder is a dynamically-sized byte array suitable for manipulation
// of application data.

public class ByteBuilder extends ByteArray {
    // Create a new empty byte array.
    public ByteBuilder() {
        super();
    }

    // Instantiate a ByteBuilder from the byte array.
    public ByteBuilder(byte[] element) {
        super(element);
    }


    // Instantiate a ByteBuilder from the array by copying the given count
    // of elements starting at the given offset.
    public ByteBuilder(byte[] array, int offset, int count) {
        super(array, offset, count);
    }

    public ByteBuilder(ByteArray buf) {
        super(buf);
    }

    // Overwrite count elements of the caller, starting at offset, with the start of source.
    public void copyFrom(byte[] source, int offset, int count) {
        System.arraycopy(source, 0, bytes, offset, count);
    }

    public void appendFill(byte value, int count) {
        byte[] filled = new byte[count + 1];
        Arrays.fill(filled, value);
        appendBytes(filled, count);
    }

    // Removes the first *count* elements from the caller, and returns them as a new ByteBuilder.
    public ByteBuilder takeHead(int count) {
        if (count == 0) {
            return new ByteBuilder();
        }
        ByteBuilder copy = new ByteBuilder(bytes, 0, count);
        byte[] remaining = new byte[bytes.length - count];
        System.arraycopy(bytes, count, remaining, 0, bytes.length - count);
        bytes = remaining;
        return copy;
    }

    // Copy count elements of the caller, starting at a given offset, into a new array.
    public byte[] copyOut(int offset, int count) {
        byte[] copy = new byte[count];
        System.arraycopy(bytes, offset, copy, 0, count);
        return copy;
    }

    // Copy elements from a buffer into the caller, extending its length.
    public void append(ByteArray buffer) {
        byte[] newValue = new byte[bytes.length + buffer.length()];
        System.arraycopy(bytes, 0, newValue, 0, bytes.length);
        System.arraycopy(buffer.getBytes(), 0, newValue, bytes.length, buffer.length());
        bytes = newValue;
    }

    // Copy an array slice into the caller, extending the buffer length.
    public void appendSlice(ByteArrayBuffer slice) {
        if (slice.buffer.length == 0) {
            return;
        }
        byte[] newValue = new byte[bytes.length  + slice.buffer.length - slice.offset];
        System.arraycopy(bytes, 0, newValue, 0, bytes.length);
        System.arraycopy(slice.buffer, slice.offset, newValue, bytes.length, slice.buffer.length - slice.offset);
        bytes = newValue;
    }

    // Copy an array slice into the caller, extending the buffer length by a partial slice from the first element.
    public void appendSlicePart(ByteArrayBuffer slice, int slice_size) {
        if (slice.buffer.length == 0) {
            return;
        }
        byte[] newValue = new byte[bytes.length  + slice_size];
        System.arraycopy(bytes, 0, newValue, 0, bytes.length);
        System.arraycopy(slice.buffer, slice.offset, newValue, bytes.length, slice_size);
        bytes = newValue;
    }

    // Copy a byte array into the caller, extending the array length.
    public void appendBytes(byte[] slice, int length) {
        if (length == 0) {
            return;
        }
        byte[] newValue = new byte[bytes.length  + length];
        System.arraycopy(bytes, 0, newValue, 0, bytes.length);
        System.arraycopy(slice, 0, newValue, bytes.length, length);
        bytes = newValue;
    }


    // Copy an array range into the caller, extending the array by the element count.
    public void appendRange(byte[] range, int offset, int count) {
        if (count == 0) {
            return;
        }
        byte[] newValue = new byte[bytes.length + count];
        System.arraycopy(bytes, 0, newValue, 0, bytes.length);
        System.arraycopy(range, offset, newValue, bytes.length, count);
        bytes = newValue;
    }

    // Copy a single element into the caller, extending the array by 1 element.
    public void appendByte(byte element) {
        byte[] newValue = new byte[bytes.length + 1];
        System.arraycopy(bytes, 0, newValue, 0, bytes.length);
        newValue[bytes.length] = element;
        bytes = newValue;
    }

    // Remove the elements at the range of indices from the caller and return them.
    public ByteBuilder removeRange(int offset, int count) {
        if (count == 0) {
            return new ByteBuilder();
        }
        ByteBuilder copy = new ByteBuilder(bytes, offset, count);
        byte[] remaining = new byte[bytes.length - count];
        System.arraycopy(bytes, 0, remaining, 0, offset);
        System.arraycopy(bytes, offset + count, remaining, offset, bytes.length - offset - count);
        bytes = remaining;
        return copy;
    }
}
