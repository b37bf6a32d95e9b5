/*
 * Robolectric tests that drive VodPlayerActivity against a local MediaServer. Each screen is
 * launched with a VideoData extra that points at the server's URL, and its controller is kept so
 * teardown can wind it down. Tests click the activity's own views or send raw touches to the
 * content root. They then advance the main looper so posted UI work and player callbacks run
 * before the asserts. One test checks VideoStarter and XmlResponseHandler routing without a
 * screen, and one drives VodPlayerViewModel's chat replay directly with PlaybackSnapshot events
 * and wall-clock waits.
 */
package kr.co.braterex.genplayer.player.vod

import android.content.Intent
import android.content.pm.ActivityInfo
import android.os.Looper
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.ui.PlayerControlView
import com.google.android.exoplayer2.ui.PlayerView
import java.time.Duration
import kr.co.braterex.genplayer.ChatEntry
import kr.co.braterex.genplayer.PlaybackSnapshot
import kr.co.braterex.genplayer.PlayerStarter
import kr.co.braterex.genplayer.R
import kr.co.braterex.genplayer.XmlResponseHandler
import kr.co.braterex.genplayer.common.AdditionalInfoManager
import kr.co.braterex.genplayer.common.data.VideoData
import kr.co.braterex.genplayer.play.VideoStarter
import kr.co.braterex.genplayer.player.MediaServer
import kr.co.braterex.genplayer.player.TestDelegate
import kr.co.braterex.genplayer.player.pinch
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.android.controller.ActivityController
import org.robolectric.Shadows.shadowOf
import wings.awaitResult

@RunWith(RobolectricTestRunner::class)
class VodPlayerTest {
    /**
     * The Robolectric application, used as the context for starters and intents and as the source
     * of recorded activity starts.
     */
    private val app = RuntimeEnvironment.getApplication()
    private val media = MediaServer()
    /**
     * Every controller built by screen() is added here, so stop() can tear down each one,
     * including several from one test.
     */
    private val screens = mutableListOf<ActivityController<VodPlayerActivity>>()

    @After
    fun stop() {
        // Each screen is paused, stopped and destroyed in lifecycle order before the media server
        // it streamed from is closed.
        screens.forEach { it.pause().stop().destroy() }
        media.close()
    }

    /**
     * A starter in VOD mode for "story-1" with a two-entry playlist; the first argument is passed
     * as an empty string.
     */
    private fun vodStarter() = VideoStarter(app, TestDelegate).also {
        it.setVodPlayer("", "story-1").setPlaylist(arrayListOf("story-1", "story-2"))
    }

    /**
     * Builds and sets up an activity (create through resume) whose VideoData streams media.url;
     * chatFile defaults to empty and the title is "vod title", which a later test reads back.
     */
    private fun screen(chatFile: String = "") = Robolectric.buildActivity(VodPlayerActivity::class.java,
            Intent(app, VodPlayerActivity::class.java).putExtra(PlayerStarter.EXTRA_VIDEO_DATA, VideoData("viewer", "bj", "vod title",
                    media.url, "", "", "", emptyList(), "", "", 1, chatFile, arrayListOf()))).setup().also { screens += it }

