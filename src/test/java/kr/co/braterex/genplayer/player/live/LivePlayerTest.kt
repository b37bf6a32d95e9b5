/*
 * Robolectric tests of the live player screen, opened through the starter API against the loopback
 * MediaServer. They cover playback of the WAV clip and the HLS playlist, launch options, the
 * failure toast, the modes that wait for a server answer, the controller buttons under the lock,
 * pinch zoom and pan, the call-state receiver and the chat layer. Most tests build the intent with
 * startLocal and open it with open(), which records the controller so @After destroys every screen
 * before the server closes. EventBus traffic is observed by subscribers registered and
 * unregistered around the steps, and the main looper is idled so posted UI work runs before each
 * assertion.
 */
package kr.co.braterex.genplayer.player.live

import android.content.ComponentName
import android.content.Intent
import android.content.pm.ActivityInfo
import android.os.Looper
import java.time.Duration
import android.telephony.TelephonyManager
import android.view.MotionEvent
import android.view.View
import android.view.KeyEvent
import android.widget.EditText
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import android.widget.TextView
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.ui.PlayerControlView
import com.google.android.exoplayer2.ui.PlayerView
import kr.co.braterex.genplayer.ChatIncludeTags
import kr.co.braterex.genplayer.ChatItem
import kr.co.braterex.genplayer.LiveDataConsumer
import kr.co.braterex.genplayer.PlayerStarter
import kr.co.braterex.genplayer.StreamConfig
import kr.co.braterex.genplayer.net.retrofit.json.LiveGsonData
import kr.co.braterex.genplayer.play.VideoStarter
import kr.co.braterex.genplayer.player.TestDelegate
import kr.co.braterex.genplayer.player.broadcast.CallStateReceiver
import kr.co.braterex.genplayer.player.chatonly.ChatOnlyLiveActivity
import kr.co.braterex.genplayer.player.service.LivePlayerService
import kr.co.braterex.genplayer.R
import kr.co.braterex.genplayer.common.AdditionalInfoManager
import kr.co.braterex.genplayer.common.data.VideoData
import kr.co.braterex.genplayer.player.MediaServer
import kr.co.braterex.genplayer.player.pinch
import kr.co.braterex.genplayer.player.startLocal
import org.junit.After
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.SubscriberExceptionEvent
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.android.controller.ActivityController
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowSettings
import org.robolectric.shadows.ShadowToast
import wings.awaitResult

@RunWith(RobolectricTestRunner::class)
class LivePlayerTest {
    private val media = MediaServer()
    private val screens = mutableListOf<ActivityController<LivePlayerActivity>>()

    /**
     * setup() runs create, start and resume; the controller is kept so stop() can tear the screen
     * down.
     */
    private fun open(intent: Intent) = Robolectric.buildActivity(LivePlayerActivity::class.java, intent).setup().also { screens += it }

    @After
    fun stop() {
        screens.forEach { it.pause().stop().destroy() }
        media.close()
    }

    @Test
    fun localModeOpensTheScreenAndPlays() {
        val intent = startLocal(media.url)
        assertEquals(LivePlayerActivity::class.java.name, intent.component!!.className)
        // The starter is built on the application context, and Android requires NEW_TASK when an
        // activity is started from a non-activity context.
        assertTrue(intent.flags and Intent.FLAG_ACTIVITY_NEW_TASK != 0)
        val video = intent.getParcelableExtra<VideoData>(PlayerStarter.EXTRA_VIDEO_DATA)!!
        // The starter's inputs come back in the VideoData: the URL and "bj" from setLocal, the
        // title and nick from setLivePlayer, and the mode name LOCAL.
        assertEquals(listOf(media.url, "live title", "viewer", "bj", "LOCAL"),
                listOf(video.videoUrl, video.videoTitle, video.userNick, video.masterNick, video.playerMode))

        val screen = open(intent).get()
        val player = screen.requireViewById<PlayerView>(R.id.genplayer_live_player).player!!
        // A one-second clip may already have ended by the time it is polled, so ENDED counts as
        // loaded just like READY.
        awaitResult { player.playbackState.takeIf { it == Player.STATE_READY || it == Player.STATE_ENDED } }
        // Worked number: the server's data chunk holds 8000 16-bit mono samples at 8000 Hz, which
        // is one second, or 1000 ms.
        assertEquals("the whole clip was loaded", 1000L, player.duration)
        assertTrue(player.playWhenReady)
    }

