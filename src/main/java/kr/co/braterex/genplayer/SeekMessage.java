/*
 * Reads a seek packet for a position number and posts it as a FloatValue on the default EventBus.
 * Its enabled flag is static and shared by all instances.
 */
package kr.co.braterex.genplayer;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Hands on the play position the server asks the player to seek to.
 */
public class SeekMessage extends ProtocolInfo implements MessageHandler {

    public static final int CODE = 2006;

    public static final String KEY_POSITION = LayoutNode.decode("");

    public static SeekMessage INSTANCE = new SeekMessage();

    public static boolean enabled = false;

    @Override
    public void setSource(PacketBuffer packetBuffer) {
        JSONObject json = PacketParser.parse(packetBuffer).toJson();
        // A packet that parses to no JSON posts nothing.
        if (json == null)
            return;

        try {
            // The position is read as a double and narrowed to float, so very large or very
            // precise values lose digits. An integer or a numeric string in the JSON is accepted
            // too.
            double position = json.getDouble(KEY_POSITION);
            EventBus.getDefault().post(new FloatValue((float) position));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public String getTitle() {
        return LayoutNode.decode("");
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
