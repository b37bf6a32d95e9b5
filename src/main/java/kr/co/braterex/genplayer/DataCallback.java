/*
 * Callback handed each result of type T, where T is a ScheduledTask over PacketBuffer.
 */
package kr.co.braterex.genplayer;

public interface DataCallback<T extends ScheduledTask<PacketBuffer>> {
    void onData(T t);
}
