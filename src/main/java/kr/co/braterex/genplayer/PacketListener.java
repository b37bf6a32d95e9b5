/*
 * Callback that receives a ScheduledTask; SocketClient implements it alongside PacketProcessor.
 */
package kr.co.braterex.genplayer;

public interface PacketListener {
    void onPacket(ScheduledTask<?> task);
}
