package kr.co.braterex.genplayer;

public class IntHolder2 {
    private final int value;

    public IntHolder2(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
