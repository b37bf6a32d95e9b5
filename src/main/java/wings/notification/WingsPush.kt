package wings.notification

import android.app.NotificationManager
import android.content.Context
import android.os.Build
import kr.co.braterex.wings.R
import wings.notification.data.NotificationChannelData
import wings.notification.data.NotificationMessage
import wings.preference.bindSharedPreference

/**
 * 라이브러리 사용법(WingsPush.show)
 * ```kotlin
 * // Application onCreate()
 * // create a notification channel
 * WingsPush.initNotification(app.applicationContext)
 *
 * // push 표시
 * val push = WingsPush(applicationContext)
 * push.show(message)
 *
 * // 같은 notificationId로 알림을 갱신할 때
 * push.show(message, notificationId)
 * ```
 */
class WingsPush(
    private val context: Context,
    private val notificationManager: NotificationManager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
) {

    /*
        companion
    */
    companion object {

        /**
         * 알림 ID. preference
         */
        private const val KEY_NOTIFICATION_ID = "KEY_NOTIFICATION_ID"

        /**
         * 알림 초기 설정.
         * @param context context
         * @param smallIcon icon resources
         * @param color color resources
         */
        @JvmStatic
        fun initNotification(context: Context, smallIcon: Int = R.drawable.ic_message_white_24dp, color: Int = R.color.colorPrimary) {
            // Android over O, create notification channel

            (context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager).let { manager ->
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
                    // The channel is created only on O and later. The icon and color setting is
                    // registered on every version because build reads it.
                    WingsNotification.Channel.createChannel(manager)

                WingsNotification.addNotificationSetting(smallIcon = smallIcon, color = color)
            }
        }


        /**
         * @param setting notification channel data
         */
        fun initNotification(context: Context, smallIcon: Int = R.drawable.ic_message_white_24dp, color: Int = R.color.colorPrimary, setting: NotificationChannelData) {
            // Android over O, create notification channel

            (context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager).let { manager ->
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
                    // The icon and color below go under setting.channelId too.
                    WingsNotification.Channel.createChannel(manager, setting)

                WingsNotification.addNotificationSetting(channelId = setting.channelId, smallIcon = smallIcon, color = color)
            }
        }


        /**
         * @param context context
         * @param setting notification channel data
         */
        fun addNotificationChannel(context: Context, setting: NotificationChannelData = NotificationChannelData()) = context.run {
            (context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager).let { manager ->
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
                    WingsNotification.Channel.createChannel(manager, setting)
            }
        }



    }

    /* preferences property */
    private var notificationId: Int by bindSharedPreference(context, KEY_NOTIFICATION_ID, 0)


    /* public API */
    /**
     * 알림 메시지 표시
     */
    fun show(message: NotificationMessage) = (notificationId++).run { show(message, this) }

    /**
     * 알림 메시지 표시
     */
    fun show(message: NotificationMessage, notificationId: Int) {
        // Re-creates the default channel if the default id is absent, for example after it was
        // deleted. The message's own channel is not checked.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && !WingsNotification.Channel.hasChannelList(notificationManager))
            WingsNotification.Channel.createChannel(notificationManager)

        // Posting with an id that is already shown replaces that notification. The id-less
        // overload post-increments the stored counter, which starts at 0, so successive calls use
        // 0, 1, 2.
        notificationManager.notify(notificationId, WingsNotification.build(context, message))
    }


}
