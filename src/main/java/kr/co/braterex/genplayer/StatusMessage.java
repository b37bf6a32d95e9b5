/*
 * Handles message type 2002 in both directions. An incoming packet is parsed to JSON, and its
 * status value is posted on the default EventBus as a StatusCode. sendStatus builds a JSON body
 * from room, sequence and vendor values and writes it into a NetworkRequest created with the
 * user's nick. The static enabled flag is what isReady reports, and load does nothing.
 */
package kr.co.braterex.genplayer;

import java.io.UnsupportedEncodingException;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Sends the user's status to the chat room, and hands a status the server reports on.
 */
public class StatusMessage extends ProtocolInfo implements MessageHandler {

    public static final int CODE = 2002;

    public static final String KEY_ROOM = LayoutNode.decode("");
    public static final String KEY_SEQ = DataTask.decodeString("");
    public static final String KEY_VENDOR = LayoutNode.decode("");
    public static final String KEY_STATUS = DataTask.decodeString("");

    public static StatusMessage INSTANCE = new StatusMessage();

    /**
     * Static, so setEnabled on any instance changes isReady for every instance.
     */
    public static boolean enabled = false;

    @Override
    public void setSource(PacketBuffer packetBuffer) {
        JSONObject obj = PacketParser.parse(packetBuffer).toJson();
        // A packet that yields no JSON is dropped without posting anything.
        if (obj == null) {
            return;
        }

        try {
            // A missing or non-integer status value throws JSONException, which is printed, and no
            // event is posted.
            int status = obj.getInt(KEY_STATUS);
            EventBus.getDefault().post(new StatusCode(status));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public String getTitle() {
        return DataTask.decodeString("");
    }

    @Override
    public void setEnabled(boolean enable) {
        enabled = enable;
    }

    @Override
    public boolean isReady() {
        return enabled;
    }

    @Override
    public void load() {

    }

    @Override
    public int getMode() {
        return CODE;
    }

    public static void sendStatus(int seq, String userNick, String masterNick, int vendorNumber) {
        try {
            JSONObject sendData = new JSONObject();
            sendData.put(KEY_ROOM, masterNick);
            sendData.put(KEY_SEQ, seq);
            sendData.put(KEY_VENDOR, vendorNumber);

            // The body length is counted in bytes, not characters, and the same number goes to
            // both the NetworkRequest constructor and writeBytes.
            int len = sendData.toString().getBytes(LayoutNode.decode("")).length;
            byte[] bytes = sendData.toString().getBytes(DataTask.decodeString(""));
            NetworkRequest request = new NetworkRequest(ProtocolConstants.REQUEST_TYPE, CODE, userNick, len);
            request.writeBytes(bytes, len);
            request.reset();
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
