/*
 * Message handler for protocol code 1013. It turns an incoming packet buffer into JSON and, when
 * one state field equals 1, posts PlayerState.SERVER_SIGNALED on the default EventBus. One shared
 * INSTANCE is exposed, and the enabled flag is static, so setEnabled on any instance changes
 * readiness for all of them.
 */
package kr.co.braterex.genplayer;

import kr.co.braterex.genplayer.play.PlayerState;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

public class GiftHandler extends ProtocolInfo implements MessageHandler {
    public static final int CODE = 1013;
    public static final String KEY_1 = Transmitter.xorDecode("");
    public static final String KEY_2 = StringDecoder.decode("");
    public static final String KEY_3 = Transmitter.xorDecode("");
    public static final String KEY_4 = StringDecoder.decode("");
    public static final String KEY_5 = Transmitter.xorDecode("");
    public static GiftHandler INSTANCE = new GiftHandler();
    public static boolean enabled = false;

    @Override
    public void setSource(PacketBuffer packetBuffer) {
        JSONObject json = PacketParser.parse(packetBuffer).toJson();
        // A packet that does not yield JSON is dropped without notice.
        if (json == null) return;

        try {
            int state = json.getInt(StringDecoder.decode(""));
            // Any other value, including 0, posts nothing; a missing or non-int field raises
            // JSONException, which is only printed.
            if (state == 1) {
                EventBus.getDefault().post(PlayerState.SERVER_SIGNALED);
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public String getTitle() {
        return StringDecoder.decode("");
    }

    @Override
    public void setEnabled(boolean enabled) {
        GiftHandler.enabled = enabled;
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
