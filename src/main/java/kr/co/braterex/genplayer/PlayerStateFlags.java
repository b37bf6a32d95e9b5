/*
 * Tracks seven independent boolean player conditions through paired set and clear methods and
 * reduces them to one PlayerState. getState checks the flags in a fixed priority, failure first
 * and loading last. Its isMember argument decides whether the live and seeking flags or the ended
 * and stopped flags are consulted. No method is synchronized.
 */
package kr.co.braterex.genplayer;

import kr.co.braterex.genplayer.play.PlayerState;

public class PlayerStateFlags {

    private boolean loading   = false;
    private boolean buffering = false;
    private boolean failed    = false;
    private boolean seeking   = false;
    private boolean live      = false;
    private boolean stopped   = false;
    private boolean ended     = false;

    public void setLoading() {
        loading = true;
    }

    public void clearLoading() {
        loading = false;
    }

    public void setBuffering() {
        buffering = true;
    }

    public void clearBuffering() {
        buffering = false;
    }

    public void setFailed() {
        failed = true;
    }

    public void clearFailed() {
        failed = false;
    }

    public void setSeeking() {
        seeking = true;
    }

    public void clearSeeking() {
        seeking = false;
    }

    public void setLive() {
        live = true;
    }

    public void clearLive() {
        live = false;
    }

    public void setStopped() {
        stopped = true;
    }

    public void clearStopped() {
        stopped = false;
    }

    public void setEnded() {
        ended = true;
    }

    public void clearEnded() {
        ended = false;
    }

    /**
     * Returns true only when all seven flags are clear; the non-short-circuit | gives the same
     * result as ||.
     */
    public boolean isIdle() {
        return !(loading | buffering | failed | seeking | live | stopped | ended);
    }

    /**
     * The order is FAILED, then LIVE for members or ENDED for others, then BUFFERING, then SEEKING
     * for members or STOPPED for others, then LOADING, then IDLE. With failed and buffering both
     * set, FAILED wins. A member with only ended set gets IDLE, because ended is never checked for
     * members.
     */
    public PlayerState getState(boolean isMember) {
        if (failed)
            return PlayerState.FAILED;
        if (isMember) {
            if (live)
                return PlayerState.LIVE;
        } else {
            if (ended)
                return PlayerState.ENDED;
        }

        if (buffering)
            return PlayerState.BUFFERING;

        if (isMember) {
            if (seeking)
                return PlayerState.SEEKING;
        } else {
            if (stopped)
                return PlayerState.STOPPED;
        }

        if (loading)
            return PlayerState.LOADING;

        return PlayerState.IDLE;
    }

    /**
     * Uses the same alternating reverse XOR as PacketWriter.unscrambleString, but with keys 0x4b
     * and 0x4c.
     */
    public static String unscrambleString(Object obj) {
        String str = (String) obj;
        int len3 = 0;
        int i = 0;
        byte key1 = 0x4b;
        byte key2 = 0x4c;
        len3 = str.length();
        char[] temp = new char[len3];
        i = len3 - 1;

        while (i >= 0) {
            temp[i] = (char) (str.charAt(i--) ^ key2);

            if (i < 0) break;

            temp[i] = (char) (str.charAt(i--) ^ key1);
        }

        return new String(temp);
    }

    /**
     * Delegates to unscrambleString, so it casts and decodes in the same way.
     */
    public static String decode(Object encoded) {
        return unscrambleString(encoded);
    }
}
