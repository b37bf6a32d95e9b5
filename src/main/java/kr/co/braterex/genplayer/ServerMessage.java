/*
 * Holds one string value that is set only in the constructor.
 */
package kr.co.braterex.genplayer;

public class ServerMessage {

    private String value;

    public ServerMessage(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }
}
