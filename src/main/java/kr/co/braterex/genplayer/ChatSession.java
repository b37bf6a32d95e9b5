/*
 * Keeps one chat connection for a live video: start checks connectivity and the server address,
 * and connectSocket replaces any previous MessageSender and reports socket conditions as
 * FWNetState events on the default EventBus. Session identity (sequence number, room, nicks, IP,
 * site id) is set by restart through initSession, which also schedules the first heartbeat on the
 * session's Handler, bound to the looper of the thread that created the session. Outgoing chat and
 * emoji pass login and chatGuard checks, and chat also passes a banned-word check, before being
 * sent. Most outcomes reach the UI only as EventBus posts of FWNetState or PlayerState values.
 */
package kr.co.braterex.genplayer;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;

import com.crashlytics.android.Crashlytics;

import fcl.data.MemberType;
import fcl.net.socket.FWNetState;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.List;

import kr.co.braterex.genplayer.common.data.PlayerDelegateData;
import kr.co.braterex.genplayer.common.data.VideoData;
import kr.co.braterex.genplayer.net.retrofit.json.LiveGsonData;
import kr.co.braterex.genplayer.play.PlayerState;

import org.greenrobot.eventbus.EventBus;

public abstract class ChatSession {

    /**
     * Fixed in the constructor: a reconnect is scheduled 1000 ms ahead and the first heartbeat
     * 30000 ms ahead.
     */
    public final int reconnectIntervalMs, heartbeatIntervalMs;
    public Context context = null;
    private VideoData videoData;
    private PlayerDelegateData delegateData;
    private Handler handler = new Handler();
    /**
     * Starts IDLE, becomes CONNECTING in connectSocket, then CONNECTED, FAILED or DISCONNECTED
     * from socket callbacks; disconnect closes the socket only while this is CONNECTED.
     */
    private FWNetState netState = FWNetState.IDLE;
    private boolean closed = false;

    private int seqNo;
    private String roomId, userNick, masterNick, ip, siteId;
    /**
     * Keyed by nickname; adding a StreamInfo whose nick is already present replaces the earlier
     * one.
     */
    private HashMap<String, StreamInfo> users = new HashMap<>();
    private boolean chatPaused = false;

    private MessageSender socket;

    public int retryCount = 3;
    /**
     * Fills the format with the server URL, the app name, the sequence number, the app name again
     * and the stream name twice; it reads videoData, so it needs start or connectSocket to have
     * run first.
     */
    public String buildUrl(int seqNo, String name) {
        return String.format(
                PacketItem.decode(""),
                videoData.getWowzaUrl(),
                videoData.getWowzaApp(),
                seqNo,
                videoData.getWowzaApp(),
                name,
                name);
    }

    private Runnable heartbeatTask = new HeartbeatRunnable(this);

    private Runnable reconnectTask = new PeriodicRunnable(this);

    /**
     * Socket callbacks go to onSocketCondition; any condition other than the three cases handled
     * there changes nothing.
     */
    private SocketListener socketListener = (event, conditionType) -> onSocketCondition(event, conditionType);

    private void onSocketCondition(SocketEvent event, SocketListener.SocketConditionType conditionType) {
        switch(conditionType) {
            // CONNECTED also clears the closed flag through markOpen, so a session closed earlier
            // reports open again once a new socket connects.
            case CONNECTED:
                netState = FWNetState.CONNECTED;
                markOpen();
                EventBus.getDefault().post(FWNetState.CONNECTED);
                break;
            // disconnect runs while netState still holds its previous value, so the socket is
            // closed only if the session had been CONNECTED; FAILED also stops the reconnect
            // timer, while DISCONNECTED stops only the heartbeat.
            case FAILED:
                disconnect();
                netState = FWNetState.FAILED;
                stopHeartbeat();
                stopReconnect();
                EventBus.getDefault().post(FWNetState.FAILED);
                break;
            case DISCONNECTED:
                disconnect();
                netState = FWNetState.DISCONNECTED;
                stopHeartbeat();
                EventBus.getDefault().post(FWNetState.DISCONNECTED);
                break;
        }
    }

    private Consumer<LiveGsonData> liveConsumer = new LiveConsumer(this);

    /**
     * Any API error, whatever its cause, is reported as REQUEST_DENIED.
     */
    private Consumer<Throwable> errorConsumer = throwable -> onError(throwable);

