/*
 * Collects start parameters in public fields, then opens the live, chat-only or VOD screen with an
 * Intent that carries a VideoData and a PlayerDelegateData. A live start requests the live list,
 * by broadcaster nick for LIVE_MASTER and by room number otherwise, and startPlayback chooses the
 * screen. A VOD start requests VOD info, and onParseFinished either requests chat info once more
 * for VOD_CHAT or opens the VOD screen. A local start sends no request. Network answers are
 * observed on the main thread, where these shared fields are read and written.
 */
package kr.co.braterex.genplayer;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.Collections;

import fcl.data.AbsStarterDelegate;
import fcl.data.MemberType;
import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import kr.co.braterex.genplayer.common.data.PlayerDelegateData;
import kr.co.braterex.genplayer.common.data.VideoData;
import kr.co.braterex.genplayer.net.retrofit.json.LiveGsonData;
import kr.co.braterex.genplayer.player.chatonly.ChatOnlyLiveActivity;
import kr.co.braterex.genplayer.player.live.LivePlayerActivity;
import kr.co.braterex.genplayer.player.vod.VodPlayerActivity;

/**
 * 플레이어 시작 정보를 모아 라이브/VOD 화면을 띄운다. VideoStarter 가 상속한다.
 */
public class PlayerStarter {

    /**
     * The mode set by the caller decides which request startLive sends and which screen
     * startPlayback opens. ROOM and MASTER are the mode names handed to the live screens.
     */
    public enum PlayerMode {
        LIVE,
        LIVE_MASTER,
        LIVE_ROOM,
        LOCAL,
        VOD,
        VOD_CHAT,
        CHAT,
        MASTER,
        ROOM,
        GROUP_ROOM
    }

    /**
     * Intent extra keys under which open() stores the two data objects.
     */
    public static final String EXTRA_VIDEO_DATA = "VideoData";
    public static final String EXTRA_DELEGATE_DATA = "PlayerDelegateData";

    public final Context context;
    public final AbsStarterDelegate delegate;
    /**
     * Bound to the main looper whichever thread constructs this object.
     */
    public final Handler handler = new Handler(Looper.getMainLooper());

    public PlayerMode playerMode;
    public MemberType memberType;
    public boolean banChat;
    public int playerHomeMode;
    public ArrayList<String> playlist = new ArrayList<>();

    public String contentServerUrl = "";
    public String userNick = "";
    public String roomNumber = "";
    public String contentId = "";
    public String movieId = "";
    public String masterNick = "";
    public String localServiceId = "";
    public String localVideoUrl = "";

    // Filled by LiveDataConsumer from the live list answer
    public String url;
    public String title;
    public String seq;
    public String nick;
    public String thumbnail;
    public String[] images;
    public String startTime;
    public String endTime;
    public String category;
    public String description;
    public String notice;
    public String extraInfo;
    public StreamConfig liveItem;

    // Filled by XmlResponseHandler from the VOD info answers
    public String vodUrl;
    public String vodTitle;
    public String chatFileUrl;
    /**
     * Guard so that one VOD_CHAT start sends exactly one extra chat-info request.
     */
    private boolean chatInfoRequested;

    public PlayerStarter(Context context, AbsStarterDelegate delegate) {
        this.context = context;
        this.delegate = delegate;
    }

    /**
     * Built fresh on every open() from the delegate's current values plus memberType, so changes
     * made before the next open reach that screen.
     */
    private PlayerDelegateData delegateData() {
        return new PlayerDelegateData(delegate.getNotificationIconId(), delegate.getOption(), delegate.isAuthForChat(),
                delegate.isHideChatList(), delegate.isLogin(), delegate.getFontSize(), delegate.getFontColor(),
                delegate.getVendorData(), memberType);
    }

    private String companyCode() {
        return delegate.getVendorData().getCompanyCode();
    }

    private void open(Class<?> screen, VideoData videoData) {
        Intent intent = new Intent(context, screen)
                .putExtra(EXTRA_VIDEO_DATA, videoData)
                .putExtra(EXTRA_DELEGATE_DATA, delegateData());
        // A context that is not an Activity cannot start an activity without
        // FLAG_ACTIVITY_NEW_TASK, so the flag is added only in that case.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /**
     * 라이브 목록을 요청한다: 방 번호(LIVE_ROOM, CHAT) 또는 방송자 닉네임(LIVE_MASTER)으로.
     */
    protected void startLive() {
        // playerMode picks the endpoint: LIVE_MASTER looks up by masterNick, and every other mode
        // looks up by roomNumber.
        ApiService api = ApiClientFactory.createGsonApi();
        Observable<LiveGsonData> request = playerMode == PlayerMode.LIVE_MASTER
                ? api.getLiveListByAnchor(companyCode(), masterNick, userNick)
                : api.getLiveList(companyCode(), roomNumber, userNick);
        // The request runs on the io scheduler, and both consumers run on the main thread. Each
        // consumer gets this starter so it can write the answer back into its fields.
        request.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new LiveDataConsumer(this), new ErrorConsumer(this));
    }