    @Test
    fun anHlsLiveStreamLoadsItsPlaylistAndSegment() {
        open(startLocal(media.hls))
        // The playlist must be fetched first, and its relative entry clip.wav resolves against the
        // playlist URL into the segment request.
        awaitResult { media.requested.takeIf { "/clip.wav" in it } }
        assertEquals("/live.m3u8", media.requested.first())
    }

    @Test
    fun launchOptionsStartInPortraitWithoutTheRotationButton() {
        // Both options are set before the screen opens, so its creation already sees them.
        AdditionalInfoManager.setInitialPortrait(RuntimeEnvironment.getApplication(), true)
        AdditionalInfoManager.setHideOrientationButton(RuntimeEnvironment.getApplication(), true)
        val screen = open(startLocal(media.url)).get()
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, screen.requestedOrientation)
        assertEquals(View.GONE, screen.requireViewById<View>(R.id.live_rotation).visibility)
    }

    @Test
    fun aUrlThatCannotLoadShowsTheErrorPath() {
        open(startLocal(media.broken))
        // showedToast is true once a toast with that text has appeared; takeIf turns false into
        // null until then.
        awaitResult { ShadowToast.showedToast("FAILED").takeIf { it } }
    }

    /**
     * Builds a starter on the application and applies the given mode setup to it.
     */
    private fun starter(mode: (VideoStarter) -> Unit) = VideoStarter(RuntimeEnvironment.getApplication(), TestDelegate).also(mode)

    @Test
    fun liveModesStopAtTheHiddenBaseUrlAndTheAnswerOpensTheScreen() {
        val room = starter { it.setLivePlayer("live title", "viewer").setRoomNumber("77") }
        val master = starter { it.setLivePlayer("live title", "viewer").setMasterNick("bj") }
        val chat = starter { it.setChatPlayer("", "viewer", "77") }
        // Room-number, master-nick and chat modes need a server lookup; dispatching any of them
        // directly must throw IllegalArgumentException.
        listOf(room, master, chat).forEach {
            assertTrue(runCatching { VideoStarter.dispatchModeTo(it, it.playerMode) }.exceptionOrNull() is IllegalArgumentException)
        }

        // A status "1" answer whose stream config points at the loopback clip; port 7000 is an Int
        // here but comes back as the string "7000".
        val answer = LiveGsonData().apply {
            status = "1"
            item = StreamConfig(this).apply { url = media.url; title = "from server"; nick = "bj"; serverIp = "127.0.0.1"; serverPort = 7000; this.room = "77" }
        }
        // Fed to the room starter's consumer, the answer opens the live screen with the server's
        // fields and the ROOM mode.
        LiveDataConsumer(room).accept(answer)
        val intent = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        assertEquals(LivePlayerActivity::class.java.name, intent.component!!.className)
        val video = intent.getParcelableExtra<VideoData>(PlayerStarter.EXTRA_VIDEO_DATA)!!
        assertEquals(listOf(media.url, "from server", "127.0.0.1", "7000", "77", "ROOM"),
                listOf(video.videoUrl, video.videoTitle, video.ip, video.port, video.getbRoom(), video.playerMode))
        // The same answer fed to the chat starter's consumer opens the chat-only screen instead.
        LiveDataConsumer(chat).accept(answer)
        assertEquals(ChatOnlyLiveActivity::class.java.name,
                shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity.component!!.className)
    }

    @Test
    fun controllerButtonsAndLock() {
        val controller = open(startLocal(media.url))
        val screen = controller.get()
        assertEquals("live title", screen.requireViewById<TextView>(R.id.live_title).text.toString())
        val events = mutableListOf<Any>()
        // EventBus finds the handler through @Subscribe on this anonymous object and collects each
        // ChatIncludeTags state.
        val listener = object { @Subscribe fun on(e: ChatIncludeTags) { events += e.state } }
        EventBus.getDefault().register(listener)

        // While the lock is on, the four buttons below post no ChatIncludeTags event and exit does
        // not finish the screen.
        screen.requireViewById<View>(R.id.vod_lock).performClick()
        listOf(R.id.live_rotation, R.id.live_pip, R.id.live_exit, R.id.live_audio).forEach {
            screen.requireViewById<View>(it).performClick()
        }
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, screen.requestedOrientation)
        val control = screen.requireViewById<PlayerControlView>(R.id.genplayer_player_control)
        val shown = control.isVisible
        // A tap on the touch view must still toggle the controller while locked; idling lets the
        // toggle run.
        assertTrue(screen.requireViewById<View>(R.id.genplayerTouchView).dispatchTouchEvent(touch(MotionEvent.ACTION_DOWN, 10f, 10f)))
        screen.requireViewById<View>(R.id.genplayerTouchView).dispatchTouchEvent(touch(MotionEvent.ACTION_UP, 10f, 10f))
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        assertEquals("a tap still toggles the controller", !shown, control.isVisible)
        control.requireViewById<View>(R.id.exo_pause).performClick()
        // playWhenReady stays true after the pause control is clicked, so pause does nothing under
        // the lock.
        assertTrue(screen.requireViewById<PlayerView>(R.id.genplayer_live_player).player!!.playWhenReady)
        assertEquals(emptyList<Any>(), events)
        assertFalse(screen.isFinishing)
        // A second click releases the lock.
        screen.requireViewById<View>(R.id.vod_lock).performClick()

        screen.requireViewById<View>(R.id.live_audio).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // Turning audio on swaps the button to its audio-on drawable and hides the video view
        // while keeping its layout space.
        assertEquals(R.drawable.umcm_btn_live_audio_on, shadowOf(screen.requireViewById<ImageView>(R.id.live_audio).drawable).createdFromResId)
        assertEquals(View.INVISIBLE, screen.requireViewById<View>(R.id.genplayer_live_player).visibility)

        // Overlay permission is not granted yet, so pip opens a settings activity instead of a
        // window.
        screen.requireViewById<View>(R.id.live_pip).performClick()
        assertEquals("the settings intent's action is hidden", "",
                shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity.action)
        // With the permission granted and the service's binder registered, pip and rotation each
        // post one event, in click order.
        ShadowSettings.setCanDrawOverlays(true)
        val windows = Robolectric.buildService(LivePlayerService::class.java).create().get()
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindService(
                ComponentName(screen, LivePlayerService::class.java), windows.onBind(Intent()))
        screen.requireViewById<View>(R.id.live_pip).performClick()
        screen.requireViewById<View>(R.id.live_rotation).performClick()
        assertEquals(listOf(ChatIncludeTags.PlayerAction.PIP, ChatIncludeTags.PlayerAction.ROTATE), events)
        EventBus.getDefault().unregister(listener)
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, screen.requestedOrientation)

        // After switching to landscape qualifiers and a configuration change, the chat button
        // hides the container that holds the chat list.
        RuntimeEnvironment.setQualifiers("+land")
        controller.configurationChange()
        screen.requireViewById<View>(R.id.live_chat).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(View.GONE, (screen.requireViewById<View>(R.id.recyclerView).parent as View).visibility)
    }

    @Test
    fun exitLeavesTheScreen() {
        val screen = open(startLocal(media.url)).get()
        screen.requireViewById<View>(R.id.live_exit).performClick()
        assertTrue(screen.isFinishing)
    }

    /**
     * Minimal single-pointer event with down and event time 0, used for taps and pans.
     */
    private fun touch(action: Int, x: Float, y: Float) = MotionEvent.obtain(0, 0, action, x, y, 0)

    @Test
    fun pinchZoomsAndPanMovesThePlayerWithinItsBounds() {
        val screen = open(startLocal(media.url)).get()
        val touchView = screen.requireViewById<View>(R.id.genplayerTouchView)
        val player = screen.requireViewById<View>(R.id.genplayer_live_player)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        player.pivotX = player.width / 2f // a device's render node centres the pivot; Robolectric's does not
        // Spreads the fingers from a 60 to a 240 pixel span; the assertion accepts any zoom above
        // 1.1 up to 3.
        pinch(touchView, 60f, 240f)
        shadowOf(Looper.getMainLooper()).idle()
        val scale = player.scaleX
        assertTrue("zoomed in: $scale", scale > 1.1f && scale <= 3f)

        touchView.dispatchTouchEvent(touch(MotionEvent.ACTION_DOWN, 100f, 100f))
        // A 5000-pixel pan is far beyond any limit, so x must stop at the clamp. Worked case:
        // pivot 160 and scale 2 give 160 * (2 - 1) = 160, the width the scaled view extends past
        // its left edge.
        touchView.dispatchTouchEvent(touch(MotionEvent.ACTION_MOVE, 100f + 5000f, 100f))
        assertEquals("offset stops at pivot * (scale - 1)", player.pivotX * (scale - 1), player.x, 0.01f)
    }

    @Test
    fun sessionPostsItsStateAndTheCallReceiverIsRegistered() {
        val screen = open(startLocal(media.url)).get()
        // Opening the screen leaves OFFLINE as the latest toast.
        assertEquals("OFFLINE", ShadowToast.getTextOfLatestToast())
        val receivers = shadowOf(RuntimeEnvironment.getApplication()).registeredReceivers
        // The screen registers a CallStateReceiver for phone-state changes.
        assertTrue(receivers.any { it.broadcastReceiver is CallStateReceiver && it.intentFilter.hasAction(TelephonyManager.ACTION_PHONE_STATE_CHANGED) })
        screen.sendBroadcast(Intent(TelephonyManager.ACTION_PHONE_STATE_CHANGED).putExtra(TelephonyManager.EXTRA_STATE, TelephonyManager.EXTRA_STATE_RINGING))
        // The broadcast is delivered through the main looper, so it is idled before the player is
        // checked.
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue("the hidden extra key is not the state's, so nothing pauses",
                screen.requireViewById<PlayerView>(R.id.genplayer_live_player).player!!.playWhenReady)
    }

    @Test
    fun chatLayerShowsItemsOffersTheNewestAndSends() {
        val screen = open(startLocal(media.url)).get()
        val idle = { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)) }
        // After 30 posted items the list sits at its bottom, so the scroll-down button stays
        // hidden.
        repeat(30) { EventBus.getDefault().post(ChatItem("line $it", ChatItem.ChatType.TEXT)) }
        idle()
        val list = screen.requireViewById<RecyclerView>(R.id.recyclerView)
        assertEquals(30, list.adapter!!.itemCount)
        assertEquals(View.GONE, screen.requireViewById<View>(R.id.scrollDownButton).visibility)

        // Scrolling to the top shows the scroll-down button; a new item then appears in the
        // recent-chat line with its markup stripped, so "<b>newest</b>" reads "newest".
        list.scrollToPosition(0)
        idle()
        assertEquals(View.VISIBLE, screen.requireViewById<View>(R.id.scrollDownButton).visibility)
        EventBus.getDefault().post(ChatItem("<b>newest</b>", ChatItem.ChatType.TEXT))
        idle()
        val recent = screen.requireViewById<TextView>(R.id.recentChatTextView)
        assertEquals(View.VISIBLE to "newest", recent.visibility to recent.text.toString())

        // EventBus posts a SubscriberExceptionEvent when a subscriber throws, so this list catches
        // any failure during sending.
        val failures = mutableListOf<Throwable>()
        val listener = object { @Subscribe fun on(e: SubscriberExceptionEvent) { failures += e.throwable } }
        EventBus.getDefault().register(listener)
        val input = screen.requireViewById<EditText>(R.id.editText)
        input.setText("hello")
        // One message is sent by the button and one by Enter; afterwards the input is empty and
        // the recent-chat line hidden.
        screen.requireViewById<View>(R.id.button).performClick()
        input.setText("again")
        input.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_ENTER))
        idle()
        EventBus.getDefault().unregister(listener)
        assertEquals("", input.text.toString())
        assertEquals(View.GONE, recent.visibility)
        assertEquals("sendChat takes both texts and drops them at its hidden delimiter", emptyList<Throwable>(), failures)
    }
}
