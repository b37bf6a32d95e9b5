/*
 * Immutable holder of one viewer count, read back with getValue.
 */
package kr.co.braterex.genplayer;

public class ViewerCount {
    private final int value;

    public ViewerCount(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
