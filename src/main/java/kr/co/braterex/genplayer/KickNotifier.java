/*
 * Reads a kick packet into a nick and an integer reason code and posts them together as a
 * NamedValue on the default EventBus. The shared INSTANCE is switched through setEnabled, whose
 * static flag isReady reports.
 */
package kr.co.braterex.genplayer;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Tells the screen that a user was put out of the room: the nick and the reason code.
 */
public class KickNotifier extends ProtocolInfo implements MessageHandler {

    /**
     * Packet type number that getMode() reports for this handler.
     */
    public static final int CODE = 2004;

    public static final String KEY_NICK = PacketWriter.unscrambleString("");
    public static final String KEY_CODE = DataTask.decodeString("");

    public static KickNotifier INSTANCE = new KickNotifier();

    public static boolean enabled = false;

    @Override
    public void setSource(PacketBuffer packetBuffer) {
        JSONObject json = PacketParser.parse(packetBuffer).toJson();
        // A packet that parses to no JSON produces no event.
        if (json == null)
            return;

        // If either key is missing, or the code is not numeric, the JSONException is logged and no
        // NamedValue is posted.
        try {
            String nick = json.getString(KEY_NICK);
            int code = json.getInt(KEY_CODE);
            EventBus.getDefault().post(new NamedValue(nick, code));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public String getTitle() {
        return PacketWriter.unscrambleString("");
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
