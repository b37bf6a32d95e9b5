package kr.co.braterex.genplayer;

/**
 * Holds a width, a height and a ratio.
 */

public class Dimensions {
    public int width, height;
    public float ratio;

    public Dimensions(int width, int height) {
        this.width = width;
        this.height = height;
    }
}
