/*
 * Handles packets of mode 40001. setSource parses each incoming packet into JSON, reads five
 * fields and posts them together as one UrlChangeEvent on the default EventBus. A single shared
 * INSTANCE is provided, and the enabled flag is static, so setEnabled on any instance changes
 * isReady for every instance. load does nothing.
 */
package kr.co.braterex.genplayer;

import kr.co.braterex.genplayer.common.AdditionalInfoManager;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

public class ChatSocketHandler extends ProtocolInfo implements MessageHandler {
    public static ChatSocketHandler INSTANCE = new ChatSocketHandler();
    public static final String keyA = DataTask.decodeString("");
    public static final String keyB = AdditionalInfoManager.xorDecode("");
    public static final String keyC = DataTask.decodeString("");
    public static final String keyD = AdditionalInfoManager.xorDecode("");
    public static final String keyE = DataTask.decodeString("");
    public static final String keyF = AdditionalInfoManager.xorDecode("");


    @Override
    public void load() {

    }

    @Override
    public void setSource(PacketBuffer packet) {
        JSONObject object = PacketParser.parse(packet).toJson();
        // A packet that does not parse to a JSON object is dropped, and no event is posted.
        if(object == null) {
            return;
        }
        // A missing or mistyped field aborts the whole read, so no partially filled event is ever
        // posted; the exception is only printed.
        try {
            String ip = object.getString(DataTask.decodeString(""));
            String key = object.getString(AdditionalInfoManager.xorDecode(""));

            int format = object.getInt(DataTask.decodeString(""));
            String roomId = object.getString(AdditionalInfoManager.xorDecode(""));
            String remoteAddr = object.getString(DataTask.decodeString(""));
            EventBus.getDefault().post(new UrlChangeEvent(ip, key, format, roomId, remoteAddr));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public String getTitle() {
        return AdditionalInfoManager.xorDecode("");
    }

    @Override
    public boolean isReady() {
        return enabled;
    }

    @Override
    public void setEnabled(boolean value) {
        enabled = value;
    }

    @Override
    public int getMode() {
        return CODE;
    }

    public static final int CODE = 40001;
    /**
     * Starts false, so isReady reports false until setEnabled(true) is called.
     */
    public static boolean enabled = false;
}
