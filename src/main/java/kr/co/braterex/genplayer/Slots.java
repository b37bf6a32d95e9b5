/*
 * Holds a label with parallel name and value arrays, each sized ten.
 */
package kr.co.braterex.genplayer;

public class Slots {
    public String label;
    public int[] values;
    public String[] names;
    public int size;
    public Slots() {
        names = new String[10];
        values = new int[10];
    }
}
