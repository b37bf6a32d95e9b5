package kr.co.braterex.genplayer;

public class PlaybackSnapshot {
    private final boolean enabled;
    private final int index;
    private final long position;
    private final float speed;

    public boolean isEnabled() {
        return enabled;
    }

    public PlaybackSnapshot(boolean enabled, int index, long position, float speed) {
        this.enabled = enabled;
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
