/*
 * Holds stream and chat server settings together with the LiveGsonData they came from. Fields
 * marked SerializedName tie Gson to JSON keys spelled differently, such as ServerIP for serverIp.
 * The unannotated fields use their own names under Gson's default naming.
 */
package kr.co.braterex.genplayer;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import kr.co.braterex.genplayer.net.retrofit.json.LiveGsonData;

/**
 * 스트림과 채팅 서버 설정을 담는 데이터 클래스다.
 */
public class StreamConfig {
    /**
     * Final and set only by the constructor, unlike the other fields, which stay public and
     * mutable.
     */
    public final LiveGsonData liveData;

    @SerializedName("ServerIP")
    public String serverIp;
    @SerializedName("ServerPort")
    public int serverPort;
    @SerializedName("bRoom")
    public String room;
    @SerializedName("wowza_seq")
    public int wowzaSeq;
    @SerializedName("wowza_id")
    public String wowzaId;
    @SerializedName("wowza_url")
    public String wowzaUrl;
    @SerializedName("wowza_app")
    public String wowzaApp;
    @SerializedName("streamUrl")
    public String streamUrl;
    @SerializedName("chaton")
    public String chatOn;
    @SerializedName("chat_file")
    public String chatFile;
    @SerializedName("nickName")
    public String nickName;
    /**
     * The singular JSON key banWord holds a list of strings.
     */
    @SerializedName("banWord")
    public List<String> banWords;
    public String url;
    public String title;
    public int seq;
    public String nick;
    public String thumbnail;
    public List<String> images;
    public String startTime;
    public String endTime;
    public String category;
    public String description;
    public String notice;
    public String extraInfo;

    public StreamConfig(LiveGsonData liveData) {
        this.liveData = liveData;
    }
}
