/*
 * Immutable holder for one float, set once in the constructor.
 */
package kr.co.braterex.genplayer;

public class FloatValue {
    private final float value;

    public float getValue() {
        return value;
    }

    public FloatValue(float value){
        this.value = value;
    }
}
