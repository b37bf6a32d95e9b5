/*
 * Handles messages of mode 2019 in the same way as ChatHandler. setSource parses the packet to
 * JSON, reads an int field and a string field, and posts them as a NamedCode on the EventBus.
 * isReady reports a static flag, so setEnabled switches every instance at once. load does nothing.
 */
package kr.co.braterex.genplayer;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

public class NoticeHandler extends ProtocolInfo implements MessageHandler {
    public static final String KEY_CODE = KeyText.decode("");
    public static final String KEY_DATA = LabelText.decode("");
    public static final String KEY_NAME = KeyText.decode("");
    public static final String KEY_TEXT = LabelText.decode("");
    public static final String KEY_ID = KeyText.decode("");
    public static final String KEY_BODY = LabelText.decode("");
    public static final String KEY_STATUS = KeyText.decode("");
    public static final int CODE = 2019;
    public static NoticeHandler INSTANCE = new NoticeHandler();

    public static boolean enabled = false;

    @Override
    public int getMode() {
        return CODE;
    }

    @Override
    public boolean isReady() {
        return enabled;
    }

    @Override
    public void setSource(PacketBuffer packetBuffer) {
        JSONObject json = PacketParser.parse(packetBuffer).toJson();
        // When the packet yields no JSON, nothing is posted.
        if (json == null)
            return;

        try {
            int code = json.getInt(KeyText.decode(""));
            String name = json.getString(LabelText.decode(""));
            EventBus.getDefault().post(new NamedCode(code, name));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return;
    }

    @Override
    public void setEnabled(boolean isEnabled) {
        NoticeHandler.enabled = isEnabled;
    }

    @Override
    public void load() {
    }

    @Override
    public String getTitle() {
        return LabelText.decode("");
    }
}
