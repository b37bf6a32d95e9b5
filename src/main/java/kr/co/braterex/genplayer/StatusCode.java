/*
 * Immutable holder of one int status code, posted as an event by StatusMessage.
 */
package kr.co.braterex.genplayer;

public class StatusCode {
    private final int code;

    public int getCode() {
        return code;
    }

    public StatusCode(int code) {
        this.code = code;
    }

}
