/*
 * Immutable event value holding an address, key, format number, room id and remote address, all
 * set once in the constructor and read by no accessor.
 */
package kr.co.braterex.genplayer;

public class UrlChangeEvent {
    private final String ip;
    private final String key;
    private final int format;
    private final String roomId;
    private final String remoteAddr;

    public UrlChangeEvent(String ip, String key, int format, String roomId, String remoteAddr) {
        this.ip = ip;
        this.key = key;
        this.format = format;
        this.roomId = roomId;
        this.remoteAddr = remoteAddr;
    }
}
