/*
 * Event that carries one notice text; the text is set only in the constructor.
 */
package kr.co.braterex.genplayer;

public class NoticeMessage {
    private String message;

    public String getMessage() {
        return message;
    }

    public NoticeMessage(String message) {
        this.message = message;
    }

}
