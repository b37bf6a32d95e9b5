package kr.co.braterex.genplayer.common.data;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

import kr.co.braterex.genplayer.VideoDataCreator;

public class VideoData implements Parcelable {

    /**
     * @param userNick 구독자의 이름 명칭
     * @param masterNick video로부터 전달된 방장의 닉네임
     * @param videoTitle video에 정의된 video의 title
     * @param videoUrl video에 정의된 url
     * @param ip video로부터 전달된 IP 주소
     * @param port video로부터 전달된 IP의 port
     * @param bRoom video의 roomID
     * @param chatOn 채팅 사용 여부 플래그
     * @param chatHistoryUrl 이전 채팅 보기 url
     * @param homeMode 화면 표시 모드
     * @param chatFileUrl 채팅 파일 서비스 UrL
     * @param wowzaUrl Wowza의 URL
     * @param wowzaApp Wowza의 서비스 App name
     * @param wowzaSeq Wowza서비스 Seq
     * @param wowzaId Wowza서비스 ID
     * @param playerMode 재생 모드
     * @param banChat ban chat 여부
     */
    public VideoData(String userNick, String masterNick, String videoTitle, String videoUrl, String ip
            , String port, String bRoom, List<String> banWord
            , String chatOn, String chatHistoryUrl, int homeMode, String chatFileUrl, String wowzaUrl, String wowzaApp, int wowzaSeq, String wowzaId, String playerMode, boolean banChat) {
        this.userNick = userNick;
        this.masterNick = masterNick;
        this.videoTitle = videoTitle;
        this.videoUrl = videoUrl;
        this.ip = ip;
        this.port = port;
        this.bRoom = bRoom;
        this.banWords = banWord;
        this.chatOn = chatOn;
        this.chatHistoryUrl = chatHistoryUrl;
        this.homeMode = homeMode;
        this.chatFileUrl = chatFileUrl;
        this.wowzaUrl = wowzaUrl;
        this.wowzaApp = wowzaApp;
        this.wowzaSeq = wowzaSeq;
        this.wowzaId = wowzaId;
        this.playerMode = playerMode;
        this.banChat = toFlag(banChat);
    }

    private String userNick;
    private String masterNick;
    private String videoTitle;
    private String videoUrl;
    private String ip;
    private String port;
    private String bRoom;

    private List<String> banWords = new ArrayList<>();
    private String chatOn;

    /** 이전채팅 자세히 보기 */
    private String chatHistoryUrl;

    /** 화면 표시 모드 */
    private int homeMode;

    /** 채팅 파일 서비스 Url */
    private String chatFileUrl;

    /** Wowza의 URL */
    private String wowzaUrl;

    /** Wowza의 서비스 App name */
    private String wowzaApp;

    /** Wowza서비스 Seq */
    private int wowzaSeq;

    /** Wowza서비스 ID */
    private String wowzaId;

    /** 재생 모드 */
    private String playerMode;

    private byte banChat;

    public VideoData(Parcel in) {

        userNick = in.readString();
        masterNick = in.readString();
        videoTitle = in.readString();
        videoUrl = in.readString();
        ip = in.readString();
        port = in.readString();
        bRoom = in.readString();

        // 금지어 목록
        in.readStringList(banWords);

        chatOn = in.readString();
        chatHistoryUrl = in.readString();
        homeMode = in.readInt();
        chatFileUrl = in.readString();
        wowzaUrl = in.readString();
        wowzaApp = in.readString();
        wowzaSeq = in.readInt();
        wowzaId = in.readString();
        playerMode = in.readString();
        banChat = in.readByte();

        vodList = in.createStringArrayList();
    }

