package kr.co.braterex.genplayer;

/**
 * 패킷 번호와 버퍼를 받아 처리하는 핸들러다.
 */

public interface PacketHandler {
    boolean dispatch(int packetId, PacketBuffer packetBuffer);
}
