/*
 * Contract for a packet format: the header size, a length read from raw bytes, and handling of an
 * assembled ByteBuilder.
 */
package kr.co.braterex.genplayer;

public interface PacketProcessor {
    int getHeaderSize();

    int parseLength(byte[] data);

    boolean handlePacket(ByteBuilder builder);
}