    /**
     * setLocal 로 받은 주소를 서버 요청 없이 라이브 화면에서 재생한다.
     */
    protected void startLocal() {
        // Built only from fields already set on this starter; every other slot is blank or empty,
        // and the mode name is the current playerMode.
        open(LivePlayerActivity.class, new VideoData(userNick, masterNick, contentServerUrl, localVideoUrl, "", "", "",
                Collections.emptyList(), "", "", playerHomeMode, "", "", "", 0, contentId, playerMode.name(), banChat));
    }

    /**
     * VOD 정보를 요청한다. 답은 XmlResponseHandler 가 읽고 onParseFinished 가 화면을 띄운다.
     */
    protected void startVod() {
        // Reset on each start, so a second startVod on the same starter again asks for chat info
        // in VOD_CHAT mode.
        chatInfoRequested = false;
        // A non-empty movieId wins; with the default empty movieId the request uses contentId.
        ApiClientFactory.createTextApi().getVodInfo(companyCode(), movieId.isEmpty() ? contentId : movieId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new XmlResponseHandler(this), new ErrorHandler(this));
    }

    private VideoData liveVideoData(PlayerMode mode) {
        // liveItem must be set before this runs; with a null liveItem the first field read throws
        // NullPointerException.
        StreamConfig item = liveItem;
        return new VideoData(userNick, nick, title, url, item.serverIp, String.valueOf(item.serverPort), item.room,
                item.banWords, item.chatOn, "", playerHomeMode, item.chatFile, item.wowzaUrl, item.wowzaApp,
                item.wowzaSeq, item.wowzaId, mode.name(), banChat);
    }

    /**
     * 받은 라이브 정보로 화면을 띄운다. CHAT 은 채팅 전용 화면으로 간다.
     */
    public void startPlayback() {
        // Mode mapping: CHAT opens ChatOnlyLiveActivity with ROOM. LIVE_ROOM opens
        // LivePlayerActivity with ROOM. Any other mode, LIVE_MASTER included, opens
        // LivePlayerActivity with MASTER.
        if (playerMode == PlayerMode.CHAT) {
            open(ChatOnlyLiveActivity.class, liveVideoData(PlayerMode.ROOM));
        } else {
            open(LivePlayerActivity.class, liveVideoData(playerMode == PlayerMode.LIVE_ROOM ? PlayerMode.ROOM : PlayerMode.MASTER));
        }
    }

    /**
     * Always passes MASTER, whatever playerMode is.
     */
    public static void startMasterPlayback(PlayerStarter starter) {
        starter.open(LivePlayerActivity.class, starter.liveVideoData(PlayerMode.MASTER));
    }

    /**
     * Only trims surrounding whitespace. The starter argument is not read, and a null text throws
     * NullPointerException.
     */
    public static String parseValue(PlayerStarter starter, String text) {
        return text.trim();
    }

    /**
     * VOD 정보를 다 읽었을 때: VOD_CHAT 이면 채팅 파일 정보를 한 번 더 요청하고, 아니면 VOD 화면을 띄운다.
     */
    public static void onParseFinished(PlayerStarter starter) {
        // On the first call in VOD_CHAT, sets the guard and requests chat info for vodUrl, with
        // the answer going to another XmlResponseHandler. When this method runs again the guard is
        // set, so it falls through and opens the screen. Other modes open the screen at once.
        if (starter.playerMode == PlayerMode.VOD_CHAT && !starter.chatInfoRequested) {
            starter.chatInfoRequested = true;
            ApiClientFactory.createTextApi().getVodChatInfo(starter.companyCode(), starter.vodUrl)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new XmlResponseHandler(starter), new ErrorHandler(starter));
            return;
        }
        // chatFileUrl is passed only in VOD_CHAT; other modes get an empty chat file. The playlist
        // field is passed along as well.
        starter.open(VodPlayerActivity.class, new VideoData(starter.userNick, starter.masterNick, starter.vodTitle,
                starter.vodUrl, "", "", "", Collections.emptyList(), "", "", starter.playerHomeMode,
                starter.playerMode == PlayerMode.VOD_CHAT ? starter.chatFileUrl : "", starter.playlist));
    }
}
