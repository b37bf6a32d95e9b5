/*
 * Handles broadcast information in two ways. show() builds a themed dialog from a VideoData and a
 * PlayerDelegateData. setSource() turns a server packet into a MediaInfo event on the default
 * EventBus. As a MessageHandler it is used through the shared INSTANCE, and its ready flag is
 * static, so setEnabled and isReady act on one flag for all instances.
 */
package kr.co.braterex.genplayer;

import android.content.Context;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.view.ContextThemeWrapper;

import kr.co.braterex.genplayer.common.data.PlayerDelegateData;
import kr.co.braterex.genplayer.common.data.VideoData;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Shows the information of the broadcast in a dialog, and hands on the broadcast information
 * the server sends.
 */
public class InfoDialog extends ProtocolInfo implements MessageHandler {

    /**
     * Packet type number that getMode() reports for this handler.
     */
    public static final int CODE = 2008;

    public static final String KEY_TITLE = LayoutNode.decode("");
    public static final String KEY_AUTHOR = DataTask.decodeString("");
    public static final String KEY_SUMMARY = LayoutNode.decode("");
    public static final String KEY_URL = DataTask.decodeString("");
    public static final String KEY_COVER = LayoutNode.decode("");
    public static final String KEY_SIZE = DataTask.decodeString("");

    public static InfoDialog INSTANCE = new InfoDialog();

    public static boolean ready = false;

    public static void show(Context context, VideoData videoData, PlayerDelegateData delegateData) {
        // The theme wrapper styles the dialog with GenPlayerTheme whatever the caller context's
        // theme is. The title is the video title and the message is the broadcaster's nick. OK has
        // a null listener, so pressing it only closes the dialog.
        AlertDialog.Builder builder = new AlertDialog.Builder(new ContextThemeWrapper(context, R.style.GenPlayerTheme));
        builder.setIcon(delegateData.getNotificationIcon());
        builder.setTitle(videoData.getVideoTitle());
        builder.setMessage(videoData.getMasterNick());
        builder.setPositiveButton(android.R.string.ok, null);
        builder.show();
    }

    @Override
    public void setSource(PacketBuffer packetBuffer) {
        JSONObject obj = PacketParser.parse(packetBuffer).toJson();
        // A packet that parses to no JSON is dropped without posting anything.
        if (obj == null) {
            return;
        }

        // All six fields are read before the post. A missing key, or a size that is not an int,
        // throws JSONException, and then no MediaInfo is posted at all.
        try {
            MediaInfo info = new MediaInfo();
            info.title = obj.getString(KEY_TITLE);
            info.author = obj.getString(KEY_AUTHOR);
            info.summary = obj.getString(KEY_SUMMARY);
            info.url = obj.getString(KEY_URL);
            info.coverUrl = obj.getString(KEY_COVER);
            info.size = obj.getInt(KEY_SIZE);
            EventBus.getDefault().post(info);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public String getTitle() {
        return LayoutNode.decode("");
    }

    @Override
    public void setEnabled(boolean enable) {
        ready = enable;
    }

    @Override
    public boolean isReady() {
        return ready;
    }

    /**
     * Nothing to load; the handler works only from the packets passed to setSource.
     */
    @Override
    public void load() {

    }

    @Override
    public int getMode() {
        return CODE;
    }
}
