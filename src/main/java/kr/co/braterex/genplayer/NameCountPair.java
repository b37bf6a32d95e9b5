/*
 * Immutable pairing of a string name with an int count; neither value is checked.
 */
package kr.co.braterex.genplayer;

public class NameCountPair {
    private final String name;
    private final int count;

    public NameCountPair(String name, int count) {
        this.name = name;
        this.count = count;
    }

    public int getCount() {
        return this.count;
    }

    public String getName() {
        return this.name;
    }
}
