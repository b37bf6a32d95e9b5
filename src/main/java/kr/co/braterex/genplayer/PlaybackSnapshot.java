package kr.co.braterex.genplayer;

/**
 * Immutable snapshot of playback state: the playing flag, an index, a position and a speed. All
 * four are captured together in the constructor so they stay consistent when read later.
 */
public class PlaybackSnapshot {
    private final boolean playing;
    private final int index;
    private final long position;
    private final float speed;

    public boolean isPlaying() {
        return playing;
    }

    public PlaybackSnapshot(boolean playing, int index, long position, float speed) {
        this.playing = playing;
        this.index = index;
        this.position = position;
        this.speed = speed;
    }

    public int getIndex() {
        return index;
    }

    public float getSpeed() {
        return speed;
    }

    public long getPosition() {
        return position;
    }
}
