/*
 * Handles chat messages of mode 2060 and also sends them. Incoming packets reach setSource, which
 * parses them to JSON and posts a HostPort built from a string field and an int field on the
 * EventBus. isReady reports the static enabled flag, so setEnabled turns every instance on or off
 * together. sendMessage is a separate static path: it builds a six-field JSON object, encodes it
 * and hands the bytes to a new NetworkRequest.
 */
package kr.co.braterex.genplayer;

import android.util.Log;

import java.io.UnsupportedEncodingException;

import kr.co.braterex.genplayer.play.LiveSet;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

public class ChatHandler extends ProtocolInfo implements MessageHandler {
    public static final String KEY_ID = LayoutNode.decode("");
    public static final String KEY_USER = LiveSet.decode("");
    public static final String KEY_TYPE = LayoutNode.decode("");
    public static final String KEY_ROOM = LiveSet.decode("");
    public static final String KEY_CONTENT = LayoutNode.decode("");
    public static final String KEY_TIME = LiveSet.decode("");
    public static final String KEY_STATUS = LayoutNode.decode("");
    public static final int TYPE_CHAT = 2060;
    public static ChatHandler INSTANCE = new ChatHandler();

    public static boolean enabled = false;

    @Override
    public int getMode() {
        return TYPE_CHAT;
    }

    @Override
    public boolean isReady() {
        return enabled;
    }

    @Override
    public void setSource(PacketBuffer packetBuffer) {
        JSONObject json = PacketParser.parse(packetBuffer).toJson();
        // A packet that yields no JSON is dropped without posting anything.
        if (json == null)
            return;

        try {
            String ip = json.getString(LiveSet.decode(""));
            int port = json.getInt(LayoutNode.decode(""));
            EventBus.getDefault().post(new HostPort(ip, port));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return;
    }

    @Override
    public void setEnabled(boolean isEnabled) {
        enabled = isEnabled;
    }

    @Override
    public void load() {
    }

    @Override
    public String getTitle() {
        return LiveSet.decode("");
    }

    public static void sendMessage(String masterNick, int seqNo, String userNick, int emojiCode) {
        try {
            Log.i(LiveSet.decode(""), LayoutNode.decode(""));

            JSONObject json = new JSONObject();
            json.put(LiveSet.decode(""), masterNick);
            json.put(LayoutNode.decode(""), seqNo);
            json.put(LiveSet.decode(""), userNick);
            json.put(LayoutNode.decode(""), "");
            json.put(LiveSet.decode(""), emojiCode);
            json.put(LayoutNode.decode(""), 1);

            // The length is measured on the encoded bytes, not on the string's characters, and the
            // same value goes to both the NetworkRequest constructor and writeBytes.
            int length = json.toString().getBytes(LiveSet.decode("")).length;
            byte[] jsonBytes = json.toString().getBytes(LayoutNode.decode(""));

            NetworkRequest networkRequest = new NetworkRequest(2, TYPE_CHAT, userNick, length);
            networkRequest.writeBytes(jsonBytes, length);
            networkRequest.reset();
            Log.i(LiveSet.decode(""), LayoutNode.decode(""));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
