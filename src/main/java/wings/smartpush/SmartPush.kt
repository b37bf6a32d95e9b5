/*
 * Wraps a push-messaging backend for one Android device. It keeps a device identifier and an FCM
 * token through WingsPreference, and calls WingsRetrofitService to register the device, update its
 * token, and manage its channels and metadata. initiate runs setup by choosing between
 * registerDevice and updateDevice from what is stored. registerDevice stores the server-issued
 * serial, which every later request reads back as its device id. Each request runs on a new
 * thread, reports its outcome to a callback on the main thread, logs failures to Crashlytics and
 * returns a Disposable that cancels the pending call.
 */
package wings.smartpush

import android.content.Context

import com.crashlytics.android.Crashlytics
import com.google.android.gms.common.GoogleApiAvailabilityLight
import com.google.firebase.iid.FirebaseInstanceId

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

import kr.co.braterex.wings.R

import org.json.JSONObject

import wings.preference.WingsPreference
import wings.retrofit.WingsRetrofitService
import wings.retrofit.model.SubscribeChannelGson

object SmartPush {

    /**
     * Result code the server puts in a response's result field to signal success; every other
     * value is treated as failure.
     */
    private const val SMARTPUSH_SUCCESS = "SUCC"

    /**
     * Holds SIGN_IN's code, so every registration sends "1" as its fourth parameter.
     */
    private val IS_SANDBOX = SmartPushState.SIGN_IN.state

    /**
     * Pairs each state with its string code; FAIL's "-1" also serves as the catch-all for codes
     * that match nothing.
     */
    enum class SmartPushState(val state: String) {
        FAIL("-1"),
        NONE("0"),
        SIGN_IN("1"),
        SIGN_OUT("2"),
        SANDBOX("3");

        companion object {
            /**
             * Maps a code back to its state by exact string match, so "2" gives SIGN_OUT. Any
             * unmatched code, including "-1" itself, reaches the else branch and yields FAIL, so
             * the result is never null.
             */
            fun setState(state: String): SmartPushState {
                return when (state) {
                    NONE.state -> NONE
                    SIGN_IN.state -> SIGN_IN
                    SIGN_OUT.state -> SIGN_OUT
                    SANDBOX.state -> SANDBOX
                    else -> FAIL
                }
            }
        }
    }

    /**
     * Called after a successful registration to store the server's serial, which later requests
     * send as the device id.
     */
    internal fun saveDeviceIdentifier(context: Context, deviceId: String) {
        WingsPreference(context).deviceIdentifier = deviceId
    }

    /**
     * Stores the FCM token so that initiate can tell on its next run whether the token has
     * changed.
     */
    internal fun saveDeviceToken(context: Context, deviceToken: String) {
        WingsPreference(context).token = deviceToken
    }

    /**
     * A blank stored identifier counts as unregistered; the request methods apply this same test
     * before contacting the server.
     */
    fun hasDeviceIdentifier(context: Context): Boolean =
            WingsPreference(context).deviceIdentifier.isNotBlank()

    fun loadDeviceIdentifier(context: Context): String =
            WingsPreference(context).deviceIdentifier

    fun loadDeviceToken(context: Context): String =
            WingsPreference(context).token

    // 1. 이전에 저장된 deviceId가 있는지. 없다면 등록. 있다면 2번.
    // 2. 이전에 저장된 deviceToken이 있는지. 없다면 갱신. 있다면 3번.
    // 3.1 이전 deviceToken과 새로 가져온 deviceToken이 같은지. 같다면 초기화 종료. 다르다면 3.2.
    // 3.2. 갱신