    private static void onError(Throwable t) throws Exception {
        EventBus.getDefault().post(PlayerState.REQUEST_DENIED);
    }

    public ChatSession(Context context) {
        reconnectIntervalMs = 1000;
        heartbeatIntervalMs = 30000;
        this.context = context;
    }

    public String getUserNick() {
        return userNick;
    }
    public int getOption() {
        return delegateData.getOption();
    }
    public void start(Context context, VideoData videoData, PlayerDelegateData delegateData) {
        // Kept before the online check, so the session's chat and status calls have their data
        // when it starts offline.
        this.videoData = videoData;
        this.delegateData = delegateData;
        // Offline: OFFLINE is posted and no socket is opened, with no retry from here.
        if (!NetworkStatus.isOnline(context)) {
            EventBus.getDefault().post(FWNetState.OFFLINE);
            return;
        }

        AppLog.logInfo(StringDecoder.decode(""));
        // Both IP and port must be non-empty, otherwise NO_SERVER is posted; the port is parsed as
        // an int in connectSocket, so a non-numeric port throws NumberFormatException there.
        if (!TextUtils.isEmpty(videoData.getIp()) && !TextUtils.isEmpty(videoData.getPort())) {
            connectSocket(videoData, delegateData);
        } else {
            EventBus.getDefault().post(PlayerState.NO_SERVER);
        }
    }

    public static PlayerStateFlags chatGuard = new PlayerStateFlags();

    public boolean isMemberType() {
        return delegateData.getMemberType() == MemberType.MEMBER;
    }

    private void connectSocket(VideoData videoData, PlayerDelegateData delegateData) {
        // RequestManager gets the shared MessageDispatcher as its handler and releases its earlier
        // resources before the new socket is opened.
        RequestManager.setHandler(MessageDispatcher.getInstance());
        closed = false;
        netState = FWNetState.CONNECTING;
        RequestManager.releaseResources();
        this.videoData = videoData;
        this.delegateData = delegateData;

        // chatGuard is static, so a banned-chat video puts the guard shared by every session into
        // its loading state, and sendChat and sendEmoji refuse while it is not idle.
        if (videoData.isBanChat()) {
            chatGuard.setLoading();
        }

        // 기존 세션이 끊어지지 않았으면 끊음
        if (socket != null) {
            // An exception while closing the old socket is logged to Crashlytics and does not stop
            // the new connection.
            try {
                socket.disconnect();
                socket.close();
            } catch (Exception e) {
                Crashlytics.logException(e);
            }
        }

        socket = new MessageSender(videoData.getIp(), Integer.parseInt(videoData.getPort()));
        socket.connect(socketListener);
    }

    public void startSession(VideoData videoData, PlayerDelegateData delegateData) {
        connectSocket(videoData, delegateData);
    }

    public static void startSession(ChatSession player, VideoData videoData, PlayerDelegateData delegateData) {
        player.startSession(videoData, delegateData);
    }

    public static int seqOf(ChatSession player) {
        return player.seqNo;
    }

    public static String userNickOf(ChatSession player) {
        return player.userNick;
    }

    public static Handler handlerOf(ChatSession player) {
        return player.handler;
    }

    public static Runnable heartbeatTaskOf(ChatSession player) {
        return player.heartbeatTask;
    }

    public static boolean chatPausedOf(ChatSession player) {
        return player.chatPaused;
    }

    public static VideoData videoDataOf(ChatSession player) {
        return player.videoData;
    }

    public static PlayerDelegateData delegateDataOf(ChatSession player) {
        return player.delegateData;
    }

    /**
     * Looks the handler up by title in the registry's name map and enables it, returning false
     * when no entry has that title; a stored value that is not a MessageHandler makes the cast
     * throw ClassCastException.
     */
    public boolean enableHandler(String title, BaseHandlerRegistry registry) {
        MessageHandler control = (MessageHandler) registry.getByName().get(title);
        if (control == null) {
            return false;
        } else {
            control.setEnabled(true);
            return true;
        }
    }

    public VideoData getVideoData() {
        return videoData;
    }

    public int getSeqNo() {
        return seqNo;
    }

    public void setSeqNo(int seqNo) {
        this.seqNo = seqNo;
    }

    public boolean isCurrentSeq(int seqNo) {
        return this.seqNo == seqNo;
    }

    public String getIp() {
        return ip;
    }

