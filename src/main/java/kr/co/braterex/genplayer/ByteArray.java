package kr.co.braterex.genplayer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class ByteArray {
    public byte[] getBytes() {
        return bytes;
    }
    public ByteArray() {
        bytes = new byte[0];
    }
    public ByteArray(int size) {
        bytes = new byte[size];
    }
    public byte[] bytes;

    // Decodes text from the last character backwards, XOR-ing with alternating keys.
    public static String decodeText(Object value) {
        String text = (String) value;
        int length = text.length();
        char[] chars = new char[length];
        int index = length - 1;
        while (index >= 0) {
            char current = text.charAt(index);
            int next = index - 1;
            chars[index] = (char) (current ^ 0x66);
            if (next < 0) {
                break;
            }
            index = next - 1;
            chars[next] = (char) (text.charAt(next) ^ 0x39);
        }
        return new String(chars);
    }

    public int length() {
        return bytes.length;
    }
    public byte[] copyRange(int start, int count) {
        byte[] result = new byte[count];
        System.arraycopy(bytes, start, result, 0, count);
        return result;
    }

    // Create a new byte array by copying the contents of another.
    public ByteArray(ByteArray buf) {
        this(buf.getBytes());
    }

    // Create a new byte array by copying the contents of a byte array.
    public ByteArray(byte[] _bytes) {
        this(_bytes, 0, _bytes.length);
    }

    // Create a new byte array by copying an array slice.
    public ByteArray(byte[] _bytes, int sliceStartIndex, int count) {
        bytes = new byte[count];
        System.arraycopy(_bytes, sliceStartIndex, bytes, 0, count);
    }

    // Create a byte array by copying the elements of a string.
    public ByteArray(String data) {
        this(data.getBytes());
    }

    public ByteArray(InputStream stream, int size) throws IOException {
        byte[] buffer = new byte[size];
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        while(true) {
            int count = stream.read(buffer);
            if(count > 0) {
                output.write(buffer, 0, count);
            }
            if(count <= 0) {
                break;
            }
        }
        bytes = output.toByteArray();
    }

    // Create a byte array by copying the elements of a slice.
    public ByteArray slice(int start, int length) {
        byte[] source = getBytes();
        byte[] sliceBytes = new byte[length];
        System.arraycopy(source, start, sliceBytes, 0, sliceBytes.length);
        return new ByteArray(sliceBytes);
    }

    // Compare the caller to an object.
    //
    // ByteArrays compare equal if they have the same number of elements with equal values.
    public boolean isEqualTo(Object other) {
        if (other == this) {
            return true;
        }
        if (other instanceof ByteArray) {
            return this.contentEquals((ByteArray) other);
        }
        return false;
    }

    // Compare each element in the caller to the argument buffer.
    // Returns true if the elements in the caller and the argument buffer have the same values.
    public boolean contentEquals(ByteArray buf) {
        if (this.length() != buf.length()) {
            return false;
        }
        byte[] myBytes = getBytes();
        byte[] otherBytes = buf.getBytes();
        for (int i = 0; i < myBytes.length; i++) {
            if (myBytes[i] != otherBytes[i]) {
                return false;
            }
        }
        return true;
    }


}
