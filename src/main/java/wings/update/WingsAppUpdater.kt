/*
 * Decides whether the installed app must, should or need not be updated, then either shows an
 * update screen or calls the success callback. checkVersion first reads an update version stored
 * in WingsPreference and, if one exists, compares it with the installed versionName through
 * UpdatePresenter without any network call. Otherwise it queries the server through
 * WingsRetrofitService on a new thread and handles the reply on the main thread. Blank fields, a
 * fail result and request errors go to onErrorListener, and the returned Disposable lets the
 * caller cancel a pending request.
 */
package wings.update

import android.content.Context
import android.util.Pair

import androidx.appcompat.app.AppCompatActivity

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

import com.crashlytics.android.Crashlytics

import kr.co.braterex.wings.R

import wings.preference.WingsPreference
import wings.retrofit.WingsRetrofitService

object WingsAppUpdater {

    /**
     * In the FORCE and NEED cases onSuccessListener is handed to showUpdateFragment instead of
     * being called here; the returned CompositeDisposable stays empty when the stored-version
     * branch is taken.
     */
    fun checkVersion(context: AppCompatActivity, onSuccessListener: () -> Unit, onErrorListener: (errorType: UpdateCheckErrorEnum, msg: String) -> Unit): Disposable {

        val compositeDisposable = CompositeDisposable()

        val preference = WingsPreference(context)
        val currentUpdateVersion = preference.updateVersion

        // A value equal to DEFAULT_APP_VERSION means no update version is stored, so control goes
        // to the server request instead.
        if (currentUpdateVersion != WingsPreference.DEFAULT_APP_VERSION) {
            when (UpdatePresenter.checkVersion(currentUpdateVersion, getAppVersionName(context).first)) {
                UpdateEnum.FORCE -> {
                    UpdatePresenter.showUpdateFragment(context, currentUpdateVersion, true, onSuccessListener)
                }
                UpdateEnum.NEED -> {
                    //내부에서 관리하고 초기화 한다.
                    if (!preference.isDoNotUpdate(currentUpdateVersion))
                        UpdatePresenter.showUpdateFragment(context, currentUpdateVersion, false, onSuccessListener)
                    else {
                        preference.initUpdatePreference()
                        onSuccessListener()
                    }
                }
                else -> {
                    //내부에서 관리하고 초기화 한다.
                    preference.initUpdatePreference()
                    onSuccessListener()
                }
            }
        } else {
            // The request body is a two-element list: the package name, then the fcm string
            // resource.
            compositeDisposable.add(WingsRetrofitService.create().updateCheck(arrayListOf(context.packageName, context.getString(R.string.fcm)))
                    .subscribeOn(Schedulers.newThread())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(
                            {
                                // The blank checks run before the fail check, so a reply with an
                                // empty result and an empty version reports RESULT_BLANK.
                                if (it.result.isBlank()) {
                                    onErrorListener.invoke(UpdateCheckErrorEnum.RESULT_BLANK, "")
                                } else if (it.version.isBlank()) {
                                    onErrorListener.invoke(UpdateCheckErrorEnum.VERSION_BLANK, "")
                                } else {
                                    // A result equal to the fail string resource is also reported
                                    // as RESULT_BLANK, but it carries the server's message instead
                                    // of an empty string.
                                    if (it.result.contentEquals(context.getString(R.string.wings_app_updater_result_fail))) {
                                        onErrorListener.invoke(UpdateCheckErrorEnum.RESULT_BLANK, it.message)
                                    } else {
                                        // Any comparison result other than FORCE or NEED counts as
                                        // up to date and goes straight to success.
                                        if (UpdatePresenter.checkVersion(it.version, getAppVersionName(context).first) == UpdateEnum.FORCE) {
                                            UpdatePresenter.showUpdateFragment(context, it.version, true, onSuccessListener)
                                        } else if (UpdatePresenter.checkVersion(it.version, getAppVersionName(context).first) == UpdateEnum.NEED) {
                                            // Unlike the stored-version branch, declining here
                                            // does not call initUpdatePreference.
                                            if (!WingsPreference(context).isDoNotUpdate(it.version)) {
                                                UpdatePresenter.showUpdateFragment(context, it.version, false, onSuccessListener)
                                            } else {
                                                onSuccessListener()
                                            }
                                        } else {
                                            onSuccessListener()
                                        }
                                    }
                                }
                            }, {
                        // Request and parsing failures are logged and sent to Crashlytics, then
                        // reported as ERROR1 with the localized message.
                        Crashlytics.log("Version check error::Retrofit error ${it.message}")
                        Crashlytics.logException(it)
                        onErrorListener.invoke(UpdateCheckErrorEnum.ERROR1, it.localizedMessage)
                    }))
        }

        return compositeDisposable
    }

    /**
     * Returns versionName first and versionCode second; checkVersion reads only the name.
     */
    private fun getAppVersionName(context: Context): Pair<String, Int> {
        val packageInfo = context.packageManager.getPackageInfo(context.packageName, 0)
        return Pair.create(packageInfo.versionName, packageInfo.versionCode)
    }

}
