/*
 * Message handler for request type 2003, built on ProtocolInfo. One static INSTANCE is created,
 * and readiness lives in the static active flag, which setEnabled writes and isReady reads, so the
 * flag is shared by all instances. The static send builds a JSON object from the sequence number,
 * a zero and an empty string, encodes it to bytes and writes them into a NetworkRequest addressed
 * with the user nick.
 */
package kr.co.braterex.genplayer;

import java.io.UnsupportedEncodingException;

import kr.co.braterex.genplayer.play.LiveSet;

import org.json.JSONException;
import org.json.JSONObject;

public class ProtocolSender extends ProtocolInfo implements MessageHandler {
    /**
     * The key constants are decoded once, when the class is initialized.
     */
    public static final String NAME_KEY = LiveSet.decode("");
    public static final String CODE_KEY = PacketItem.decode("");
    public static final String FLAG_KEY = LiveSet.decode("");
    public static final String DATA_KEY = PacketItem.decode("");

    public static final int REQUEST_TYPE = 2003;

    public static ProtocolSender INSTANCE = new ProtocolSender();
    /**
     * Static, so enabling any instance enables them all.
     */
    public static boolean active = false;

    @Override
    public boolean isReady() {
        return active;
    }

    @Override
    public void load() {
    }

    @Override
    public int getMode() {
        return REQUEST_TYPE;
    }

    @Override
    public String getTitle() {
        return LiveSet.decode("");
    }

    @Override
    public void setEnabled(boolean enabled) {
        active = enabled;
    }

    @Override
    public void setSource(PacketBuffer buffer) {
    }

    public static void send(int seq, String userNick) {
        try {
            JSONObject item = new JSONObject();

            item.put(PacketItem.decode(""), seq);
            item.put(LiveSet.decode(""), 0);
            item.put(PacketItem.decode(""), "");

            // The size counts encoded bytes rather than characters, and it is passed both to the
            // NetworkRequest constructor and to writeBytes.
            int size = item.toString().getBytes(LiveSet.decode("")).length;
            byte[] data = item.toString().getBytes(PacketItem.decode(""));

            NetworkRequest request = new NetworkRequest(0, REQUEST_TYPE, userNick, size);
            request.writeBytes(data, size);
            request.reset();
        } catch (UnsupportedEncodingException e1) {
            e1.printStackTrace();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
