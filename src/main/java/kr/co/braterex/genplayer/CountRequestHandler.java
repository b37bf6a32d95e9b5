/*
 * Handles message mode 2016: an incoming packet is parsed into JSON, and its count field is
 * published on the default EventBus as a ViewerCount. sendRequest builds an outgoing
 * NetworkRequest for the same code, addressed with the master nick and with a zero length. The
 * ready flag is static, so it is shared by every instance; setEnabled writes it and isReady reads
 * it.
 */
package kr.co.braterex.genplayer;

import kr.co.braterex.genplayer.common.data.VideoData;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

public class CountRequestHandler extends ProtocolInfo implements MessageHandler {

    public static final String KEY_COUNT = LayoutNode.decodeText("");
    public static final String KEY_RESULT = ByteArray.decodeText("");
    public static final String KEY_MESSAGE = LayoutNode.decodeText("");
    public static final String KEY_TYPE = ByteArray.decodeText("");
    public static final String KEY_VALUE = LayoutNode.decodeText("");
    public static final String KEY_DATA = ByteArray.decodeText("");
    public static final String KEY_NAME = LayoutNode.decodeText("");
    public static final String KEY_CODE = ByteArray.decodeText("");
    public static final String KEY_TIME = LayoutNode.decodeText("");
    public static final int CODE = 2016;

    public static CountRequestHandler instance = new CountRequestHandler();

    /**
     * Static, so it is shared by every instance, not only the singleton above.
     */
    public static boolean ready = false;

    @Override
    public void setSource(PacketBuffer packetBuffer) {

        JSONObject obj = PacketParser.parse(packetBuffer).toJson();

        // A null JSON object ends handling silently; no event is posted.
        if (obj == null) {
            return;
        }

        try {
            // A missing or non-integer count field throws JSONException, which is only printed, so
            // subscribers get no ViewerCount for that packet.
            int viewer = obj.getInt(KEY_COUNT);
            EventBus.getDefault().post(new ViewerCount(viewer));

        } catch(JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public String getTitle() {
        return ByteArray.decodeText("");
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

    public static void sendRequest(VideoData videoData){

        // Length is EMPTY_LENGTH (0) and no bytes are written before reset().
        NetworkRequest request = new NetworkRequest(ProtocolConstants.REQUEST_TYPE, CODE, videoData.getMasterNick(), ProtocolConstants.EMPTY_LENGTH);
        request.reset();
    }
}
