/*
 * Single-method callback that delivers one int value to its implementer.
 */
package kr.co.braterex.genplayer;

public interface IntCallback {
    void onValue(int value);
}
