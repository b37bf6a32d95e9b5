/*
 * Immutable wrapper for one int code; StreamHandler posts it on the EventBus.
 */
package kr.co.braterex.genplayer;

public class CodeHolder {
    private final int code;

    public CodeHolder(int code) {
        this.code = code;
    }

    public int getCode() {
        return this.code;
    }
}
