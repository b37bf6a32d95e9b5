/*
 * Holds the settings for one Android notification channel. The ID, name and importance are fixed
 * when it is built, and default to the app's default channel at high importance. Lights,
 * vibration, group, description and lock-screen visibility stay mutable so callers can adjust them
 * afterwards.
 */
package wings.notification.data

import android.app.Notification
import android.app.NotificationManager
import android.graphics.Color

const val DEFAULT_CHANNEL_ID = "smartpush_default"
const val DEFAULT_CHANNEL_NAME = "스마트푸시"

/**
 * Only these three constructor values take part in the generated equals, hashCode and copy; the
 * body properties are ignored there.
 */
data class NotificationChannelData(val channelId : String = DEFAULT_CHANNEL_ID, val channelName : String = DEFAULT_CHANNEL_NAME, val importance: Int = NotificationManager.IMPORTANCE_HIGH) {

    var enableLights: Boolean = false
    var group: NotificationGroupData? = null
    var description: String = ""
    var lightColor: Int = Color.RED
    var enableVibration: Boolean = true
    var vibrationPattern: LongArray = longArrayOf(100, 200, 300, 400, 500, 400, 300, 200, 400)
    var lockScreenVisibility: Int = Notification.VISIBILITY_PUBLIC
}
