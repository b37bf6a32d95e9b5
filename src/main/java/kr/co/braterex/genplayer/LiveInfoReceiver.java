/*
 * Protocol handler for mode 2029 that turns a JSON packet body into a StreamInfo and posts it on
 * the default EventBus. setSource parses the buffer through PacketParser, reads sixteen fields
 * using keys produced by two decoding helpers, and posts the object only when every read succeeds.
 * A missing or mistyped key drops the whole packet after printing the stack trace. Readiness is a
 * static flag shared by all instances and toggled through setEnabled, and one shared instance is
 * created when the class loads.
 */
package kr.co.braterex.genplayer;

import kr.co.braterex.genplayer.play.LiveSet;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

public class LiveInfoReceiver extends ProtocolInfo implements MessageHandler {

    @Override
    public String getTitle() {
        return LiveSet.decryptString("");
    }

    //컨트롤 코드
    public static final int CODE = 2029;

    /**
     * Key constants computed once during class initialization, alternating between the two
     * decoding helpers.
     */
    public static final String KEY_1 = StringCipher.decodeString("");
    public static final String KEY_2 = LiveSet.decryptString("");
    public static final String KEY_3 = StringCipher.decodeString("");
    public static final String KEY_4 = LiveSet.decryptString("");
    public static final String KEY_5 = StringCipher.decodeString("");
    public static final String KEY_6 = LiveSet.decryptString("");
    public static final String KEY_7 = StringCipher.decodeString("");
    public static final String KEY_8 = LiveSet.decryptString("");
    public static final String KEY_9 = StringCipher.decodeString("");
    public static final String KEY_10 = LiveSet.decryptString("");
    public static final String KEY_11 = StringCipher.decodeString("");
    public static final String KEY_12 = LiveSet.decryptString("");
    public static final String KEY_13 = StringCipher.decodeString("");
    public static final String KEY_14 = LiveSet.decryptString("");
    public static final String KEY_15 = StringCipher.decodeString("");
    public static final String KEY_16 = LiveSet.decryptString("");
    public static final String KEY_17 = StringCipher.decodeString("");

    /**
     * Shared instance, created eagerly when the class loads.
     */
    public static LiveInfoReceiver instance = new LiveInfoReceiver();
    /**
     * Static, so setEnabled on any instance changes what isReady returns on every instance; it
     * starts false.
     */
    public static boolean enabled = false;

    @Override
    public void load() {
        // Nothing to prepare; the handler needs no setup before setSource is called.
        return;
    }

    @Override
    public int getMode() {
        return CODE;
    }

    @Override
    public void setEnabled(boolean isEnabled) {
        enabled = isEnabled;
    }

    @Override
    public boolean isReady() {
        return enabled;
    }

    @Override
    public void setSource(PacketBuffer buff) {
        // PacketParser.parse turns the bytes after the header into text, and toJson returns null
        // when that text is not valid JSON, which the null check below guards against.
        JSONObject rootData = PacketParser.parse(buff).toJson();
        if(rootData != null){
            try {
                StreamInfo streamInfo = new StreamInfo();
                // getInt and getString throw JSONException on a missing key or a value that cannot
                // be converted, so one bad field abandons the partly filled StreamInfo and nothing
                // is posted.
                streamInfo.viewerCount = rootData.getInt(LiveSet.decryptString(""));
                streamInfo.streamId = rootData.getString(StringCipher.decodeString(""));
                streamInfo.thumbnailUrl = rootData.getString(LiveSet.decryptString(""));
                streamInfo.roomTitle = rootData.getString(StringCipher.decodeString(""));
                streamInfo.type = rootData.getInt(LiveSet.decryptString(""));
                streamInfo.status = rootData.getInt(StringCipher.decodeString(""));
                streamInfo.height = rootData.getInt(LiveSet.decryptString(""));
                streamInfo.width = rootData.getInt(StringCipher.decodeString(""));
                streamInfo.url = rootData.getString(LiveSet.decryptString(""));
                streamInfo.category = rootData.getString(StringCipher.decodeString(""));
                streamInfo.quality = rootData.getInt(LiveSet.decryptString(""));
                streamInfo.endTime = rootData.getInt(StringCipher.decodeString(""));
                streamInfo.duration = rootData.getInt(LiveSet.decryptString(""));
                streamInfo.startTime = rootData.getInt(StringCipher.decodeString(""));
                streamInfo.nickname = rootData.getString(LiveSet.decryptString(""));
                streamInfo.index = rootData.getInt(StringCipher.decodeString(""));

                //이벤트를 날리자
                EventBus.getDefault().post(streamInfo);
            } catch (JSONException ex) {
                ex.printStackTrace();
            }
        }
    }
}
