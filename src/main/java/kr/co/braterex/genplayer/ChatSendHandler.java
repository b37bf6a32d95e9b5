/*
 * Builds outgoing chat lines and handles the server's reply for packet code 2005.
 * sendFormattedChat stamps the message with the current zero-padded hour and minute and the
 * sender's nick, font colour and size, then passes it to sendChatPacket, which serialises a JSON
 * object into a NetworkRequest. setSource reads the reply: result 100 ends handling, and any other
 * result is posted on the EventBus as an ErrorInfo carrying the code, the header name and the
 * message. The enabled flag is static, so every instance shares it.
 */
package kr.co.braterex.genplayer;

import java.util.Calendar;

import kr.co.braterex.genplayer.common.data.PlayerDelegateData;
import kr.co.braterex.genplayer.common.data.VideoData;
import kr.co.braterex.genplayer.play.LiveSet;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

public class ChatSendHandler extends ProtocolInfo implements MessageHandler {


    /* Public Field */
    public static final int CHAT_TYPE                                   = 2005;


    /* Public Final Field */
    public static final String TIME_PREFIX_KEY       = LiveSet.decryptString("");
    public static final String MESSAGE_KEY           = ByteArray.decodeText("");
    public static final String USER_KEY              = LiveSet.decryptString("");
    public static final String COLOR_KEY             = ByteArray.decodeText("");
    public static final String ROOM_KEY              = LiveSet.decryptString("");
    public static final String SIZE_KEY              = ByteArray.decodeText("");
    public static final String TYPE_KEY              = LiveSet.decryptString("");
    public static final String TARGET_KEY            = ByteArray.decodeText("");
    public static final String SENDER_KEY            = LiveSet.decryptString("");
    public static final String COUNT_KEY             = ByteArray.decodeText("");

    /* Public Static Field */
    public static ChatSendHandler INSTANCE    = new ChatSendHandler();
    /**
     * Static, so setEnabled on any instance changes what isReady reports for INSTANCE too.
     */
    public static boolean enabled          = false;


    /**
     * seqNo goes into the packet unchanged; the room field is the video's master nick and the
     * target is always an empty string.
     */
    public static void sendFormattedChat(VideoData video, PlayerDelegateData playerData, String message, int seqNo) {
        Calendar today = Calendar.getInstance();

        // HOUR_OF_DAY runs 0 to 23; a single-digit value such as 7 gets a prefix inserted before
        // it, while 10 and above are left as they are; minutes below are handled the same way.
        String hours = Integer.toString(today.get(Calendar.HOUR_OF_DAY));
        if(hours.length() == 1)
            hours = new StringBuilder().insert(0, LiveSet.decryptString("")).append(hours).toString();

        String minutes = Integer.toString(today.get(Calendar.MINUTE));
        if(minutes.length() == 1)
            minutes = new StringBuilder().insert(0, ByteArray.decodeText("")).append(minutes).toString();

        // The format receives six arguments in this order: hours, minutes, user nick, font colour,
        // font size, message.
        String chatLine = String.format(LiveSet.decryptString(""),
                hours, minutes, video.getUserNick(), playerData.getFontColor(),
                playerData.getFontSize(), message);

        // Size 0 and subtype 1 are the same for every formatted chat.
        sendChatPacket(video.getMasterNick(), video.getUserNick(),
                playerData.getVendorNumber(), chatLine, "", seqNo,
                0, 1);
    }

    private static void sendChatPacket(String room, String username, int vendor,
                                       String message, String target, int seqNo, int size, int subtype) {
        try {
            JSONObject packet = new JSONObject();
            packet.put(ByteArray.decodeText(""), room);
            packet.put(LiveSet.decryptString(""), target);
            packet.put(ByteArray.decodeText(""), seqNo);
            packet.put(LiveSet.decryptString(""), size);
            packet.put(ByteArray.decodeText(""), subtype);
            packet.put(LiveSet.decryptString(""), "");
            packet.put(ByteArray.decodeText(""), ProtocolConstants.getTimeout(vendor));
            packet.put(LiveSet.decryptString(""), 0);
            packet.put(ByteArray.decodeText(""), message);

            // The length is taken from the encoded bytes, not the character count, so multi-byte
            // characters are counted correctly; that byte count sizes both the NetworkRequest and
            // the write of the payload.
            int length = packet.toString().getBytes(LiveSet.decryptString("")).length;
            byte[] data = packet.toString().getBytes(ByteArray.decodeText(""));
            NetworkRequest request = new NetworkRequest(3, CHAT_TYPE, username, length);
            request.writeBytes(data, length);
            request.reset();

            AppLog.logInfo(LiveSet.decryptString(""));
        } catch (Exception e) {

        }
    }

    @Override
    public void setSource(PacketBuffer p) {
        PacketParser parser = PacketParser.parse(p);
        JSONObject root = parser.toJson();
        if(root == null)
            return;

        try {
            int result = root.getInt(ByteArray.decodeText(""));
            // Result 100 ends handling with no event; only other results are reported.
            if(result == 100)
                return;
            // The username comes from the packet header through the parser, not from the JSON
            // body.
            String username = parser.getHeaderName();
            String msg = root.getString(LiveSet.decryptString(""));
            int code = root.getInt(ByteArray.decodeText(""));

            EventBus.getDefault().post(new ErrorInfo(code, username, msg));
        }catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void setEnabled(boolean b) {
        this.enabled = b;
    }

    @Override
    public boolean isReady() {
        return this.enabled;
    }

    @Override
    public String getTitle() {
        return ByteArray.decodeText("");
    }

    @Override
    public int getMode() {
        return CHAT_TYPE;
    }

    @Override
    public void load() {

    }
}
