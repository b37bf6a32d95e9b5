package kr.co.braterex.genplayer;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class PacketParser {
    public String body;
    public BaseHandler handler;
    public PacketBuffer response;

    public String getServerName() {
        byte[] dst = new byte[49];
        System.arraycopy(response.getBytes(), 8, dst, 0, dst.length);

        try {
            return new String(dst, ByteArray.decodeText("")).trim();
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            return null;
        }
    }

    public static PacketParser parse(PacketBuffer response) {
        PacketParser packet = new PacketParser();
        packet.response = response;
        byte[] dst = new byte[response.getLength() - 69];
        System.arraycopy(response.getBytes(), 69, dst, 0, dst.length);
        try {
            packet.body = new String(dst, PacketWriter.unscrambleString(""));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return packet;
    }

    public HashMap<String, Object> buildResult(BaseHandler ptclInfo) {
        this.handler = ptclInfo;
        final HashMap<String, Object> result = new HashMap<>();
        fillMap(result, this.handler.getItems());
        return result;
    }

    private PacketParser() {
    }

    public String getBody() {
        return this.body;
    }

    private void fillMap(HashMap<String, Object> map, ArrayList<ServerAddress> addresses) {
        for (ServerAddress address : addresses) {
            if (address.port != 0) {

            }
        }

    }

    public JSONObject toJson() {
        try {
            return new JSONObject(this.body);
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
    }
}
