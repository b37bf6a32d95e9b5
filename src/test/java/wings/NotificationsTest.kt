/*
 * Robolectric tests of the wings notification helpers. They cover posting through WingsPush, icon
 * and colour settings, creating and deleting channels, opening a channel's system settings, the
 * update notification, the push service's message filter, NotificationChecker's toast, and the
 * typed SharedPreferences delegate. Results are read back from Robolectric's shadow
 * NotificationManager and its toast record.
 */
package wings

import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.media.AudioManager
import android.os.Looper
import android.provider.Settings
import android.view.View
import org.robolectric.RuntimeEnvironment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import wings.checker.NotificationChecker
import wings.notification.WingsNotification
import wings.notification.WingsPush
import wings.notification.data.NotificationChannelData
import wings.notification.data.NotificationMessage
import wings.preference.bindSharedPreference
import wings.smartpush.InstanceIDService
import wings.update.UpdatePresenter
import kr.co.braterex.wings.R

/**
 * Gives InstanceIDService the app name, activity class, icons and bell and vibrate flags it asks
 * subclasses for, so Robolectric can build and start the service.
 */
class PushService : InstanceIDService() {
    override val appName = "player"
    override val mainActivity: Class<*> = Any::class.java
    override val pushLargeIcon = R.drawable.ic_message_white_24dp
    override val pushSmallIcon = R.drawable.ic_message_white_24dp
    override fun usePushBell() = true
    override fun usePushVibrate() = false
}

@RunWith(RobolectricTestRunner::class)
class NotificationsTest {
    private val context: Context = RuntimeEnvironment.getApplication()
    private val manager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
    /**
     * A getter, so each read returns the notifications posted so far rather than a snapshot taken
     * at construction.
     */
    private val posted get() = shadowOf(manager).allNotifications

    @Test
    fun showPostsWithCountingIdsOrTheGivenOne() {
        // Initialising notifications is expected to create the channel list.
        WingsPush.initNotification(context)
        assertTrue(WingsNotification.Channel.hasChannelList(manager))
        val push = WingsPush(context)
        // Three shows without an id get ids 0, 1 and 2; the explicit id 7 is used as given.
        repeat(3) { push.show(NotificationMessage("title $it", "text")) }
        push.show(NotificationMessage("seven", "text"), 7)
        listOf(0, 1, 2).forEach { assertEquals("title $it", shadowOf(shadowOf(manager).getNotification(it)).contentTitle) }
        assertEquals("seven", shadowOf(shadowOf(manager).getNotification(7)).contentTitle)

        // Re-initialising with a small icon, a colour and a "live" channel changes the icon used
        // by a later show on that channel.
        WingsPush.initNotification(context, android.R.drawable.star_on, R.color.colorPrimary, NotificationChannelData("live", "LIVE"))
        push.show(NotificationMessage("on live", "text", channelId = "live"), 8)
        assertEquals(android.R.drawable.star_on, shadowOf(manager).getNotification(8).smallIcon.resId)
    }

    @Test
    fun settingsAndChannels() {
        WingsNotification.addNotificationSetting(smallIcon = android.R.drawable.star_on, color = R.color.colorPrimary)
        // Changing the icon after adding the setting replaces only the small icon, while the
        // colour stays as added.
        WingsNotification.changeNotificationIconSetting(smallIcon = android.R.drawable.star_off)
        val built = WingsNotification.build(context, NotificationMessage("t", "x"))
        assertEquals(android.R.drawable.star_off, built.smallIcon.resId)
        assertEquals(context.getColor(R.color.colorPrimary), built.color)

        val vod = NotificationChannelData("vod", "VOD")
        // NotificationChannelData() with no arguments yields the "smartpush_default" channel, as
        // the set below shows.
        WingsNotification.Channel.createChannels(manager, listOf(NotificationChannelData(), vod))
        WingsPush.addNotificationChannel(context, NotificationChannelData("live", "LIVE"))
        assertEquals(setOf("smartpush_default", "vod", "live"), WingsNotification.Channel.loadChannelList(manager).toSet())
        WingsNotification.Channel.deleteChannel(manager, vod)
        assertFalse(WingsNotification.Channel.hasChannelList(manager, "vod"))

        val activity = Robolectric.buildActivity(android.app.Activity::class.java).setup().get()
        // Opens the system's per-channel settings screen with the channel id as an extra.
        WingsNotification.Channel.moveChannelSetting(activity, "live")
        val settings = shadowOf(activity).nextStartedActivity
        assertEquals("android.settings.CHANNEL_NOTIFICATION_SETTINGS", settings.action)
        assertEquals("live", settings.getStringExtra(Settings.EXTRA_CHANNEL_ID))
    }

