/*
 * Handles message mode 60002 by parsing each packet into JSON and posting the status string with
 * its integer status code as a NameCountPair on the default EventBus. A null JSON object or a
 * JSONException ends handling with no event, the exception only printed. Readiness lives in a
 * static flag that setEnabled writes and isReady reads, and load does nothing.
 */
package kr.co.braterex.genplayer;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

public class PlayerStatusHandler extends ProtocolInfo implements MessageHandler {
    public static final String KEY_RESULT = NetworkUtil.decodeString("");
    public static final String KEY_MESSAGE = ChatIncludeTags.decodeString("");
    public static final String KEY_TYPE = NetworkUtil.decodeString("");
    public static final String KEY_STATUS = ChatIncludeTags.decodeString("");
    public static final String KEY_STATUS_CODE = NetworkUtil.decodeString("");
    public static final String KEY_VALUE = ChatIncludeTags.decodeString("");
    public static final String KEY_DATA = NetworkUtil.decodeString("");

    public static final int STATUS_CODE = 60002;

    public static PlayerStatusHandler instance = new PlayerStatusHandler();

    public static boolean ready = false;

    @Override
    public void setSource(PacketBuffer b) {

        JSONObject obj = PacketParser.parse(b).toJson();

        if (obj == null) {
            return;
        }

        try {
            // Both values must be present, and the code must read as an integer; otherwise no
            // NameCountPair is posted.
            String status = obj.getString(KEY_STATUS);
            int statusCode = obj.getInt(KEY_STATUS_CODE);

            EventBus.getDefault().post(new NameCountPair(status, statusCode));

        } catch(JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean isReady() {
        return ready;
    }

    @Override
    public void setEnabled(boolean enable) {
        ready = enable;
    }

    @Override
    public String getTitle() {
        return ChatIncludeTags.decodeString("");
    }

    @Override
    public void load() {

    }

    @Override
    public int getMode() {
        return STATUS_CODE;
    }
}
