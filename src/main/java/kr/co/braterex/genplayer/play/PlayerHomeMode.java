/*
 * Integer codes 0 to 2 for the player home modes none, radio and saved service.
 */
package kr.co.braterex.genplayer.play;

public class PlayerHomeMode {

    public static final int NONE = 0;
    public static final int RADIO = 1;
    public static final int SAVED_SERVICE = 2;

}
