/*
 * Turns a notice packet into a NoticeMessage on the default EventBus by reading one string from
 * the packet's JSON. The shared INSTANCE is enabled through setEnabled, and because the flag is
 * static it is shared by all instances.
 */
package kr.co.braterex.genplayer;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

public class NoticeMessageHandler extends ProtocolInfo implements MessageHandler {

    /* Public Field */
    public static final int NOTICE_TYPE                                 = 2010;

    /* Public Final Field */
    public static final String        BASE_KEY                          = PlayerStateFlags.unscrambleString("");
    public static final String        MESSAGE_KEY                       = StringDecoder.decode("");
    public static final String        CODE_KEY                          = PlayerStateFlags.unscrambleString("");
    public static final String        TEXT_KEY                          = StringDecoder.decode("");
    public static final String        TIME_KEY                          = PlayerStateFlags.unscrambleString("");

    /* Public Static Field */
    public static NoticeMessageHandler INSTANCE = new NoticeMessageHandler();
    /**
     * Static field, so assigning it through this in setEnabled changes it for every instance.
     */
    public static boolean enabled         = false;

    @Override
    public String getTitle() {
        return StringDecoder.decode("");
    }

    @Override
    public void setSource(PacketBuffer packetBuffer) {
        JSONObject root = PacketParser.parse(packetBuffer).toJson();
        // A packet that parses to no JSON posts nothing.
        if(root == null)
            return;

        // If the key is missing, the JSONException is logged and no NoticeMessage is posted.
        // org.json's getString turns a non-string value into its text.
        try {
            String message = root.getString(StringDecoder.decode(""));
            EventBus.getDefault().post(new NoticeMessage(message));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void setEnabled(boolean isEnabled) {
        this.enabled = isEnabled;
    }

    @Override
    public boolean isReady() {
        return this.enabled;
    }

    @Override
    public int getMode() {
        // Packet type number this handler reports.
        return NOTICE_TYPE;
    }

    @Override
    public void load() {

    }
}