    @Test
    fun updateNotification() {
        // Exactly one notification is posted; its title is the message and its text is the app
        // name.
        UpdatePresenter.showUpdateNotification(context, "player", "new version", context.packageName, 0, 0, true, true)
        assertEquals("new version", shadowOf(posted.single()).contentTitle)
        assertEquals("player", shadowOf(posted.single()).contentText)
    }

    @Test
    fun onlyUpdateMessagesPostANotification() {
        val other = Intent().putExtra("chat", "hello")
        // A start command carrying only a "chat" extra posts nothing.
        Robolectric.buildService(PushService::class.java, other).create().startCommand(0, 1)
        assertTrue(posted.isEmpty())
        val update = Intent().putExtra("update", "1.0.1")
        // An "update" extra posts one notification with the fixed title asserted below.
        Robolectric.buildService(PushService::class.java, update).create().startCommand(0, 2)
        assertEquals("업데이트를 받아야 합니다.", shadowOf(posted.single()).contentTitle)
    }

    @Test
    fun checkerToastsOnlyForASilentRingerWithANotificationSound() {
        val activity = Robolectric.buildActivity(android.app.Activity::class.java).setup().get()
        val audio = context.getSystemService(Context.AUDIO_SERVICE) as AudioManager
        // A silent ringer with no notification sound set gives no toast.
        audio.ringerMode = AudioManager.RINGER_MODE_SILENT
        NotificationChecker.check(activity, View(activity))
        assertNull("no notification sound", ShadowToast.getLatestToast())

        // A notification sound URI is set, but the ringer is normal, so there is still no toast.
        Settings.System.putString(context.contentResolver, Settings.System.NOTIFICATION_SOUND, "content://media/internal/audio/media/1")
        audio.ringerMode = AudioManager.RINGER_MODE_NORMAL
        NotificationChecker.check(activity, View(activity))
        assertNull("ringer on", ShadowToast.getLatestToast())

        audio.ringerMode = AudioManager.RINGER_MODE_SILENT
        NotificationChecker.check(activity, View(activity))
        // The toast shows only after the main looper runs, because it is posted rather than shown
        // inline.
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(context.getString(R.string.notification_checker_push_sound_silent), ShadowToast.getTextOfLatestToast())
    }

    /**
     * Each property is a delegate bound to the given key and default, one per supported type:
     * Boolean, Int, Long, Float and String.
     */
    private class Prefs(context: Context) {
        var flag by bindSharedPreference(context, "flag", false)
        var count by bindSharedPreference(context, "count", 0)
        var big by bindSharedPreference(context, "big", 0L)
        var ratio by bindSharedPreference(context, "ratio", 0f)
        var name by bindSharedPreference(context, "name", "")
    }

    @Test
    fun preferenceDelegateKeepsEachTypeAndRejectsOthers() {
        // A second Prefs instance reads back what the first wrote, so values go through storage.
        // 1L shl 40 checks a Long beyond Int range.
        Prefs(context).apply { flag = true; count = 3; big = 1L shl 40; ratio = 0.5f; name = "n" }
        Prefs(context).apply {
            assertEquals(listOf(true, 3, 1L shl 40, 0.5f, "n"), listOf(flag, count, big, ratio, name))
        }
        // A Double default is not a supported type and is rejected with IllegalArgumentException.
        assertTrue(runCatching { bindSharedPreference(context, "d", 1.0) }.exceptionOrNull() is IllegalArgumentException)
    }
}
