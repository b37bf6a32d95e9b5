/*
 * Declares a push server's device, channel and metadata HTTP API as a Retrofit interface. Each
 * method maps to a relative path and returns an RxJava2 Observable whose body Gson decodes into
 * one of the model classes. create() builds the implementation. The base URL comes from the
 * "wings.push.server" system property, falling back to the built-in constant. The HTTP client
 * depends on the Android API level. Because RxJava2CallAdapterFactory.create() is used without a
 * scheduler, a request is sent only when its Observable is subscribed, and it runs on the
 * subscribing thread.
 */
package wings.retrofit

import io.reactivex.Observable

import java.util.ArrayList
import java.util.HashMap

import okhttp3.ResponseBody

import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

import wings.retrofit.model.ChannelGson
import wings.retrofit.model.CheckDeviceGson
import wings.retrofit.model.ClearChannelGson
import wings.retrofit.model.ClearMetadataGson
import wings.retrofit.model.DeviceIDGson
import wings.retrofit.model.MetadataGson
import wings.retrofit.model.PutMetadataGson
import wings.retrofit.model.RandomKeyGson
import wings.retrofit.model.RemoveMetadataGson
import wings.retrofit.model.SubscribeChannelGson
import wings.retrofit.model.UnSubscribeChannelGson
import wings.retrofit.model.UpdateGson
import wings.retrofit.tls.NoSSLv3OkHttpClient

interface WingsRetrofitService {
    /**
     * Retrofit appends the four arguments as query parameters in declaration order, so
     * randomKey("a", "b", "c", "1") requests device/randomKey?os=a&service=b&app=c&version=1.
     */
    @GET(RANDOM_KEY)
    fun randomKey(@Query(RANDOM_KEY_QUERY_OS) os: String,
                  @Query(RANDOM_KEY_QUERY_SERVICE) service: String,
                  @Query(RANDOM_KEY_QUERY_APP) app: String,
                  @Query(RANDOM_KEY_QUERY_VERSION) version: String): Observable<RandomKeyGson>

    /**
     * Gson writes the List<String> body as a JSON array that keeps the list's order, so the server
     * sees values only by position; the same holds for every List body below.
     */
    @POST(REGISTER_DEVICE)
    fun registDevice(@Body raw: List<String>): Observable<DeviceIDGson>

    @POST(CHECK_DEVICE)
    fun checkDevice(@Body raw: List<String>): Observable<CheckDeviceGson>

    @POST(UPDATE_DEVICE)
    fun updateDevice(@Body raw: List<String>): Observable<DeviceIDGson>

    @POST(UNREGISTER_DEVICE)
    fun unregisterDevice(@Body raw: List<String>): Observable<DeviceIDGson>

    @POST(UPDATE_CHECK)
    fun updateCheck(@Body raw: List<String>): Observable<UpdateGson>

    /**
     * A HashMap body becomes a JSON object, and the response is expected to be a JSON array,
     * decoded element by element into the list.
     */
    @POST(SUBSCRIBE_CHANNEL)
    fun subscribeChannel(@Body raw: HashMap<String, Any>): Observable<List<SubscribeChannelGson>>

    /**
     * The parameter type is ArrayList, not List, so callers must pass an ArrayList instance.
     */
    @POST(UNSUBSCRIBE_CHANNEL)
    fun unsubscribeChannel(@Body raw: ArrayList<String>): Observable<UnSubscribeChannelGson>

    @POST(CLEAR_CHANNELS)
    fun clearChannels(@Body raw: List<String>): Observable<ClearChannelGson>

    @POST(GET_CHANNEL_LIST)
    fun getChannelList(@Body raw: List<String>): Observable<ChannelGson>

    @POST(PUT_METADATA)
    fun putMetadata(@Body raw: HashMap<String, Any>): Observable<List<PutMetadataGson>>

    @POST(GET_METADATA)
    fun getMetadata(@Body raw: List<String>): Observable<MetadataGson>

    /**
     * ResponseBody skips Gson conversion and hands back the raw body, which the caller must read
     * and close to release the connection.
     */
    @POST(GET_ALL_METADATA)
    fun getAllMetadata(@Body raw: List<String>): Observable<ResponseBody>

    @POST(CLEAR_METADATA)
    fun clearMetadata(@Body raw: List<String>): Observable<ClearMetadataGson>

    @POST(REMOVE_METADATA)
    fun removeMetadata(@Body raw: List<String>): Observable<RemoveMetadataGson>
    companion object {
        // Retrofit rejects a base URL whose path does not end in "/", and the property override
        // used in create() must satisfy the same rule.
        private const val SMART_PUSH_SERVER = "https://notify.example/"

        // None of the paths starts with "/", so each resolves under the base URL's path instead of
        // replacing it.
        private const val RANDOM_KEY = "device/randomKey"
        private const val RANDOM_KEY_QUERY_OS = "os"
        private const val RANDOM_KEY_QUERY_SERVICE = "service"
        private const val RANDOM_KEY_QUERY_APP = "app"
        private const val RANDOM_KEY_QUERY_VERSION = "version"

        private const val REGISTER_DEVICE = "device/registerDeviceEx"
        private const val CHECK_DEVICE = "device/checkDeviceIdentifier"
        private const val UPDATE_DEVICE = "device/updateDevice"
        private const val UNREGISTER_DEVICE = "device/unregisterDevice"
        private const val UPDATE_CHECK = "device/checkVersion"
        private const val SUBSCRIBE_CHANNEL = "device/subscribeChannels"
        private const val UNSUBSCRIBE_CHANNEL = "device/unsubscribeChannel"
        private const val CLEAR_CHANNELS = "device/clearChannels"
        private const val GET_CHANNEL_LIST = "device/getChannelList"
        private const val PUT_METADATA = "device/putMetadatas"
        private const val GET_METADATA = "device/getMetadata"
        private const val GET_ALL_METADATA = "device/getAllMetadataEx"
        private const val CLEAR_METADATA = "device/clearMetadatas"
        private const val REMOVE_METADATA = "device/removeMetadata"

        // Each call builds a new Retrofit and Gson converter and reads the system property again,
        // so changing the property later affects only services created afterwards.
        fun create(): WingsRetrofitService {
            // Lollipop devices connect without the TLS-fixing client
            if (android.os.Build.VERSION.SDK_INT == android.os.Build.VERSION_CODES.LOLLIPOP || android.os.Build.VERSION.SDK_INT == android.os.Build.VERSION_CODES.LOLLIPOP_MR1) {
                // No client() is set here, so Retrofit creates its own default OkHttpClient.
                return Retrofit.Builder()
                        .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                        .addConverterFactory(GsonConverterFactory.create())
                        .baseUrl(System.getProperty("wings.push.server", SMART_PUSH_SERVER))
                        .build()
                        .create(WingsRetrofitService::class.java)
            } else {
                // All other API levels, including those below Lollipop, use
                // NoSSLv3OkHttpClient.fixTlsVersionsClient.
                return Retrofit.Builder()
                        .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                        .addConverterFactory(GsonConverterFactory.create())
                        .client(NoSSLv3OkHttpClient.fixTlsVersionsClient)
                        .baseUrl(System.getProperty("wings.push.server", SMART_PUSH_SERVER))
                        .build()
                        .create(WingsRetrofitService::class.java)
            }
        }
    }
}
