/*
 * Contract for a handler of one server message type: its mode number, its title, an enable flag it
 * reports as ready, and the packet input.
 */
package kr.co.braterex.genplayer;

public interface MessageHandler {
	void setEnabled(boolean enabled);
	void setSource(PacketBuffer packetBuffer);
	String getTitle();
	int getMode();
	boolean isReady();
}
