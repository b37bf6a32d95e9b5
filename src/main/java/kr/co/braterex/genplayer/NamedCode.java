/*
 * Immutable pairing of an int code with a string name; both are fixed at construction and neither
 * is checked.
 */
package kr.co.braterex.genplayer;

public class NamedCode {
    private final int code;
    private final String name;

    public String getName() {
        return this.name;
    }

    public NamedCode(int code, String name) {
        this.code = code;
        this.name = name;
    }

    public int getCode() {
        return this.code;
    }
}
