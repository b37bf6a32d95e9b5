/*
 * Chooses and starts a playback mode. The set methods record the source URL, identifiers and
 * playerMode in fields inherited from PlayerStarter. play then checks for Wi-Fi: with Wi-Fi it
 * runs the starter for the recorded mode, and without it it first asks the user in a dialog. A set
 * method must be called before play, because dispatchMode reads whatever playerMode holds at that
 * time.
 */
package kr.co.braterex.genplayer.play;

import android.content.Context;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.view.ContextThemeWrapper;

import fcl.data.AbsStarterDelegate;

import kr.co.braterex.genplayer.NetworkUtil;
import kr.co.braterex.genplayer.PlayerStarter;
import kr.co.braterex.genplayer.PlaylistBinder;
import kr.co.braterex.genplayer.R;
import kr.co.braterex.genplayer.ScrambledText;
import kr.co.braterex.genplayer.StarterClickListener;
import kr.co.braterex.genplayer.XorText;

public class VideoStarter extends PlayerStarter {

	@SuppressWarnings("unused")
	public void play(){
		// Without Wi-Fi, nothing starts until the user answers the dialog.
		if (NetworkUtil.isWifiConnected(context)) {
			dispatchMode(playerMode);
		}
		else{
			AlertDialog.Builder builder = new AlertDialog.Builder(new ContextThemeWrapper(context, R.style.GenPlayerTheme));
			builder.setTitle(ScrambledText.unscrambleString(""));
			builder.setMessage(XorText.xorDecode(""));
			// Because the dialog cannot be cancelled, the user must press one of its two buttons.
			builder.setCancelable(false);
			// The positive button hands control to StarterClickListener, built with this starter.
			// A null negative listener just dismisses the dialog.
			builder.setPositiveButton(ScrambledText.unscrambleString(""), new StarterClickListener(this));
			builder.setNegativeButton(XorText.xorDecode(""), null);
			builder.show();
		}
	}

    @SuppressWarnings("unused")
    public void setChatPlayer(String contentServerURLStr, String userNick, String roomNumber) {
        contentServerUrl = contentServerURLStr;
        this.userNick = userNick;
        this.roomNumber = roomNumber;
        // CHAT is started by the same startLive path as the live modes.
        playerMode = PlayerMode.CHAT;
    }

    @SuppressWarnings("unused")
    public LiveSet setLivePlayer(String contentServerURLStr, String userNick) {
        contentServerUrl = contentServerURLStr;
        this.userNick = userNick;

        // The returned LiveSet writes into this starter and selects the live or local mode.
        return new LiveSet(this);
    }

    @SuppressWarnings("unused")
    public PlaylistBinder setVodPlayer(String playListUrl, String playListItemPointer) {
        // A null URL is stored as an empty string.
        if(playListUrl == null){
            playListUrl = "";
        }
        contentServerUrl = playListUrl;
        contentId = playListItemPointer;
        // Clearing movieId means playback goes by playlist item and not by movie id.
        movieId = "";
        playerMode = PlayerMode.VOD;
        return new PlaylistBinder(this);
    }

    @SuppressWarnings("unused")
    public void setVodPlayerByID(String playListUrl, String movieId) {
        if(playListUrl == null){
            playListUrl = "";
        }
        contentServerUrl = playListUrl;
        // This is the opposite of setVodPlayer: contentId is cleared and the movie id is kept.
        contentId = "";
        this.movieId = movieId;
        playerMode = PlayerMode.VOD;
    }

    @SuppressWarnings("unused")
    public VideoStarter(Context context, AbsStarterDelegate delegate) {
        super(context, delegate);
    }

    private void dispatchMode(PlayerStarter.PlayerMode playerMode) {
        // A null playerMode throws NullPointerException when the switch runs. A mode not listed
        // here starts nothing.
        switch (playerMode) {
            case LIVE_MASTER:
            case LIVE_ROOM:
                startLive();
                break;
            case LOCAL:
                startLocal();
                break;
            case VOD:
            case VOD_CHAT:
                startVod();
                break;
            case CHAT:
                startLive();
                break;
        }
    }

    @SuppressWarnings("unused")
    public void setVodChatMode(Boolean isChatMode) {
        // A null Boolean throws NullPointerException when it is unboxed.
        if (isChatMode) {
            playerMode = PlayerMode.VOD_CHAT;
        }
        else{
            playerMode = PlayerMode.VOD;
        }
    }

    // Static entry point that starts the given player mode on a starter.
    public static void dispatchModeTo(VideoStarter videoStarter,PlayerStarter.PlayerMode playerMode){
        videoStarter.dispatchMode(playerMode);
    }

    public void setPlayerHomeMode(int playerHomeMode) {
        // This value is stored only; nothing in this class reads it.
        this.playerHomeMode = playerHomeMode;
    }


}
