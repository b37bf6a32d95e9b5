/*
 * Base Firebase messaging service that turns an incoming message carrying an "update" data key
 * into a fixed Korean update notice, shown through WingsPush. Bell and vibration choices come from
 * the subclass's SmartPushListener implementation. Messages without that key produce nothing.
 */
package wings.smartpush

import android.content.Context
import android.util.Pair
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import wings.notification.WingsPush
import wings.notification.data.NotificationMessage

abstract class InstanceIDService : FirebaseMessagingService(), SmartPushListener {
    companion object {
        private const val UPDATE = "update"
        private const val PACKAGE = "package"

        /**
         * 앱의 버전과 버전코드를 구함
         * @param context
         * @return 첫번째 매개변수 : 앱의 버전, 두번째 매개변수 : 버전코드
         */
        private fun getAppVersionName(context: Context): Pair<String, Int>? {
            // Any failure, such as the package not being found, is printed and turned into null
            // instead of being thrown.
            return try {
                val packageInfo = context.packageManager.getPackageInfo(context.packageName, 0)
                Pair.create(packageInfo.versionName, packageInfo.versionCode)
            } catch (e: Exception) {
                e.printStackTrace()
                null
            }
        }
    }

    override fun onMessageReceived(remoteMessage: RemoteMessage) {
        // Only the key's presence is checked; its value is never read, and the notice text is
        // fixed.
        if (remoteMessage.data.containsKey(UPDATE)) {
            val message = NotificationMessage("업데이트를 받아야 합니다.", "",
                usePushBell(), usePushVibrate()
            )
            showNotificationTray(this, message)
        }
    }

    /**
     * A fresh WingsPush is created for every notification shown.
     */
    protected fun showNotificationTray(context: Context, notificationMessage: NotificationMessage) {
        WingsPush(context).show(notificationMessage)
    }
}
