/*
 * Message handler for protocol code 60003. It parses each packet's JSON and posts the integer from
 * one field, whatever its value, wrapped in a CodeHolder on the default EventBus. One shared
 * INSTANCE is exposed, and the enabled flag is static, so setEnabled on any instance changes
 * readiness for all of them.
 */
package kr.co.braterex.genplayer;

import kr.co.braterex.genplayer.common.MacroButtonFormat;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

public class StreamHandler extends ProtocolInfo implements MessageHandler {
    public static final int CODE = 60003;
    public static final String KEY_1 = Transmitter.xorDecode("");
    public static final String KEY_2 = MacroButtonFormat.decodeString("");
    public static final String KEY_3 = Transmitter.xorDecode("");
    public static final String KEY_4 = MacroButtonFormat.decodeString("");
    public static final String KEY_5 = Transmitter.xorDecode("");
    public static final String KEY_6 = MacroButtonFormat.decodeString("");
    public static final String KEY_7 = Transmitter.xorDecode("");
    public static StreamHandler INSTANCE = new StreamHandler();
    public static boolean enabled = false;

    @Override
    public void setEnabled(boolean enabled) {
        StreamHandler.enabled = enabled;
    }

    @Override
    public String getTitle() {
        return MacroButtonFormat.decodeString("");
    }

    @Override
    public void setSource(PacketBuffer packetBuffer) {
        JSONObject json = PacketParser.parse(packetBuffer).toJson();
        // A packet that does not yield JSON is dropped without notice.
        if (json == null) return;

        try {
            // A missing or non-int field raises JSONException, which is only printed, and nothing
            // is posted.
            int command = json.getInt(Transmitter.xorDecode(""));
            EventBus.getDefault().post(new CodeHolder(command));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean isReady() {
        return enabled;
    }

    /**
     * Nothing is preloaded; readiness depends only on the static flag.
     */
    @Override
    public void load() {
    }

    @Override
    public int getMode() {
        return CODE;
    }
}
