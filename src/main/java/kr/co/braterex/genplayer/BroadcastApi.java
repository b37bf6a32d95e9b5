/*
 * Retrofit service with two POST calls that report a user entering and leaving a broadcast room.
 * Each call sends the room, position, nickname, server address, user id and site id as query
 * parameters and returns the raw response body as an RxJava Observable.
 */
package kr.co.braterex.genplayer;

import io.reactivex.Observable;

import okhttp3.ResponseBody;

import retrofit2.http.POST;
import retrofit2.http.Query;

public interface BroadcastApi {
    /**
     * Both constants are computed once when the interface initialises; neither call below refers
     * to them.
     */
    String FIRST_CONSTANT = PlaybackStats.decodeString("");
    String SECOND_CONSTANT = PacketWriter.unscrambleString("");

    @POST("LogOutBroad_mobile.asp")
    Observable<ResponseBody> logOut(@Query("bRoom") String room, @Query("Position") int position, @Query("UserNick") String userNick, @Query("ServerIP") String serverIp, @Query("UserId") String userId, @Query("siteID") String siteId);

    @POST("LogInBroad_mobile.asp")
    Observable<ResponseBody> logIn(@Query("bRoom") String room, @Query("Position") int position, @Query("UserNick") String userNick, @Query("ServerIP") String serverIp, @Query("UserId") String userId, @Query("siteID") String siteId);
}
