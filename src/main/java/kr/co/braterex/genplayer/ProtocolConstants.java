/*
 * Shared integer codes for request types, results, states and bit flags, plus a per-vendor timeout
 * lookup.
 */
package kr.co.braterex.genplayer;

public class ProtocolConstants {
    public static final int STATE_ACTIVE = 1;
    public static final int STATE_PAUSED = 2;
    public static final int RESULT_FAILURE = 1;
    public static final int EMPTY_LENGTH = 0;
    public static final int FLAG_64 = 64;
    /**
     * STATE_STOPPED and STATE_PAUSED share the value 2, as RESULT_FAILURE and STATE_ACTIVE share
     * 1, so these can't be told apart by value alone.
     */
    public static final int STATE_STOPPED = 2;
    public static final int FLAG_2048 = 2048;
    public static final int STATE_FINISHED = 3;
    public static final int FLAG_128 = 128;
    public static final int FLAG_256 = 256;
    public static final int REQUEST_TYPE = 1;
    public static final int RESULT_SUCCESS = 0;
    public static final int INTERVAL_UNIT = 100;
    public static final int FLAG_1024 = 1024;
    public static final int FLAG_512 = 512;
    public static final int STATE_IDLE = 0;
    public static final int RESULT_TIMEOUT = 2;

    /**
     * Returns 60 for vendor number 235 and 10 for any other value, including negative ones.
     */
    public static int getTimeout(int vendorNumber){
        switch(vendorNumber){
            case 235:
                return 60;
        }
        return 10;
    }
}