    /**
     *
     * @param userNick 구독자의 이름 명칭
     * @param masterNick video로부터 전달된 방장의 닉네임
     * @param videoTitle video에 정의된 video의 title
     * @param videoUrl video에 정의된 url
     * @param ip video로부터 전달된 IP 주소
     * @param port video로부터 전달된 IP의 port
     * @param bRoom video의 roomID
     * @param chatOn 채팅 사용 여부 플래그
     * @param chatHistoryUrl 이전 채팅 보기 url
     * @param homeMode 화면 표시 모드
     * @param chatFileUrl 채팅 파일 서비스 UrL
     * @param vodList vod영상 리스트
     * @param banWord 금지어 목록
     */
    public VideoData(String userNick
            , String masterNick
            , String videoTitle
            , String videoUrl
            , String ip
            , String port
            , String bRoom
            , List<String> banWord
            , String chatOn
            , String chatHistoryUrl
            , int homeMode
            , String chatFileUrl
            , ArrayList<String> vodList) {

        this.userNick = userNick;
        this.masterNick = masterNick;
        this.videoTitle = videoTitle;
        this.videoUrl = videoUrl;
        this.ip = ip;
        this.port = port;
        this.bRoom = bRoom;
        this.banWords = banWord;
        this.chatOn = chatOn;
        this.chatHistoryUrl = chatHistoryUrl;
        this.homeMode = homeMode;
        this.chatFileUrl = chatFileUrl;

        this.vodList.clear();
        this.vodList.addAll(vodList);
    }

    private List<String> vodList = new ArrayList<>();

    public String getWowzaUrl() {
        return this.wowzaUrl;
    }

    public String getIp() {
        return this.ip;
    }

    public String getChatFileUrl() {
        return this.chatFileUrl;
    }

    /** Wowza서비스 ID 설정 */
    public void setWowzaId(String wowzaId) {
        this.wowzaId = wowzaId;
    }

    public String getChatHistoryUrl() {
        return this.chatHistoryUrl;
    }

    public List<String> getBanWord() { return this.banWords; }

    /** Wowza의 서비스 App name 설정 */
    public void setWowzaApp(String wowzaApp) {
        this.wowzaApp = wowzaApp;
    }

    public int getWowzaSeq() {
        return this.wowzaSeq;
    }

    /** Wowza의 URL 설정 */
    public void setWowzaUrl(String wowzaUrl) {
        this.wowzaUrl = wowzaUrl;
    }
    public String getWowzaId() {
        return this.wowzaId;
    }
    public String getChatOn() { return this.chatOn; }
    public String getPlayerMode() { return this.playerMode; }
    /** Wowza서비스 Seq 설정 */
    public void setWowzaSeq(int wowzaSeq) {
        this.wowzaSeq = wowzaSeq;
    }
    /**
     * @return ban chat 여부 (true-ban chat, false-allow chat)
     */
    public boolean isBanChat() {
        return this.fromFlag(this.banChat);
    }

    /** video에 정의된 url */
    public String getVideoUrl() { return this.videoUrl; }
    /** video로부터 전달된 방장의 닉네임 */
    public String getMasterNick() { return this.masterNick; }
    /** video에 정의된 video의 title */
    public String getVideoTitle() { return this.videoTitle; }
    public String getUserNick() { return this.userNick; }
    public String getbRoom() { return this.bRoom; }
    public String getPort() { return this.port; }
    public int getHomeMode() { return this.homeMode; }
    public String getWowzaApp() { return this.wowzaApp; }
    public List<String> getVodList() { return this.vodList; }

    private byte toFlag(boolean value) {
        return (byte)(value ? 1 : 0);
    }

    private boolean fromFlag(byte value) {
        return value != 0;
    }

    /**
     * Describe the kinds of special objects contained in this Parcelable
     * instance's marshaled representation. For example, if the object will
     * include a file descriptor in the output of {@link #writeToParcel(Parcel, int)},
     * the return value of this method must include the
     * {@link #CONTENTS_FILE_DESCRIPTOR} bit.
     *
     * @return a bitmask indicating the set of special object types marshaled
     * by this Parcelable object instance.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {

        dest.writeString(userNick);
        dest.writeString(masterNick);
        dest.writeString(videoTitle);
        dest.writeString(videoUrl);
        dest.writeString(ip);
        dest.writeString(port);
        dest.writeString(bRoom);
        dest.writeStringList(banWords);
        dest.writeString(chatOn);
        dest.writeString(chatHistoryUrl);
        dest.writeInt(homeMode);
        dest.writeString(chatFileUrl);
        dest.writeString(wowzaUrl);
        dest.writeString(wowzaApp);
        dest.writeInt(wowzaSeq);
        dest.writeString(wowzaId);
        dest.writeString(playerMode);
        dest.writeByte(banChat);
        dest.writeStringList(vodList);
    }

    public static final Creator<VideoData> CREATOR = new VideoDataCreator();
}
