/*
 * Handles message type 4006. On setSource it parses the packet buffer into JSON, reads one integer
 * under a decoded key and posts it as a ProfileCode event on the default EventBus. The enabled
 * state is a static flag that setEnabled writes and isReady reads, so it is shared by the INSTANCE
 * singleton and any other instance. load does nothing.
 */
package kr.co.braterex.genplayer;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

public class ProfileHandler extends ProtocolInfo implements MessageHandler {

    public static final int MESSAGE_TYPE = 4006;
    public static ProfileHandler INSTANCE = new ProfileHandler();

    /**
     * These seven keys are decoded once, when the class loads; none of them is read inside this
     * class.
     */
    public static final String KEY_FIRST = TextDecoder.decode("");
    public static final String KEY_SECOND = StringDecoder.decodeText("");
    public static final String KEY_THIRD = TextDecoder.decode("");
    public static final String KEY_FOURTH = StringDecoder.decodeText("");
    public static final String KEY_FIFTH = TextDecoder.decode("");
    public static final String KEY_SIXTH = StringDecoder.decodeText("");
    public static final String KEY_SEVENTH = TextDecoder.decode("");
    public static boolean active = false;

    @Override
    public int getMode() {
        return MESSAGE_TYPE;
    }

    @Override
    public void load() {

    }

    @Override
    public void setEnabled(boolean enabled) {
        active = enabled;
    }

    @Override
    public boolean isReady() {
        return active;
    }

    @Override
    public String getTitle() {

        return StringDecoder.decodeText("");
    }

    @Override
    public void setSource(PacketBuffer buffer) {
        JSONObject result = PacketParser.parse(buffer).toJson();

        // When the parsed packet yields no JSON, the method returns without posting anything.
        if (result == null) {
            return;
        }

        try {
            // getInt throws JSONException if the key is missing or its value cannot be read as an
            // int; the catch below then skips the post.
            int code = result.getInt(TextDecoder.decode(""));
            // `EventBus`를 이용해 읽은 값을 앱으로 전달한다.
            EventBus.getDefault().post(new ProfileCode(code));

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
