/*
 * Base for exchanges that hold a request packet and a response packet of type T and can arm a
 * one-shot TimerTask. All instances share one static Timer, so their tasks run one at a time on
 * its single thread. schedule, cancelTask and restart keep task and scheduled in step, and
 * subclasses receive results through onResponse.
 */
package kr.co.braterex.genplayer;

import fcl.net.socket.FWNetError;

import java.util.Timer;
import java.util.TimerTask;

public abstract class ScheduledTask<T extends PacketBuffer> implements ErrorCallback {
    public T requestPacket;
    public T responsePacket;

    /**
     * This is in milliseconds, as Timer.schedule reads it. schedule replaces it and restart reuses
     * it.
     */
    private int delay = 30;
    public TimerTask task = null;
    public boolean scheduled = false;
    private static Timer timer = new Timer();

    public abstract void onResponse(T packet, FWNetError fwNetError);

    public T getResponsePacket() {
        return responsePacket;
    }

    public T getRequestPacket() {
        return requestPacket;
    }
    public int getResponsePosition() {
        return responsePacket.getPosition();
    }

    public int getRequestPosition() {
        return requestPacket.getPosition();
    }

    /**
     * Checking scheduled first means cancel is never called on a task that was never armed,
     * including the initial null.
     */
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

    public void dumpResponse(boolean direction) {
        byte[] payload = responsePacket.getBytes();
        System.out.print(String.format(FormatText.decode(""), payload.length));
        CommonUtils.hexDump(payload, payload.length);
    }

    /**
     * Needs schedule to have run at least once, because the new task calls run on the previous
     * one.
     */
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

    public void dumpRequest(boolean direction) {
        byte[] payload = requestPacket.getBytes();
        System.out.print(String.format(LayoutNode.decode(""), payload.length));
        CommonUtils.hexDump(payload, payload.length);
    }
}
