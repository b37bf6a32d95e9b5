/*
 * Wraps one int value that is set only in the constructor.
 */
package kr.co.braterex.genplayer;

public class ProfileCode {
    private final int value;

    public int getValue() {
        return this.value;
    }

    public ProfileCode(int value) {
        this.value = value;
    }
}
