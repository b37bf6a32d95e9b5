/*
 * Immutable pair of ints; equals and hashCode are not overridden, so two pairs compare by
 * identity.
 */
package kr.co.braterex.genplayer;

public class IntPair {
    private final int first;
    private final int second;

    public IntPair(int first, int second) {
        this.first = first;
        this.second = second;
    }

    public int getSecond() {
        return this.second;
    }

    public int getFirst() {
        return this.first;
    }
}
