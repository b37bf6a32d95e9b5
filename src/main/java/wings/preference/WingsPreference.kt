package wings.preference

import android.content.Context
import kr.co.braterex.wings.R
import wings.update.UpdateEnum
import wings.update.UpdatePresenter

/**
 * Wrapper for shared preference.
 *
 * usage: for example
 *        WingsPreference(context).token = token
 */
class WingsPreference(context: Context)
{
    companion object {
        /** default app version */
        const val DEFAULT_APP_VERSION = "0.0.0"
    }

    /** unique identifier */
    var deviceIdentifier: String by bindSharedPreference(context, context.getString(R.string.preference_device_id), "")
    /** token */
    var token: String by bindSharedPreference(context, context.getString(R.string.preference_token), "")
    /** version */
    var updateVersion: String by bindSharedPreference(context, context.getString(R.string.preference_update_version), DEFAULT_APP_VERSION)
    /** package name */
    var updatePackageName: String by bindSharedPreference(context, context.getString(R.string.preference_update_package_name), "")
    /** message */
    var updateMessage: String by bindSharedPreference(context, context.getString(R.string.preference_update_message), "")
    /** DoNotUpdate version */
    var doNotUpdate: String by bindSharedPreference(context, context.getString(R.string.preference_do_not_update), DEFAULT_APP_VERSION)
    /** random key */
    var randomKey: String by bindSharedPreference(context, context.getString(R.string.random_key), "")

    /**
     * init version information
     */
    fun initUpdatePreference() {
        // Writes back the same defaults the delegates return for absent keys. Each assignment is a
        // separate edit and apply(). doNotUpdate, token, deviceIdentifier and randomKey are left
        // as they are.
        updateVersion = DEFAULT_APP_VERSION
        updatePackageName = ""
        updateMessage = ""
    }

    /** true when the given version compares as NEW against the stored do-not-update version */
    fun isDoNotUpdate(version: String): Boolean {
        // Until a do-not-update version is stored, doNotUpdate reads DEFAULT_APP_VERSION, so the
        // given version is compared against "0.0.0".
        return UpdatePresenter.checkVersion(version, doNotUpdate) == UpdateEnum.NEW
    }
}
