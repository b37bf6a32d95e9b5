/*
 * Handles message mode 2027 in both directions. An incoming packet is parsed into JSON, and its
 * viewer and type integers are posted together as an IntPair on the default EventBus; a null JSON
 * object or a JSONException posts PlayerState.DATA_ERROR instead, so subscribers hear of those
 * failures. sendRequest builds a small JSON body carrying the sequence number and a flag, encodes
 * it to bytes and writes it into a NetworkRequest addressed with the user nick. The static ready
 * flag is written by setEnabled and read by isReady.
 */
package kr.co.braterex.genplayer;

import java.io.UnsupportedEncodingException;

import kr.co.braterex.genplayer.common.data.VideoData;
import kr.co.braterex.genplayer.play.LiveSet;
import kr.co.braterex.genplayer.play.PlayerState;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

public class LiveRequestHandler extends ProtocolInfo implements MessageHandler {

    public static final String KEY_VIEWER = LiveSet.decryptString("");
    public static final String KEY_TYPE = ChatIncludeTags.decodeString("");
    public static final String KEY_VALUE = LiveSet.decryptString("");
    public static final String KEY_FLAG = ChatIncludeTags.decodeString("");
    public static final String KEY_TEXT = LiveSet.decryptString("");
    public static final String KEY_EXTRA_TEXT = ChatIncludeTags.decodeString("");
    public static final String KEY_RESULT = LiveSet.decryptString("");
    public static final String KEY_MESSAGE = ChatIncludeTags.decodeString("");
    public static final String KEY_NAME = LiveSet.decryptString("");
    public static final String KEY_CODE = ChatIncludeTags.decodeString("");
    public static final String KEY_DATA = LiveSet.decryptString("");
    public static final String KEY_TIME = ChatIncludeTags.decodeString("");

    public static final int VIEWER_CODE = 2027;

    public static LiveRequestHandler instance = new LiveRequestHandler();

    public static boolean ready = false;

    @Override
    public void setSource(PacketBuffer packetBuffer) {

        JSONObject obj = PacketParser.parse(packetBuffer).toJson();

        // Unlike the other handlers, a null object is reported as DATA_ERROR rather than dropped
        // silently.
        if (obj == null) {
            EventBus.getDefault().post(PlayerState.DATA_ERROR);
            return;
        }

        try {
            // Both keys must hold integers; if either read fails, no IntPair is posted and
            // DATA_ERROR is sent instead.
            int viewer = obj.getInt(KEY_VIEWER);
            int type = obj.getInt(KEY_TYPE);
            EventBus.getDefault().post(new IntPair(viewer, type));

        } catch(JSONException e) {
            e.printStackTrace();
            EventBus.getDefault().post(PlayerState.DATA_ERROR);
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
        return VIEWER_CODE;
    }

    public static void sendRequest(VideoData videoData, int seqNo){

        try {
            // Body layout: KEY_VALUE holds seqNo, KEY_FLAG is fixed at 1, and both text fields are
            // sent as empty strings.
            JSONObject sendData = new JSONObject();
            sendData.put(KEY_VALUE, seqNo);
            sendData.put(KEY_FLAG, 1);
            sendData.put(KEY_TEXT,"");
            sendData.put(KEY_EXTRA_TEXT,"");

            // len counts encoded bytes, not characters, so a multi-byte character adds more than
            // one to it.
            int len = sendData.toString().getBytes(LiveSet.decryptString("")).length;
            byte [] bytes = sendData.toString().getBytes(ChatIncludeTags.decodeString(""));
            NetworkRequest request = new NetworkRequest(ProtocolConstants.REQUEST_TYPE, VIEWER_CODE, videoData.getUserNick(), len);
            request.writeBytes(bytes, len);
            request.reset();

        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        } catch(JSONException e){
            e.printStackTrace();
        }
    }
}