    public String getRoomId() {
        return roomId;
    }

    public String getUserStreamUrl(String nick) {
        StreamInfo info = getUser(nick);
        // Returns null when the nick has no StreamInfo; otherwise the URL uses the video's Wowza
        // sequence and the user's category as the stream name.
        return info != null ? buildUrl(this.videoData.getWowzaSeq() , info.category) : null;
    }

    public String getSiteId() {
        return siteId;
    }

    public void removeUser(String nick) {
        users.remove(nick);
    }

    public StreamInfo getUser(String nick) {
        return users.get(nick);
    }

    public String getMasterNick() {
        return masterNick;
    }

    public FWNetState getNetState() {
        return netState != null ? netState : FWNetState.IDLE;
    }

    public PlayerDelegateData getDelegateData() {
        return delegateData;
    }

    public void setChatPaused(boolean chatPaused) {
        this.chatPaused = chatPaused;
    }

    public void addUser(StreamInfo info) {
        users.put(info.nickname, info);
    }

    public boolean isChatPaused() {
        return chatPaused;
    }

    public void reportView() {
        LiveRequestHandler.sendRequest(videoData, seqNo);
    }

    /**
     * sendHeartbeat acts only while chat is paused, and it must run before disconnect, because
     * disconnect resets chatPaused to false.
     */
    public void close() {
        sendHeartbeat();
        closed = true;
        disconnect();
        AppLog.logInfo(StringDecoder.decode(""));
    }


    public boolean isClosed() {
        return closed;
    }


    public void markOpen() {
        closed = false;
    }


    public void notifyExit() {
        CountRequestHandler.sendRequest(videoData);
    }

    public void showDialog() {
        InfoDialog.show(context, videoData, delegateData);
    }

    /**
     * With no socket yet, the message is dropped without an error.
     */
    public void sendPacket(NetworkRequest message) {
        if(socket != null) {
            socket.send(message);
        }
    }

    /**
     * Reads room, nicks and IP from videoData and the site id from delegateData, so start must
     * have run first; through initSession it also schedules a heartbeat.
     */
    public void restart(int seq) {
        initSession(seq, videoData.getbRoom(),
                videoData.getUserNick(),
                videoData.getMasterNick(),
                videoData.getIp(), delegateData.getSiteId());
    }

    public boolean isConnected() {
        return netState == FWNetState.CONNECTED;
    }

    public int getVendorNumber() {
        return delegateData.getVendorNumber();
    }

    /**
     * MASTER mode asks for the live list by anchor nick, ROOM and GROUP_ROOM by room, and any
     * other mode makes no request; the network call runs on the io scheduler and results arrive on
     * the main thread.
     */
    public void fetchPlayerData() {
        if(PlayerStarter.PlayerMode.MASTER.name().equals(videoData.getPlayerMode())) {
            ApiClientFactory.createGsonApi().getLiveListByAnchor(delegateData.getVendorData().getCompanyCode(), getMasterNick(), getUserNick())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(liveConsumer, errorConsumer);
        } else if(PlayerStarter.PlayerMode.ROOM.name().equals(videoData.getPlayerMode())
                || PlayerStarter.PlayerMode.GROUP_ROOM.name().equals(videoData.getPlayerMode())) {
            ApiClientFactory.createGsonApi().getLiveList(delegateData.getVendorData().getCompanyCode(), videoData.getbRoom(), getUserNick())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(liveConsumer, errorConsumer);
        }
    }

    public void stopReconnect() {
        if (handler != null) {
            handler.removeCallbacks(reconnectTask);
        }
        AppLog.logInfo(PacketItem.decode(""));
    }

    public void startReconnect() {
        // The heartbeat is cancelled before the reconnect is scheduled, so a pending heartbeat
        // does not fire while waiting to reconnect.
        stopHeartbeat();
        if(handler != null) {
            handler.postDelayed(reconnectTask, reconnectIntervalMs);
        }
    }

    public void disconnect() {
        // chatPaused is cleared and the heartbeat cancelled even when not connected; only the
        // socket close depends on the CONNECTED state.
        setChatPaused(false);

        if (handler != null) {
            handler.removeCallbacks(heartbeatTask);
        }

        if (netState != FWNetState.CONNECTED) {
            return;
        }

        if (socket != null) {
            socket.disconnect();
            socket.close();
        }

        AppLog.logInfo(StringDecoder.decode(""));
    }

