/*
 * Carries the content of one notification: title, text, sound and vibration switches, and target
 * channel. Optional extras include a large icon, expanded-view text lines and the PendingIntent
 * fired on tap. setPendingIntent builds that intent for an activity class and copies the given
 * string extras into it.
 */
package wings.notification.data

import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import androidx.core.app.TaskStackBuilder

data class NotificationMessage @JvmOverloads constructor(val title: String, val text: String, val isUseSound: Boolean = true, val isUseVibration: Boolean = true, val channelId: String = DEFAULT_CHANNEL_ID) {

    /**
     * Ticker and expanded title start as the title and can be changed independently.
     */
    var ticker = title
    var bigContentTitle = title
    var eventText = ArrayList<String>()
    var largeIcon: Bitmap? = null
    var pendingIntent: PendingIntent? = null
    var stackBuilder: TaskStackBuilder? = null

    fun setPendingIntent(context: Context, cls: Class<*>, extras: Map<String, String>) {
        val forwardIntent =  Intent(context, cls)
        extras.forEach {
            forwardIntent.putExtra(it.key, it.value)
        }
        // SINGLE_TOP with CLEAR_TOP reuses a running instance of the activity and clears
        // activities above it, instead of stacking a new copy.
        forwardIntent.flags = Intent.FLAG_ACTIVITY_SINGLE_TOP or Intent.FLAG_ACTIVITY_CLEAR_TOP

        // The current time serves as the request code so each message gets its own PendingIntent
        pendingIntent = PendingIntent.getActivity(context, System.currentTimeMillis().toInt(), forwardIntent, PendingIntent.FLAG_UPDATE_CURRENT)
    }

}
