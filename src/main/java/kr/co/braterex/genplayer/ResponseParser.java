/*
 * Parses a packet to JSON and posts the object, unread, inside a JsonHolder on the default
 * EventBus, leaving the field reads to subscribers. The shared INSTANCE is switched through a
 * static flag.
 */
package kr.co.braterex.genplayer;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

/**
 * Parses a response the server sends in JSON and hands the whole object on.
 */
public class ResponseParser extends ProtocolInfo implements MessageHandler {

    public static final int CODE = 2007;

    public static ResponseParser INSTANCE = new ResponseParser();

    /**
     * Static, so setEnabled and isReady act on one flag for all instances.
     */
    public static boolean enabled = false;

    @Override
    public void setSource(PacketBuffer packetBuffer) {
        JSONObject json = PacketParser.parse(packetBuffer).toJson();
        // A packet that parses to no JSON posts nothing.
        if (json == null)
            return;

        EventBus.getDefault().post(new JsonHolder(json));
    }

    @Override
    public String getTitle() {
        return ByteArray.decodeText("");
    }

    @Override
    public void setEnabled(boolean isEnabled) {
        enabled = isEnabled;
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