    public void sendEmoji(int emojiCode) {
        // The bit with value 2 in the option marks login as required; for option 6, 6 & 2 is 2, so
        // a logged-out user gets LOGIN_REQUIRED and nothing is sent.
        if ((delegateData.getOption() & 2) == 2 && !delegateData.isLogin()) {
            // 수동 로그인
            EventBus.getDefault().post(PlayerState.LOGIN_REQUIRED);
            return;
        }

        // While chatGuard is not idle, the state it reports for this member type is posted instead
        // of sending.
        if (!chatGuard.isIdle()) {
            EventBus.getDefault().post(chatGuard.getState(isMemberType()));
            return;
        }

        ChatHandler.sendMessage(masterNick, seqNo, userNick, emojiCode);
    }

    // 채팅방에 상태 메시지를 전송한다
    public void sendHeartbeat() {
        // Returns at once unless chat is paused, so the status message and logout go out only in
        // the paused state.
        if(!isChatPaused()) {
            return;
        }
        StatusMessage.sendStatus(seqNo, userNick, masterNick, delegateData.getVendorNumber());

        // The logout call runs on the io scheduler and its response goes to a ResponseBodyObserver
        // holding this session.
        ApiClientFactory.createLoginApi().logOut(roomId, 10, userNick, ip, "", siteId)
                .subscribeOn(Schedulers.io())
                .subscribe(new ResponseBodyObserver(this));
    }

    public void sendChat(String message) {
        if ((delegateData.getOption() & 2) == 2 && !delegateData.isLogin()) {
            EventBus.getDefault().post(PlayerState.LOGIN_REQUIRED);
            return;
        }

        // When the message contains the marker string, it is cut at the index of a second decoded
        // string; a message left empty is then dropped by the length check below.
        if (message.contains(PacketItem.decode(""))) {
            message = message.substring(0, message.indexOf(StringDecoder.decode("")));
        }

        // Empty input returns silently, with no event posted.
        if(message.length() < 1) {
            return;
        }

        if (!chatGuard.isIdle()) {
            EventBus.getDefault().post(chatGuard.getState(isMemberType()));
            return;
        }

        // Matching is a plain, case-sensitive substring test: ban word "abc" blocks "xabcx" but
        // not "ABC". Empty ban words are skipped because indexOf of an empty string is 0 and would
        // block every message.
        List<String> banWord = videoData.getBanWord();
        if (banWord != null && !banWord.isEmpty()) {
            for (String word : banWord) {
                if (word.length() < 1) {
                    continue;
                }
                if (message.indexOf(word) != -1) {
                    EventBus.getDefault().post(PlayerState.BANNED_WORD);
                    return;
                }
            }
        }

        ChatSendHandler.sendFormattedChat(videoData, delegateData, message, seqNo);
    }



    /**
     * Comparison ignores case, so "Bob" matches "bob"; the user's own nick is checked first, so if
     * it equals the master's nick REQUEST_DENIED wins. A null user or master nick makes
     * compareToIgnoreCase throw.
     */
    public boolean handleSpecialNick(String nick) {
        if (nick.compareToIgnoreCase(getUserNick()) == 0) {
            EventBus.getDefault().post(PlayerState.REQUEST_DENIED);
            return true;
        }
        if (nick.compareToIgnoreCase(getMasterNick()) == 0) {
            EventBus.getDefault().post(PlayerState.MASTER_DENIED);
            return true;
        }
        return false;
    }


    /**
     * Calling this again without stopHeartbeat leaves two heartbeat posts pending, since
     * postDelayed adds a new callback rather than replacing the existing one.
     */
    private void initSession(int seqno, String room,
                             String userNick, String masterNick, String ip, String siteId) {
        this.seqNo = seqno;
        this.roomId = room;
        this.userNick = userNick;
        this.masterNick = masterNick;
        this.ip = ip;
        this.siteId = siteId;
        if(handler != null) {
            handler.postDelayed(heartbeatTask, heartbeatIntervalMs);
        }
        AppLog.logInfo(PacketItem.decode(""));
    }

    /**
     * removeCallbacks drops every pending post of heartbeatTask at once.
     */
    public void stopHeartbeat() {
        if (handler != null) {
            handler.removeCallbacks(heartbeatTask);
        }
        AppLog.logInfo(PacketItem.decode(""));
    }
}
