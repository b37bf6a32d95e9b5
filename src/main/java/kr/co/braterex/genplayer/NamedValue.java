package kr.co.braterex.genplayer;

public class NamedValue {
    private final int value;
    private final String label;

    public NamedValue(String label, int value) {
        this.label = label;
        this.value = value;
    }

    public int getValue() {
        return value;
    }

    public String getLabel() {
        return label;
    }
}