    fun initiate(appContext: Context,
                 listener: (Boolean) -> Unit): Disposable {
        // Read before the asynchronous token request, so the register-or-update choice uses the id
        // stored at call time.
        val oldDeviceId = loadDeviceIdentifier(appContext)

        // Returned at once, before any request exists; requests are added when the token arrives.
        // Adding to a CompositeDisposable that is already disposed disposes the new item at once,
        // so disposing early also cancels the later request.
        val disposables = CompositeDisposable()


        // Without an executor, the Task listener runs on the main thread, so listener is called
        // there in every branch below.
        FirebaseInstanceId.getInstance().instanceId.addOnCompleteListener { task ->
            if (!task.isSuccessful) {
                // The token fetch failed, so nothing is sent to the server and the stored token
                // stays as it was.
                listener(false)
                return@addOnCompleteListener
            }

            // A successful task with no token returns without calling listener, so the caller gets
            // no result in that case.
            val newToken = task.result?.token ?: return@addOnCompleteListener

            // No stored id means the device was never registered. registerDevice stores the new
            // serial before its callback runs, so later calls find an id.
            if (oldDeviceId.isBlank()) {
                //등록.
                disposables.add(registerDevice(appContext, newToken) { success ->
                    saveDeviceToken(appContext, newToken)
                    // The new token was already stored at this point, whether success is true or
                    // false.
                    listener(success)
                })
            } else {
                // A device with an id but no stored token still goes to updateDevice rather than a
                // new registration, so the server keeps the existing serial.
                val oldToken = loadDeviceToken(appContext)
                if (oldToken.isBlank()) {
                    // 갱신.
                    disposables.add(updateDevice(appContext, newToken) { success ->
                        if (success) saveDeviceToken(appContext, newToken)
                        listener(success)
                    })
                } else {
                    // Only a changed token costs a network call. The token is saved only after the
                    // server accepts it, so a failed update is tried again on the next initiate.
                    if (newToken != oldToken) {
                        //갱신.
                        disposables.add(updateDevice(appContext, newToken) { success ->
                            if (success) saveDeviceToken(appContext, newToken)
                            listener(success)
                        })
                    } else {
                        // The token is the same as last time, so this reports success
                        // synchronously without contacting the server.
                        listener(true)
                    }
                }
            }
        }

        // Disposing this cancels whichever request was started; it does not cancel the Firebase
        // token task.
        return disposables
    }

    private fun checkGooglePlayService(context: Context): String {
        GoogleApiAvailabilityLight.getInstance().isGooglePlayServicesAvailable(context)

        return "테스트 중 입니다."
    }

