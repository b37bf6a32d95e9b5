package wings.notification

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.os.Build
import android.provider.Settings
import androidx.core.app.NotificationCompat
import androidx.core.content.res.ResourcesCompat
import wings.notification.data.DEFAULT_CHANNEL_ID
import wings.notification.data.NotificationChannelData
import wings.notification.data.NotificationMessage
import wings.notification.data.NotificationSettingData

/**
 * The settings map lives in a process-wide object keyed by channel id and is shared by every
 * caller.
 */
object WingsNotification {

    // notification settings by channel id
    private val notificationSetting = HashMap<String, NotificationSettingData>()


    /**
     * 알림 icon, color 설정
     */
    fun addNotificationSetting(channelId: String = DEFAULT_CHANNEL_ID, smallIcon: Int, color: Int): NotificationSettingData? {
        // put replaces any earlier setting for the same channel id. It returns the replaced
        // setting, or null if there was none.
        return notificationSetting.put(channelId, NotificationSettingData(channelId, smallIcon).apply {
            this.color = color
        })
    }


    /* 아이콘 업데이트 전용 */
    fun changeNotificationIconSetting(channelId: String = DEFAULT_CHANNEL_ID, smallIcon: Int) =
            notificationSetting[channelId]?.run { this.smallIcon = smallIcon }


    /**
     * 알림 생성
     * @param context Context
     * @param item FCM Message 객체
     * @param setting 설정 객체
     */
    fun build(context: Context, item: NotificationMessage, setting: NotificationSettingData = notificationSetting[item.channelId] ?: NotificationSettingData()): Notification {
        // When no setting was added for item.channelId, a default NotificationSettingData is used.
        // Below O the message flags choose sound and vibration. From O on, the channel's own
        // settings decide them, so only the vibrate default is set.
        return if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            // The shown time is now plus setting.showTime. A showTime of 60000 shows a time one
            // minute ahead.
            Notification.Builder(context).also { builder ->
                // 아이콘
                builder.setSmallIcon(setting.smallIcon)

                // 타이틀
                builder.setContentTitle(item.title)

                // 메시지
                builder.setContentText(item.text)

                // 벨소리, 진동 설정
                when {
                    // Both flags give DEFAULT_ALL. With neither flag, only the lights default is
                    // set.
                    item.isUseSound and item.isUseVibration -> builder.setDefaults(Notification.DEFAULT_ALL)
                    item.isUseSound -> builder.setDefaults(Notification.DEFAULT_SOUND)
                    item.isUseVibration -> builder.setDefaults(Notification.DEFAULT_VIBRATE)
                    else -> builder.setDefaults(Notification.DEFAULT_LIGHTS)
                }

                // 상태 표시줄 메시지
                builder.setTicker(item.ticker)

                // 알림 시간 설정
                builder.setWhen(System.currentTimeMillis() + setting.showTime)

                // 클릭 시 알림 자동 삭제
                builder.setAutoCancel(setting.autoCancel)

                // 클릭시 'activity' 실행
                item.pendingIntent?.let { builder.setContentIntent(it) }

                // color
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    // setting.color is a color resource id resolved here. setColor exists only
                    // from Lollipop, hence the check.
                    builder.setColor(ResourcesCompat.getColor(context.resources, setting.color, null))
                }
            }.build()
        } else {
            // The builder is tied to setting.channelId. On O and later, a notification for a
            // channel that was never created is not shown.
            NotificationCompat.Builder(context, setting.channelId).also { builder ->
                // 아이콘
                builder.setSmallIcon(setting.smallIcon)

                // 타이틀
                builder.setContentTitle(item.title)

                // 메시지
                builder.setContentText(item.text)

                // 진동 설정
                builder.setDefaults(Notification.DEFAULT_VIBRATE)

                // 상태 표시줄 메시지
                builder.setTicker(item.ticker)

                // 알림 시간 설정
                builder.setWhen(System.currentTimeMillis() + setting.showTime)

                // 클릭 시 알림 자동 삭제
                builder.setAutoCancel(setting.autoCancel)

                // 클릭시 activity 실행
                item.pendingIntent?.let { builder.setContentIntent(it) }

                // color
                builder.setColor(ResourcesCompat.getColor(context.resources, setting.color, null))
                builder.setColorized(true)
            }.build()
        }
    }



    /**
     * android over oreo, notification channel
     */
    object Channel {

        /**
         * The badge is always enabled, whatever the data says. Re-creating an existing channel id
         * keeps its importance, lights and vibration, so changing these needs a new id.
         */
        private fun createNotificationChannel(data: NotificationChannelData ): NotificationChannel {
            return NotificationChannel(data.channelId, data.channelName, data.importance).apply {
                description = data.description
                lockscreenVisibility = data.lockScreenVisibility

                enableLights(data.enableLights)
                lightColor = data.lightColor

                enableVibration(data.enableVibration)
                vibrationPattern = data.vibrationPattern

                setShowBadge(true)
            }
        }

        /**
         * channel 생성
         * @param data channel 설정 정보
         */
        fun createChannel(notificationManager: NotificationManager, data: NotificationChannelData = NotificationChannelData()) =
                notificationManager.createNotificationChannel(createNotificationChannel(data))

        /**
         * channel들 생성
         * @param settings channel 설정 정보 리스트
         */
        fun createChannels(notificationManager: NotificationManager, settings: List<NotificationChannelData>) =
                notificationManager.createNotificationChannels(settings.map { createNotificationChannel(it) })


        /**
         * Notification Channel List
         * @return channel id list
         */
        fun loadChannelList(notificationManager: NotificationManager): List<String> {
            // notificationChannels needs API 26. Callers of this object must check the version
            // first.
            return notificationManager.notificationChannels.map { it.id }
        }

        /**
         * Check if has channel with specific channel id
         * @param notificationManager notification manager
         * @param id channelId
         * @return true if exists, false otherwise
         */
        fun hasChannelList(notificationManager: NotificationManager, id: String = DEFAULT_CHANNEL_ID): Boolean {
            // The default id matches the default channel id used by addNotificationSetting.
            return notificationManager.notificationChannels.any { it.id == id }
        }


        /**
         * 설정화면으로 이동한다. - only over android O
         * @param context context
         * @param id channelId
         */
        fun moveChannelSetting(context: Context, id: String) {
            // No new-task flag is added, so context must be an Activity.
            val intent = Intent(Settings.ACTION_CHANNEL_NOTIFICATION_SETTINGS).apply {
                // Both extras are required for the screen to open this app's channel.
                putExtra(Settings.EXTRA_CHANNEL_ID, id)
                putExtra(Settings.EXTRA_APP_PACKAGE, context.packageName)
            }

            context.startActivity(intent)
        }

        /**
         * channel 삭제
         * @param setting 채널 설정 정보
         */
        fun deleteChannel(notificationManager: NotificationManager, setting: NotificationChannelData) = notificationManager.deleteNotificationChannel(setting.channelId)

    }

}
