/*
 * Handles packets of code 2001: the packet is parsed to JSON, one string field is read and posted
 * on the default EventBus as a TEXT ChatItem. Readiness is a static flag shared by every instance
 * and set through setEnabled.
 */
package kr.co.braterex.genplayer;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Handles a chat message the server relays to the room: its text goes to the chat list.
 */
public class ChatMessage extends ProtocolInfo implements MessageHandler {

    public static final int CODE = 2001;

    public static final String KEY_MESSAGE = ByteArray.decodeText("");

    public static ChatMessage INSTANCE = new ChatMessage();

    public static boolean enabled = false;

    @Override
    public void setSource(PacketBuffer p) {
        JSONObject root = PacketParser.parse(p).toJson();
        // A packet that does not parse to a JSON object is dropped with no event.
        if (root == null)
            return;

        // A missing or non-string field throws JSONException, which is printed, and nothing is
        // posted.
        try {
            String message = root.getString(KEY_MESSAGE);
            EventBus.getDefault().post(new ChatItem(message, ChatItem.ChatType.TEXT));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public String getTitle() {
        return ByteArray.decodeText("");
    }

    @Override
    public void setEnabled(boolean b) {
        enabled = b;
    }

    @Override
    public boolean isReady() {
        return enabled;
    }

    @Override
    public int getMode() {
        return CODE;
    }

    @Override
    public void load() {

    }
}
