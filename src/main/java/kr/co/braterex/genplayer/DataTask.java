package kr.co.braterex.genplayer;

/**
 * Base runnable that holds a data object together with another runnable.
 *
 * @param <T> type of the held data.
 */

public abstract class DataTask<T> implements Runnable {

    public Runnable task;
    public T data;

    public DataTask(T data, Runnable task) {
        this.data = data;
        this.task = task;
    }

    public T getData() {
        return data;
    }

    public static String decode(Object encoded) {
        final String str = (String) encoded;
        final char[] chars = new char[str.length()];
        // characters are XOR-ed alternately with two keys, starting from the end
        for (int i = str.length() - 1; i >= 0; ) {
            chars[i] = (char) (str.charAt(i) ^ 0x1c);
            i--;
            if (i < 0) {
                break;
            }
            chars[i] = (char) (str.charAt(i) ^ 0x04);
            i--;
        }
        return new String(chars);
    }

    public static String decodeString(Object encoded) {
        return decode(encoded);
    }
}
