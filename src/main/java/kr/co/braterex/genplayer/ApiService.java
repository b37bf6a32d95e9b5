/*
 * Declares the HTTP calls the player makes through Retrofit. Each method turns its arguments into
 * query parameters on a GET request relative to the client's base URL, and returns an RxJava
 * Observable that emits the converted body. The live list, live type and ban checks come in pairs
 * that hit the same endpoint and differ only in sending bRoom or a_nick. The host constants are
 * computed once, when the interface is first initialized, by decoding helpers.
 */
package kr.co.braterex.genplayer;

import io.reactivex.Observable;

import kr.co.braterex.genplayer.net.retrofit.json.LiveGsonData;

import okhttp3.ResponseBody;

import retrofit2.http.GET;
import retrofit2.http.Query;
import retrofit2.http.Url;

public interface ApiService {


    /* Host */
    String HOST_MAIN           = PlayerStateFlags.unscrambleString("");
    String HOST_LIVE           = LayoutNode.decodeText("");
    String HOST_VOD            = PlayerStateFlags.unscrambleString("");
    String HOST_CHAT           = LayoutNode.decodeText("");
    String HOST_STATIC         = PlayerStateFlags.unscrambleString("");
    String HOST_API            = LayoutNode.decodeText("");
    String HOST_ALT            = PlayerStateFlags.unscrambleString("");
    String HOST_NOTICE         = LayoutNode.decodeText("");
    String HOST_CDN            = PlayerStateFlags.unscrambleString("");
    String HOST_STREAM         = LayoutNode.decodeText("");
    String HOST_ROOT           = PlayerStateFlags.unscrambleString("");
    String HOST_ASSET          = LayoutNode.decodeText("");

    /* STREAM */
    @GET("live_list_json.asp")
    Observable<LiveGsonData> getLiveList(
            @Query("idx")                String idx,
            @Query("bRoom")              String bRoom,
            @Query("u_nick")             String u_nick
    );

    /**
     * Uses the same endpoint as getLiveList, but sends a_nick in place of bRoom to pick the
     * broadcast.
     */
    @GET("live_list_json.asp")
    Observable<LiveGsonData> getLiveListByAnchor(
            @Query("idx")                String idx,
            @Query("a_nick")             String a_nick,
            @Query("u_nick")             String u_nick
    );

    /**
     * An Observable<String> hands back the raw body text, so the Retrofit instance must carry a
     * converter that can produce a String.
     */
    @GET("live_type_info.asp")
    Observable<String> checkLiveType(
            @Query("idx")                String idx,
            @Query("bRoom")              String bRoom,
            @Query("u_nick")             String u_nick
    );

    @GET("live_type_info.asp")
    Observable<String> getLiveTypeInfoByAnchor(
            @Query("idx")                String idx,
            @Query("a_nick")             String a_nick,
            @Query("u_nick")             String u_nick
    );

    @GET("vod_info.asp")
    Observable<String> getVodInfo(
            @Query("idx")                String idx,
            @Query("vod_id")             String vod_id
    );

    @GET("user_banCheck.asp")
    Observable<String> checkBan(
            @Query("idx")                String idx,
            @Query("bRoom")              String bRoom,
            @Query("u_nick")             String u_nick
    );

    @GET("user_banCheck.asp")
    Observable<String> checkBanByAnchor(
            @Query("idx")                String idx,
            @Query("a_nick")             String a_nick,
            @Query("u_nick")             String u_nick
    );

    @GET("pkts_Gachinet.xml")
    Observable<String> getGachinetPackets();


    /**
     * Because encoded = true stops Retrofit from percent-encoding vod_url again, the caller must
     * pass a value that is already URL-encoded, or characters such as spaces or ampersands would
     * break the query.
     */
    @GET("vod_chat_info.asp")
    Observable<String> getVodChatInfo(
            @Query("idx")                String idx,
            @Query(value = "vod_url", encoded = true)   String vod_url
    );

    @GET
    Observable<ResponseBody> download(@Url String url);
}
