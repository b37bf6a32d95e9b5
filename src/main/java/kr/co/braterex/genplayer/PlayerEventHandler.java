/*
 * Handles message mode 4004: each packet is parsed into JSON, and the post type with its start and
 * finish integers is published as a NameRange on the default EventBus. Unlike LiveRequestHandler,
 * failures post nothing: a null JSON object returns at once and a JSONException is only printed.
 * load does nothing, and the static ready flag is written by setEnabled and read by isReady.
 */
package kr.co.braterex.genplayer;

import kr.co.braterex.genplayer.play.LiveSet;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

public class PlayerEventHandler extends ProtocolInfo implements MessageHandler {

    public static final String KEY_RESULT = LiveSet.decryptString("");
    public static final String KEY_POST_TYPE = ChatIncludeTags.decodeString("");
    public static final String KEY_START = LiveSet.decryptString("");
    public static final String KEY_FINISH = ChatIncludeTags.decodeString("");
    public static final String KEY_MESSAGE = LiveSet.decryptString("");
    public static final String KEY_VALUE = ChatIncludeTags.decodeString("");
    public static final String KEY_DATA = LiveSet.decryptString("");

    /**
     * Returned by getMode as this handler's message code.
     */
    public static final int CODE = 4004;

    public static PlayerEventHandler instance = new PlayerEventHandler();

    public static boolean ready = false;

    @Override
    public void setSource(PacketBuffer b) {

        JSONObject obj = PacketParser.parse(b).toJson();

        if (obj == null) {
            return;
        }

        try {
            // All three fields are read before posting, so one missing or mistyped field drops the
            // whole event.
            String postType = obj.getString(KEY_POST_TYPE);
            int start = obj.getInt(KEY_START);
            int finish = obj.getInt(KEY_FINISH);
            EventBus.getDefault().post(new NameRange(postType, start, finish));

        } catch(JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public String getTitle() {
        return LiveSet.decryptString("");
    }

    @Override
    public void setEnabled(boolean enable) {
        ready = enable;
    }

    @Override
    public boolean isReady() {
        return ready;
    }

    @Override
    public void load() {

    }

    @Override
    public int getMode() {
        return CODE;
    }
}
