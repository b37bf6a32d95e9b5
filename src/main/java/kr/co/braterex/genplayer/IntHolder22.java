package kr.co.braterex.genplayer;

public class IntHolder22 {
    private final int value;

    public int getValue() {
        return this.value;
    }

    public IntHolder22(int value) {
        this.value = value;
    }
}
