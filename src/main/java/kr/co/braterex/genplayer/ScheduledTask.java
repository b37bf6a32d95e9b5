package kr.co.braterex.genplayer;

import fcl.net.socket.FWNetError;

import java.util.Timer;
import java.util.TimerTask;

public abstract class ScheduledTask<T extends PacketBuffer> implements ErrorCallback {
    public T fallback;
    public T current;

    private int delay = 30;
    public TimerTask task = null;
    public boolean scheduled = false;
    private static Timer timer = new Timer();

    public abstract void onResponse(T packet, FWNetError fwNetError);

    public T getCurrent() {
        return current;
    }

    public T getFallback() {
        return fallback;
    }
    public int getCurrentOffset() {
        return current.getPosition();
    }

    public int getFallbackOffset() {
        return fallback.getPosition();
    }

    public synchronized void cancelTask() {
        if (scheduled) {
            task.cancel();
        }
        scheduled = false;
    }

    public void schedule(TimerTask timerTask, int delay) {
        this.task = timerTask;
        this.delay = delay;
        timer.schedule(task, delay);
        scheduled = true;
    }

    public void dumpCurrent(boolean direction) {
        byte[] payload = current.getBytes();
        System.out.print(String.format(FormatText.decode(""), payload.length));
        CommonUtils.hexDump(payload, payload.length);
    }

    public void restart() {
        cancelTask();
        // A cancelled TimerTask cannot be scheduled again, so a new one runs the same work.
        final TimerTask previous = task;
        schedule(new TimerTask() {
            @Override
            public void run() {
                previous.run();
            }
        }, delay);
    }

    public void dumpFallback(boolean direction) {
        byte[] payload = fallback.getBytes();
        System.out.print(String.format(LayoutNode.decode(""), payload.length));
        CommonUtils.hexDump(payload, payload.length);
    }
}