    /**
     * Moves the main looper's clock on one second, running everything posted or delayed within
     * that span.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))

    @Test
    fun vodModesStopAtTheHiddenBaseUrlAndTheXmlAnswerOpensTheScreen() {
        val vod = vodStarter()
        // Dispatching the starter's own mode is expected to fail with IllegalArgumentException
        // rather than start anything.
        assertTrue(runCatching { VideoStarter.dispatchModeTo(vod, vod.playerMode) }.exceptionOrNull() is IllegalArgumentException)
        val xml = "<vod><url>${media.url}</url><title>vod title</title></vod>"
        // Feeding the XML answer should start VodPlayerActivity, and nextStartedActivity returns
        // the intent Robolectric recorded for it.
        XmlResponseHandler(vod).accept(xml)
        val intent = shadowOf(app).nextStartedActivity
        assertEquals(VodPlayerActivity::class.java.name, intent.component!!.className)
        val video = intent.getParcelableExtra<VideoData>(PlayerStarter.EXTRA_VIDEO_DATA)!!
        // The playlist set in vodStarter travels through to VideoData.vodList unchanged and in
        // order.
        assertEquals(listOf("story-1", "story-2"), video.vodList)
        assertNull("the answer's tag names are hidden, so no value is read", video.videoUrl)

        // With chat mode on, the same answer is expected to throw as well.
        vod.setVodChatMode(true)
        assertTrue("the chat-file request stops at the same base URL",
                runCatching { XmlResponseHandler(vod).accept(xml) }.exceptionOrNull() is IllegalArgumentException)
    }

    @Test
    fun playsWithPlayPausePositionAndDuration() {
        val screen = screen().get()
        val player = screen.requireViewById<PlayerView>(R.id.genplayer_vodplayer).player!!
        val controls = screen.requireViewById<View>(R.id.genplayer_player_control)
        // awaitResult steps the looper 10 ms at a time; takeIf yields null until the state is
        // READY or ENDED, so the wait ends at either one.
        awaitResult { player.playbackState.takeIf { it == Player.STATE_READY || it == Player.STATE_ENDED } }
        assertEquals("the whole clip was loaded", 1000L, player.duration)
        // The control view's own pause and play buttons are clicked, and each click is expected to
        // flip playWhenReady.
        controls.requireViewById<View>(R.id.exo_pause).performClick()
        assertFalse(player.playWhenReady)
        controls.requireViewById<View>(R.id.exo_play).performClick()
        assertTrue(player.playWhenReady)
        // Idling lets the control view refresh its position and duration labels.
        idle()
        assertEquals("00:01", controls.requireViewById<TextView>(R.id.exo_duration).text.toString())
        // Position may read 00:00 or 00:01, depending on how far the one-second clip played during
        // the idle.
        assertTrue(Regex("00:0[01]").matches(controls.requireViewById<TextView>(R.id.exo_position).text))
    }

    @Test
    fun speedStepsChangeTheLabelAndThePlayer() {
        val screen = screen().get()
        val player = screen.requireViewById<PlayerView>(R.id.genplayer_vodplayer).player!!
        val button = screen.requireViewById<Button>(R.id.vod_speed)
        // Five clicks, each followed by an idle, record the label and the player's actual speed
        // after every step.
        val seen = (1..5).map {
            button.performClick()
            idle()
            button.text.toString() to player.playbackParameters.speed
        }
        // The speed steps cycle 1.0 → 1.25 → 1.5 → 2.0 → 0.5 → 1.0, so the fifth click returns to
        // the starting speed.
        assertEquals(listOf("1.25x" to 1.25f, "1.5x" to 1.5f, "2.0x" to 2f, "0.5x" to 0.5f, "1.0x" to 1f), seen)
    }

    /**
     * The content frame's first child is the activity's root view, which receives the dispatched
     * touches and pinches.
     */
    private fun root(screen: VodPlayerActivity) = screen.requireViewById<ViewGroup>(android.R.id.content).getChildAt(0)

