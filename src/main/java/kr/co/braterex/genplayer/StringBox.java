package kr.co.braterex.genplayer;

public class StringBox {

    private String value;

    public StringBox(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }
}
