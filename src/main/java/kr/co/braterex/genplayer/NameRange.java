/*
 * Immutable record of a name with start and end ints; the constructor does not check that start is
 * at most end, so that ordering is the caller's to keep.
 */
package kr.co.braterex.genplayer;

public class NameRange {
    private final String name;
    private final int start;
    private final int end;

    public NameRange(String name, int start, int end) {
        this.name = name;
        this.start = start;
        this.end = end;
    }

    public int getEnd() {
        return this.end;
    }

    public int getStart() {
        return this.start;
    }

    public String getName() {
        return this.name;
    }
}