    @Test
    fun lockBlocksButtonsAndGesturesCloseAndRotation() {
        // Forces a landscape configuration before the screen is built.
        RuntimeEnvironment.setQualifiers("+land")
        val controller = screen()
        val screen = controller.get()
        assertEquals("the unset launch option starts in landscape", ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, screen.requestedOrientation)
        val player = screen.requireViewById<View>(R.id.genplayer_vodplayer)
        // The same provider scope as the activity's, so scaleFactor set here is the value the
        // screen's gestures see.
        val model = ViewModelProvider(screen).get(VodPlayerViewModel::class.java)
        screen.requireViewById<View>(R.id.vod_lock).performClick()
        idle()
        // While locked, clicks on speed, rotation and end should do nothing, as checked below
        // through the label, the orientation and isFinishing.
        listOf(R.id.vod_speed, R.id.vod_rotation, R.id.vod_end).forEach { screen.requireViewById<View>(it).performClick() }
        val controls = screen.requireViewById<View>(R.id.genplayer_player_control)
        assertFalse(controls.requireViewById<View>(R.id.exo_pause).isClickable)
        // At scale 1 the pan bound pivot * (scale - 1) is 0, so a 2x scale is needed for an
        // unblocked drag to move x at all.
        model.scaleFactor.set(2f)
        val x = player.x
        root(screen).dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10f, 10f, 0))
        // An 80 px horizontal drag, which must leave x unchanged while the lock is on.
        root(screen).dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, 90f, 10f, 0))
        assertEquals(x, player.x, 0f)
        assertEquals("1.0x", screen.requireViewById<Button>(R.id.vod_speed).text.toString())
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, screen.requestedOrientation)
        assertFalse(screen.isFinishing)

        // Unlocking and then rotating requests portrait.
        screen.requireViewById<View>(R.id.vod_lock).performClick()
        screen.requireViewById<View>(R.id.vod_rotation).performClick()
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, screen.requestedOrientation)
        // After the switch to portrait qualifiers and a configuration change, the title from
        // VideoData is expected to be shown again.
        RuntimeEnvironment.setQualifiers("+port")
        controller.configurationChange()
        assertEquals("vod title", screen.requireViewById<TextView>(R.id.vodTitleTextView).text.toString())
        // Locking again after the change still disables the pause button.
        screen.requireViewById<View>(R.id.vod_lock).performClick()
        idle()
        assertFalse(screen.requireViewById<View>(R.id.genplayer_player_control).requireViewById<View>(R.id.exo_pause).isClickable)
    }

    @Test
    fun landscapeEndClosesTheScreen() {
        // Landscape is forced so the end button is tested in that orientation, where it finishes
        // the activity.
        RuntimeEnvironment.setQualifiers("+land")
        val screen = screen().get()
        screen.requireViewById<View>(R.id.vod_end).performClick()
        assertTrue(screen.isFinishing)
    }

    @Test
    fun launchOptionsStartInPortraitWithoutTheRotationButton() {
        // Both launch options are set on the application before the screen is built, since the
        // screen applies them at launch.
        AdditionalInfoManager.setInitialPortrait(app, true)
        AdditionalInfoManager.setHideOrientationButton(app, true)
        val screen = screen().get()
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, screen.requestedOrientation)
        // With the hide option set, the rotation button is GONE, not just invisible.
        assertEquals(View.GONE, screen.requireViewById<View>(R.id.vod_rotation).visibility)
    }

    @Test
    fun closeLeavesTheScreen() {
        val screen = screen().get()
        // The close button finishes the activity; in this test the orientation is the default one.
        screen.requireViewById<View>(R.id.vod_close).performClick()
        assertTrue(screen.isFinishing)
    }

    @Test
    fun replayAddsChatAtItsTimesAndASeekResetsIt() {
        // The model is built on its own, with no activity or player.
        val model = VodPlayerViewModel()
        @Suppress("UNCHECKED_CAST")
        val entries = VodPlayerViewModel::class.java.getDeclaredField("chatEntries").apply { isAccessible = true }.get(model) as MutableList<ChatEntry>
        (1..3).forEach { entries += ChatEntry(it.toLong(), false, "chat $it") }
        val started = System.currentTimeMillis()
        // A playing snapshot at position 0 and speed 4 starts the replay.
        model.onPlayerEvent(PlaybackSnapshot(true, 0, 0, 4f))
        awaitResult { model.chatPresenter.items.get()!!.size.takeIf { it == 3 } }
        // 3 s of chat at 4x takes about 0.75 s; the 600..2900 ms window allows for the looper
        // stepping inside awaitResult.
        assertTrue("3 s of chat at 4x speed", System.currentTimeMillis() - started in 600..2900)

        // A paused snapshot at 3500 rebuilds the list, which holds only chat 1 and chat 2 for that
        // position.
        model.onPlayerEvent(PlaybackSnapshot(false, 0, 3500, 1f))
        assertEquals(listOf("chat 1", "chat 2"), model.chatPresenter.items.get()!!.map { it.text })

        // a seek while playing: only the new run adds (the old one, at 4x, would add chat 3 within 0.5 s)
        model.onPlayerEvent(PlaybackSnapshot(true, 0, 0, 4f))
        // Waits until the new run from position 0 has reset the list and added the first entry.
        awaitResult { model.chatPresenter.items.get()!!.size.takeIf { it == 1 } }
        // A seek to 2500 at 0.25x: the new run would take seconds to reach chat 3, so after 800 ms
        // the list must still hold only chat 1 and chat 2.
        model.onPlayerEvent(PlaybackSnapshot(true, 0, 2500, 0.25f))
        Thread.sleep(800)
        assertEquals(listOf("chat 1", "chat 2"), model.chatPresenter.items.get()!!.map { it.text })
        // Stops the scheduler so no timed work outlives the test.
        model.stopChatScheduler()
    }

    @Test
    fun pinchZoomsAndPanMovesThePlayerWithinItsBounds() {
        val screen = screen().get()
        val player = screen.requireViewById<View>(R.id.genplayer_vodplayer)
        idle()
        player.pivotX = player.width / 2f // a device's render node centres the pivot; Robolectric's does not
        screen.requireViewById<PlayerControlView>(R.id.genplayer_player_control).hide() // its play button lies under the fingers
        // The pinch is expected to zoom in, with the result capped at 3x.
        pinch(root(screen), 60f, 240f)
        idle()
        val scale = player.scaleX
        assertTrue("zoomed in: $scale", scale > 1.1f && scale <= 3f)
        root(screen).dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 100f, 100f, 0))
        // A 5000 px drag right is far past the bound, so x must stop exactly at the limit asserted
        // next.
        root(screen).dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, 5100f, 100f, 0))
        assertEquals("offset stops at pivot * (scale - 1)", player.pivotX * (scale - 1), player.x, 0.01f)
        // Lifting the finger ends the drag before the next pinch starts.
        root(screen).dispatchTouchEvent(MotionEvent.obtain(0, 20, MotionEvent.ACTION_UP, 5100f, 100f, 0))
        // This pinch is expected to zoom back out from the clamped, panned state.
        pinch(root(screen), 240f, 120f)
        idle()
        assertTrue("a pinch once zoomed still registers", player.scaleX < scale)
    }
}
