package kr.co.braterex.genplayer;

/**
 * Immutable pair of a nick string and an integer code; the constructor takes the nick first.
 */
public class NamedValue {
    private final int code;
    private final String nick;

    public NamedValue(String nick, int code) {
        this.nick = nick;
        this.code = code;
    }

    public int getCode() {
        return code;
    }

    public String getNick() {
        return nick;
    }
}
