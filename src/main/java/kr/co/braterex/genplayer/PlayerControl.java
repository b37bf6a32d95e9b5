package kr.co.braterex.genplayer;

public interface PlayerControl {
	void setEnabled(boolean enabled);
	void setSource(PacketBuffer packetBuffer);
	String getTitle();
	int getMode();
	boolean isReady();
}
