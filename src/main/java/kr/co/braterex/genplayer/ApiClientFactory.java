/*
 * Builds Retrofit service proxies whose calls return RxJava 2 types. Each factory method creates a
 * new Retrofit instance, so no client is cached or shared between calls. createScalarApi and
 * createTextApi use the scalars converter, which hands bodies back as plain strings or primitives,
 * while createGsonApi maps JSON bodies through Gson; all three produce an ApiService over a base
 * URL from ByteArray.decodeText. createLoginApi targets BroadcastApi instead and takes its base
 * URL from PacketWriter.unscrambleString.
 */
package kr.co.braterex.genplayer;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.converter.scalars.ScalarsConverterFactory;

public class ApiClientFactory {
    /**
     * Decoded once when the class is initialized; the factory methods below decode their base URLs
     * again on every call rather than reading these fields.
     */
    public static final String ENDPOINT_LOGIN = PacketWriter.unscrambleString("");
    public static final String ENDPOINT_API = ByteArray.decodeText("");
    public static final String ENDPOINT_SERVICE = PacketWriter.unscrambleString("");

    public static ApiService createScalarApi(){
        RxJava2CallAdapterFactory rxAdapterFactory = RxJava2CallAdapterFactory.create();

        // Retrofit's build step throws if the decoded base URL is not a valid HTTP URL, or if it
        // has a path that does not end in a slash.
        Retrofit build = new Retrofit.Builder()
                .addCallAdapterFactory(rxAdapterFactory)
                .addConverterFactory(ScalarsConverterFactory.create())
                .baseUrl(ByteArray.decodeText(""))
                .build();

        // create returns a new dynamic proxy, so each call to this method yields a separate
        // service object.
        return build.create(ApiService.class);
    }

    public static ApiService createGsonApi(){
        RxJava2CallAdapterFactory rxAdapterFactory = RxJava2CallAdapterFactory.create();

        Retrofit build = new Retrofit.Builder()
                .addCallAdapterFactory(rxAdapterFactory)
                .addConverterFactory(GsonConverterFactory.create())
                .baseUrl(ByteArray.decodeText(""))
                .build();

        return build.create(ApiService.class);
    }
    /**
     * Same scalars setup as createScalarApi, but bound to BroadcastApi and a different base URL
     * source.
     */
    public static BroadcastApi createLoginApi(){
        RxJava2CallAdapterFactory rxAdapterFactory = RxJava2CallAdapterFactory.create();

        Retrofit build = new Retrofit.Builder()
                .addCallAdapterFactory(rxAdapterFactory)
                .addConverterFactory(ScalarsConverterFactory.create())

                .baseUrl(PacketWriter.unscrambleString(""))
                .build();

        return build.create(BroadcastApi.class);
    }

    public static ApiService createTextApi(){
        RxJava2CallAdapterFactory rxAdapterFactory = RxJava2CallAdapterFactory.create();

        Retrofit build = new Retrofit.Builder()
                .addCallAdapterFactory(rxAdapterFactory)
                .addConverterFactory(ScalarsConverterFactory.create())
                .baseUrl(ByteArray.decodeText(""))
                .build();

        return build.create(ApiService.class);
    }

}
