/*
 * Immutable error description holding a numeric code, a message and a detail string, set once in
 * the constructor and exposed through getters.
 */
package kr.co.braterex.genplayer;

public class ErrorInfo {
    private final int code;
    private final String message;
    private final String detail;

    public ErrorInfo(int code, String message, String detail) {
        this.code = code;
        this.message = message;
        this.detail = detail;
    }

    public String getDetail() {
        return detail;
    }

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }
}
