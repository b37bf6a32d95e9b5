package kr.co.braterex.genplayer;

public class CodeHolder2 {
    private final int code;

    public int getCode() {
        return code;
    }

    public CodeHolder2(int code) {
        this.code = code;
    }

}