    /**
     * @param deviceToken FCM에서 수신받은 Token.
     */
    internal fun registerDevice(context: Context,
                                deviceToken: String,
                                listener: (Boolean) -> Unit): Disposable {
        // Holds only the single Retrofit subscription. On early failure it is returned empty, with
        // listener already called synchronously on the caller's thread.
        val disposables = CompositeDisposable()

        // A blank token is rejected before the request is built, so the server never receives an
        // empty token.
        if (deviceToken.isBlank()) {
            Crashlytics.log("Device registration error::Token is null or blank")
            listener(false)

            return disposables
        }

        // Positional parameters: package name, push type "fcm", token and IS_SANDBOX, in the order
        // the service method receives them.
        val params = listOf(
                context.packageName,
                "fcm",
                deviceToken,
                IS_SANDBOX
        )

        // subscribeOn(newThread) runs the network call off the main thread, and
        // observeOn(mainThread) delivers the result back there, so listener may touch the UI.
        disposables.add(WingsRetrofitService.create()
                .registDevice(params)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ response ->
                    if (response.result != SMARTPUSH_SUCCESS) {
                        // The server refused registration, so no serial is stored;
                        // hasDeviceIdentifier stays false and the next initiate tries to register
                        // again.
                        Crashlytics.log(response.message)
                        listener(false)
                    } else {
                        // response.serial becomes the device id that every later request sends. It
                        // is stored before listener runs, so code inside listener can already use
                        // it.
                        saveDeviceIdentifier(context, response.serial)
                        listener(true)
                    }
                }) { error ->
                    Crashlytics.log("Device registration error::Retrofit error ${error.message}")
                    Crashlytics.logException(error)
                    listener(false)
                })

        return disposables
    }

    /**
     * Replaces the token the server holds for the stored device id. The token is not saved locally
     * here; initiate does that on success.
     */
    internal fun updateDevice(context: Context, deviceToken: String, listener: (Boolean) -> Unit): Disposable {
        val disposables = CompositeDisposable()

        if (deviceToken.isBlank()) {
            Crashlytics.log("Device update error::Token is null or blank")
            listener(false)

            return disposables
        }

        // An update needs the serial from an earlier registration; without one it fails instead of
        // registering.
        val deviceId = loadDeviceIdentifier(context)

        if (deviceId.isBlank()) {
            Crashlytics.log("Device update error::Device id is blank")
            listener(false)

            return disposables
        }

        // Sent as device id, then token.
        val params = listOf(
                deviceId,
                deviceToken
        )

        disposables.add(WingsRetrofitService.create()
                .updateDevice(params)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ response ->
                    if (response.result == SMARTPUSH_SUCCESS) {
                        listener(true)
                    } else {
                        Crashlytics.log("Device update error::Server error ${response.message}")
                        listener(false)
                    }
                }) { error ->
                    Crashlytics.log("Device update error::Retrofit error ${error.message}")
                    Crashlytics.logException(error)
                    listener(false)
                })

        return disposables
    }

    /**
     * Asks the server to drop the device. The locally stored id and token are left in place, so
     * hasDeviceIdentifier still returns true afterwards.
     */
    fun unregisterDevice(context: Context,
                         listener: (Boolean) -> Unit): Disposable {
        val disposables = CompositeDisposable()

        val deviceId = loadDeviceIdentifier(context)

        if (deviceId.isBlank()) {
            Crashlytics.log("Device unregistration error::Device id is blank")
            listener(false)

            return disposables
        }

        val params = listOf(deviceId)

        disposables.add(WingsRetrofitService.create()
                .unregisterDevice(params)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ response ->
                    if (response.result == SMARTPUSH_SUCCESS) {
                        listener(true)
                    } else {
                        Crashlytics.log("Device unregistration error::Server error ${response.message}")
                        listener(false)
                    }
                }) { error ->
                    Crashlytics.log("Device unregistration error::Retrofit error ${error.message}")
                    Crashlytics.logException(error)
                    listener(false)
                })

        return disposables
    }


    /**
     * @param channels 채널 string.
     */
    fun subscribeChannels(context: Context,
                          listener: (Boolean) -> Unit,
                          vararg channels: String): Disposable {
        // Sends several channels in one request. listener comes before the vararg, so channels can
        // be passed as the trailing arguments.
        val disposables = CompositeDisposable()

        // An empty vararg fails at once; single blank channel strings are not checked.
        if (channels.isEmpty()) {
            Crashlytics.log("Channel subscribe error::Channel is empty")
            listener(false)

            return disposables
        }

        val deviceId = loadDeviceIdentifier(context)

        if (deviceId.isBlank()) {
            Crashlytics.log("Channel subscribe error::Device id is blank")
            listener(false)

            return disposables
        }

        // Unlike the positional calls, this body is keyed by names read from string resources, and
        // all channels go as one list under a single key.
        val params = hashMapOf(
                context.getString(R.string.device_idx) to deviceId,
                context.getString(R.string.channels) to channels.asList()
        )

        // The response is a list, and only its first element's result decides success. An empty
        // list makes response[0] throw, which RxJava 2 routes to the error callback, so listener
        // gets false.
        disposables.add(WingsRetrofitService.create()
                .subscribeChannel(params)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ response: List<SubscribeChannelGson> ->
                    if (response[0].result == SMARTPUSH_SUCCESS) {
                        listener(true)
                    } else {
                        Crashlytics.log("Channel subscribe error::Server error ${response[0].message}")
                        listener(false)
                    }
                }) { error ->
                    Crashlytics.log("Channel subscribe error::Retrofit error ${error.message}")
                    Crashlytics.logException(error)
                    listener(false)
                })

        return disposables
    }

    /**
     * @param channel 채널 string.
     */
    fun unsubscribeChannel(context: Context,
                           channel: String,
                           listener: (Boolean) -> Unit): Disposable {
        val disposables = CompositeDisposable()

        // Uses isEmpty, so a channel made only of spaces passes this check and is sent.
        if (channel.isEmpty()) {
            Crashlytics.log("Channel unsubscribe error::Channel is empty")
            listener(false)

            return disposables
        }

        val deviceId = loadDeviceIdentifier(context)

        if (deviceId.isBlank()) {
            Crashlytics.log("Channel unsubscribe error::Device id is blank")
            listener(false)

            return disposables
        }

        // Sent as device id, then channel name.
        val params = arrayListOf(deviceId, channel)

        disposables.add(WingsRetrofitService.create()
                .unsubscribeChannel(params)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ response ->
                    if (response.result == SMARTPUSH_SUCCESS) {
                        listener(true)
                    } else {
                        Crashlytics.log("Channel unsubscribe error::Server error ${response.message}")
                        listener(false)
                    }
                }) { error ->
                    Crashlytics.log("Channel unsubscribe error::Retrofit error ${error.message}")
                    Crashlytics.logException(error)
                    listener(false)
                })

        return disposables
    }

    /**
     * The list is null whenever the Boolean is false.
     */
    fun getChannelList(context: Context,
                       listener: (Boolean, List<String>?) -> Unit): Disposable {
        val disposables = CompositeDisposable()

        val deviceId = loadDeviceIdentifier(context)

        if (deviceId.isBlank()) {
            Crashlytics.log("Get Channel subscribe list error::Device id is blank")
            listener(false, null)

            return disposables
        }

        val params = listOf(deviceId)

        // No result code is checked here, so any response that parses counts as success. The
        // nested records are flattened into one list: [[a, b], [c]] becomes [a, b, c].
        disposables.add(WingsRetrofitService.create()
                .getChannelList(params)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ channels ->
                    listener(true, channels.records.flatten())
                }) { error ->
                    Crashlytics.log("Get Channel subscribe list error::Retrofit error ${error.message}")
                    Crashlytics.logException(error)
                    listener(false, null)
                })

        return disposables
    }

    /**
     * Sends only the device id; success needs the result code to equal SMARTPUSH_SUCCESS.
     */
    fun clearChannels(context: Context,
                      listener: (Boolean) -> Unit): Disposable {
        val disposables = CompositeDisposable()

        val deviceId = loadDeviceIdentifier(context)

        if (deviceId.isBlank()) {
            Crashlytics.log("Channel clear error::Device id is blank")
            listener(false)

            return disposables
        }

        val params = listOf(deviceId)

        disposables.add(WingsRetrofitService.create()
                .clearChannels(params)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ response ->
                    if (response.result == SMARTPUSH_SUCCESS) {
                        listener(true)
                    } else {
                        Crashlytics.log("Channel clear error::Server error ${response.message}")
                        listener(false)
                    }
                }) { error ->
                    Crashlytics.log("Channel clear error::Retrofit error ${error.message}")
                    Crashlytics.logException(error)
                    listener(false)
                })

        return disposables
    }

    /**
     * @param metadata Metadata map. (string, string)
     */
    fun putMetadata(context: Context,
                    metadata: Map<String, String>,
                    listener: (Boolean) -> Unit): Disposable {
        val disposables = CompositeDisposable()

        // An empty map is rejected; blank keys or values inside it are not checked.
        if (metadata.isEmpty()) {
            Crashlytics.log("Metadata put error::Metadata is empty")
            listener(false)

            return disposables
        }

        val deviceId = loadDeviceIdentifier(context)

        if (deviceId.isBlank()) {
            Crashlytics.log("Metadata put error::Device id is blank")
            listener(false)

            return disposables
        }

        // A keyed body as in subscribeChannels, with the whole metadata map under one
        // resource-named key.
        val params = hashMapOf(
                context.getString(R.string.device_idx) to deviceId,
                context.getString(R.string.metadatas) to metadata
        )

        // As in subscribeChannels, only the first response element decides success.
        disposables.add(WingsRetrofitService.create()
                .putMetadata(params)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ response ->
                    if (response[0].result == SMARTPUSH_SUCCESS) {
                        listener(true)
                    } else {
                        Crashlytics.log("Metadata put error::Server error ${response[0].message}")
                        listener(false)
                    }
                }) { error ->
                    Crashlytics.log("Metadata put error::Retrofit error ${error.message}")
                    Crashlytics.logException(error)
                    listener(false)
                })

        return disposables
    }

    /**
     * @param key 메타데이터 key.
     */
    fun getMetadata(context: Context,
                    key: String,
                    listener: (Boolean, String?) -> Unit): Disposable {
        // The String is null whenever the Boolean is false.
        val disposables = CompositeDisposable()

        // isBlank here, unlike unsubscribeChannel's isEmpty, also rejects keys made only of
        // spaces.
        if (key.isBlank()) {
            Crashlytics.log("Metadata get error::Metadata key is empty")
            listener(false, null)

            return disposables
        }

        val deviceId = loadDeviceIdentifier(context)

        if (deviceId.isBlank()) {
            Crashlytics.log("Metadata get error::Device id is empty")
            listener(false, null)

            return disposables
        }

        // Sent as device id, then key.
        val params = listOf(deviceId, key)

        // Success is judged by a non-null value rather than by a result code, so a key with no
        // value reports false.
        disposables.add(WingsRetrofitService.create()
                .getMetadata(params)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ response ->
                    if (response.value != null) {
                        listener(true, response.value)
                    } else {
                        // On failure this logs the response's key field rather than a server
                        // message.
                        Crashlytics.log("Metadata get error::Server error ${response.key}")
                        listener(false, null)
                    }
                }) { error ->
                    Crashlytics.log("Metadata get error::Retrofit error ${error.message}")
                    Crashlytics.logException(error)
                    listener(false, null)
                })

        return disposables
    }

    /**
     * Passes the body parsed as JSON, or null when the Boolean is false.
     */
    fun getAllMetadata(context: Context,
                       listener: (Boolean, JSONObject?) -> Unit): Disposable {
        val disposables = CompositeDisposable()

        val deviceId = loadDeviceIdentifier(context)

        if (deviceId.isBlank()) {
            Crashlytics.log("All metadata get error::Device id is empty")
            listener(false, null)

            return disposables
        }

        val params = listOf(deviceId)

        // The success callback builds a new JSONObject by parsing the body's text. In RxJava
        // 2, an exception thrown there goes to the error callback below, so a parse failure
        // reports false.
        disposables.add(WingsRetrofitService.create()
                .getAllMetadata(params)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ response ->
                    listener(true, JSONObject(response.string()))
                }) { error ->
                    error.printStackTrace()
                    Crashlytics.log("All metadata get error::Retrofit error ${error.message}")
                    Crashlytics.logException(error)
                    listener(false, null)
                })

        return disposables
    }

    /**
     * @param key 삭제할 메타데이터 key 입니다.
     */
    fun removeMetadata(context: Context,
                       key: String,
                       listener: (Boolean) -> Unit): Disposable {
        // Rejects blank keys before any request, as getMetadata does.
        val disposables = CompositeDisposable()

        if (key.isBlank()) {
            Crashlytics.log("Metadata remove error::Metadata key is empty")
            listener(false)

            return disposables
        }

        val deviceId = loadDeviceIdentifier(context)

        if (deviceId.isBlank()) {
            Crashlytics.log("Metadata remove error::Device id is empty")
            listener(false)

            return disposables
        }

        // Sent as device id, then the key to delete.
        val params = listOf(deviceId, key)

        disposables.add(WingsRetrofitService.create()
                .removeMetadata(params)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ response ->
                    if (response.result == SMARTPUSH_SUCCESS) {
                        listener(true)
                    } else {
                        Crashlytics.log("Metadata remove error::Server error ${response.message}")
                        listener(false)
                    }
                }) { error ->
                    Crashlytics.log("Metadata remove error::Retrofit error ${error.message}")
                    Crashlytics.logException(error)
                    listener(false)
                })

        return disposables
    }

    /**
     * Sends only the device id; like removeMetadata, it succeeds only when the result code equals
     * SMARTPUSH_SUCCESS.
     */
    fun clearMetadata(context: Context,
                      listener: (Boolean) -> Unit): Disposable {
        val disposables = CompositeDisposable()

        val deviceId = loadDeviceIdentifier(context)

        if (deviceId.isBlank()) {
            Crashlytics.log("Metadata clear error::Device id is empty")
            listener(false)

            return disposables
        }

        val params = listOf(deviceId)

        disposables.add(WingsRetrofitService.create()
                .clearMetadata(params)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ response ->
                    if (response.result == SMARTPUSH_SUCCESS) {
                        listener(true)
                    } else {
                        Crashlytics.log("Metadata clear error::Server error ${response.message}")
                        listener(false)
                    }
                }) { error ->
                    Crashlytics.log("Metadata clear error::Retrofit error ${error.message}")
                    Crashlytics.logException(error)
                    listener(false)
                })

        return disposables
    }
}
