/*
 * Supplies a random key to a callback. A key already saved in WingsPreference is passed back at
 * once with true, and null is returned. Otherwise the key is requested from the server through
 * WingsRetrofitService on a new thread, and the reply is delivered on the main thread to a result
 * consumer. In that case the Disposable is returned so the caller can cancel the request. The two
 * overloads differ only in whether the package name or a caller-given app name is sent, and in
 * which consumer handles the reply.
 */
package wings.smartpush

import android.content.Context
import android.content.pm.PackageManager
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers
import com.crashlytics.android.Crashlytics
import wings.preference.WingsPreference
import wings.retrofit.WingsRetrofitService

object WingsRandomKey {
    private const val OS = "android"

    /**
     * 랜덤키 생성을 시도한다.
     * @param context              : Context
     * @param service
     * @param listener
     */
    @Throws(PackageManager.NameNotFoundException::class)
    fun getRandomKey(
        context: Context,
        service: String,
        listener: (Boolean, String) -> Unit
    ): Disposable? {
        val randomKey = WingsPreference(context).randomKey

        // An empty or whitespace-only saved key counts as missing and triggers a server request.
        if (randomKey.isBlank()) {
            val retrofitService = WingsRetrofitService.create()
            val packageName = context.packageName
            // getPackageInfo can throw NameNotFoundException, which is declared above; a null
            // versionName is sent as an empty string.
            val versionName = context.packageManager.getPackageInfo(context.packageName, 0).versionName ?: ""

            return retrofitService.randomKey(OS, service, packageName, versionName)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(RandomKeyResultConsumer(listener, context), Consumer {
                    Crashlytics.logException(it)
                    listener.invoke(false, "exception: ${it.stackTrace}")
                })

        } else {
            // On this path the listener runs synchronously on the calling thread, before the
            // method returns.
            listener.invoke(true, randomKey)
        }
        // Null means no request is in flight, so there is nothing to dispose.
        return null
    }

    /**
     * 랜덤키 생성을 시도한다.
     * @param context              : Context
     * @param service
     * @param appName              : 외부앱이름. 제품에서 사용하는 이름과 다를 경우 사용한다.
     * @param listener
     */
    @Throws(PackageManager.NameNotFoundException::class)
    fun getRandomKey(
        context: Context,
        service: String,
        appName: String,
        listener: (Boolean, String) -> Unit
    ): Disposable? {
        val randomKey = WingsPreference(context).randomKey

        if (randomKey.isBlank()) {
            val retrofitService = WingsRetrofitService.create()
            val versionName = context.packageManager.getPackageInfo(context.packageName, 0).versionName ?: ""

            // The caller's appName takes the place of the package name as the third request
            // argument.
            return retrofitService.randomKey(OS, service, appName, versionName)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(AppNameRandomKeyResultConsumer(listener, context), Consumer {
                    Crashlytics.logException(it)
                    listener.invoke(false, "exception: ${it.stackTrace}")
                })

        } else {
            // As in the other overload, a saved key skips the network entirely and returns null.
            listener.invoke(true, randomKey)
        }
        return null
    }
}
