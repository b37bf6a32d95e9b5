package kr.co.braterex.genplayer;

/**
 * {@link ProcessingTask} is a runnable that passes its stored data to {@link #onData}.
 */

public abstract class ProcessingTask<T extends ScheduledTask<PacketBuffer>> implements Runnable, DataCallback<T> {
    private T data;
    public void setData(T data) {
        this.data = data;
    }
    @Override
    public void run() {
        onData(this.data);
    }
}
