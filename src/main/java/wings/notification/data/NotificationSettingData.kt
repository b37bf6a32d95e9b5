/*
 * Holds per-channel display settings for a notification, with defaults taken from app resources
 * and Notification.DEFAULT_ALL.
 */
package wings.notification.data

import android.app.Notification
import kr.co.braterex.wings.R

data class NotificationSettingData(val channelId: String = DEFAULT_CHANNEL_ID, var smallIcon: Int = R.drawable.ic_message_white_24dp) {

    var showTime: Int = 0
    var defaults: Int = Notification.DEFAULT_ALL
    /**
     * Holds a color resource ID, not an ARGB value.
     */
    var color: Int = R.color.colorPrimary
    var autoCancel: Boolean = true
}
