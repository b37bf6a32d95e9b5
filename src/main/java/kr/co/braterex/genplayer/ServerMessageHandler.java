/*
 * Handles messages for mode code 2018. setSource parses an incoming PacketBuffer into JSON, reads
 * one string field and posts it as a ServerMessage on the default EventBus for any subscribers.
 * Readiness comes from a static enabled flag that setEnabled toggles and all instances share. The
 * key constants are decoded once when the class loads, and load does nothing.
 */
package kr.co.braterex.genplayer;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

public class ServerMessageHandler extends ProtocolInfo implements MessageHandler {

    public static final String KEY_MESSAGE = PacketWriter.unscrambleString("");
    public static final String KEY_TYPE = DataTask.decodeString("");

    public static final String KEY_CHAT = PacketWriter.unscrambleString("");
    public static final String KEY_ROOM = DataTask.decodeString("");
    public static final String KEY_NOTICE = PacketWriter.unscrambleString("");

    public static final String KEY_USER = DataTask.decodeString("");
    public static final String KEY_STATUS = PacketWriter.unscrambleString("");
    public static final String KEY_ID = DataTask.decodeString("");

    public static ServerMessageHandler INSTANCE = new ServerMessageHandler();
    public static final int CODE = 2018;

    /**
     * static, so setEnabled on any instance changes isReady for every instance.
     */
    public static boolean enabled = false;

    @Override
    public void setSource(PacketBuffer buffer) {
        JSONObject json = PacketParser.parse(buffer).toJson();

        // A packet whose JSON comes back null is dropped silently. A missing field throws
        // JSONException, which is printed, and nothing is posted.
        if (json == null) return;
        try {
            String message = json.getString(DataTask.decodeString(""));
            EventBus.getDefault().post(new ServerMessage(message));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    @Override
    public void load() {
    }

    @Override
    public int getMode() {
        return CODE;
    }

    @Override
    public String getTitle() {
        return PacketWriter.unscrambleString("");
    }

    @Override
    public boolean isReady() {
        return enabled;
    }

    @Override
    public void setEnabled(boolean isEnabled) {
        enabled = isEnabled;
    }
}
