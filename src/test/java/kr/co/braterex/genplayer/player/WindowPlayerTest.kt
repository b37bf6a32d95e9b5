/*
 * Robolectric tests of moving the live and VOD player from its screen into a floating
 * StandOutWindow run by a service, and back again. Each test first builds the window service and
 * registers its binder, then opens a player screen against the loopback MediaServer, clicks the
 * screen's picture-in-picture button and idles the main looper so the bind and the window's show
 * can finish. Assertions compare PlayerView instances on both sides, checking that the same player
 * object moves. Every opened screen is recorded so the @After step can end it before the server
 * stops.
 */
package kr.co.braterex.genplayer.player

import android.content.ComponentName
import android.content.Intent
import android.os.Looper
import android.view.MotionEvent
import android.view.View
import com.google.android.exoplayer2.ui.PlayerView
import java.io.ByteArrayOutputStream
import java.io.PrintStream
import java.time.Duration
import kr.co.braterex.genplayer.PlayerStarter
import kr.co.braterex.genplayer.PlayerWindow
import kr.co.braterex.genplayer.R
import kr.co.braterex.genplayer.common.data.VideoData
import kr.co.braterex.genplayer.player.live.LivePlayerActivity
import kr.co.braterex.genplayer.player.service.LivePlayerService
import kr.co.braterex.genplayer.player.service.VodPlayerService
import kr.co.braterex.genplayer.player.vod.VodPlayerActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowSettings
import wei.mark.standout.StandOutWindow
import wei.mark.standout.ui.Window

@RunWith(RobolectricTestRunner::class)
class WindowPlayerTest {
    /**
     * The Robolectric application, used both for the bind registration and as the context of the
     * VOD intent.
     */
    private val app = RuntimeEnvironment.getApplication()
    /**
     * JUnit builds a new instance for each test method, so each test gets its own server, port and
     * requested list.
     */
    private val media = MediaServer()
    /**
     * Every controller opened by live() or the VOD test lands here so stop() can end its
     * lifecycle.
     */
    private val screens = mutableListOf<ActivityController<*>>()

    /**
     * Without overlay permission the pip button starts a settings activity instead of showing a
     * window, as LivePlayerTest's controller test shows, so every test here grants it first.
     */
    @Before
    fun overlayAllowed() = ShadowSettings.setCanDrawOverlays(true)

    @After
    fun stop() {
        // Screens are paused, stopped and destroyed first; only then is the server stopped, with
        // no grace delay.
        screens.forEach { it.pause().stop().destroy() }
        media.close()
    }

    /**
     * Runs main-looper tasks posted with delays of up to one second, such as bind callbacks and
     * controller show or hide.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))

    /**
     * Robolectric only hands a binder to bindService for components registered this way, so the
     * screen's bind for this class reaches this very instance; it must run before the pip click.
     */
    private fun <T : StandOutWindow> service(type: Class<T>): T = Robolectric.buildService(type).create().get().also {
        shadowOf(app).setComponentNameAndServiceForBindService(ComponentName(app, type), it.onBind(Intent()))
    }

    /**
     * startLocal builds the intent through the starter's LOCAL mode; setup() takes the activity
     * through create, start and resume.
     */
    private fun live(url: String) = Robolectric.buildActivity(LivePlayerActivity::class.java, startLocal(url)).setup().also { screens += it }

    /**
     * Clicks the given button, then idles so the service connection and the window's show complete
     * before any assertion.
     */
    private fun pip(screen: android.app.Activity, button: Int) {
        screen.requireViewById<View>(button).performClick()
        idle()
    }

    private fun Window.playerView() = requireViewById<PlayerView>(R.id.window_player_view)

    @Test
    fun livePipShowsTheSamePlayerInAWindowAndADetachedChangeCallsItBack() {
        val service = service(LivePlayerService::class.java)
        val screen = live(media.url).get()
        val player = screen.requireViewById<PlayerView>(R.id.genplayer_live_player).player
        pip(screen, R.id.live_pip)
        val window = service.getWindow(1)
        assertSame(player, window.playerView().player)
        assertNull(screen.requireViewById<PlayerView>(R.id.genplayer_live_player).player)
        assertTrue(shadowOf(screen).isTaskMovedToBack)
        assertTrue(window.isAttachedToWindow)

        // A PlayerWindow built on the service receives a playback change for the window's player;
        // afterwards the screen holds the player again and the service has stopped itself.
        PlayerWindow(service, service).onPlaybackChanged(window.playerView().player as com.google.android.exoplayer2.SimpleExoPlayer)
        idle()
        assertSame(player, screen.requireViewById<PlayerView>(R.id.genplayer_live_player).player)
        assertTrue(shadowOf(service).isStoppedBySelf)
    }

    @Test
    fun vodPipShowsTheSamePlayerInAWindow() {
        val service = service(VodPlayerService::class.java)
        // The VOD screen is opened with a VideoData extra built directly, not through the starter.
        val intent = Intent(app, VodPlayerActivity::class.java).putExtra(PlayerStarter.EXTRA_VIDEO_DATA,
                VideoData("viewer", "bj", "vod", media.url, "", "", "", emptyList(), "", "", 1, "", arrayListOf()))
        val screen = Robolectric.buildActivity(VodPlayerActivity::class.java, intent).setup().also { screens += it }.get()
        val player = screen.requireViewById<PlayerView>(R.id.genplayer_vodplayer).player
        pip(screen, R.id.vod_pip)
        assertSame(player, service.getWindow(1).playerView().player)
        assertNull(screen.requireViewById<PlayerView>(R.id.genplayer_vodplayer).player)
    }

    @Test
    fun draggingMovesTheWindowWithinTheScreenAndATapTogglesTheController() {
        val service = service(LivePlayerService::class.java)
        pip(live(media.url).get(), R.id.live_pip)
        val window = service.getWindow(1)
        val start = window.layoutParams.x
        // Every event shares down time 1000 and y 50, so only x and the action differ between
        // steps.
        fun drag(time: Long, action: Int, x: Float) = window.dispatchTouchEvent(MotionEvent.obtain(1000, time, action, x, 50f, 0))
        drag(1000, MotionEvent.ACTION_DOWN, 10f)
        drag(1010, MotionEvent.ACTION_MOVE, 50f)
        drag(1020, MotionEvent.ACTION_MOVE, 80f)
        // Worked case: the move from 10 to 50 only begins the drag, and the 30 pixels from 50 to
        // 80 move the window, hence start + 30.
        assertEquals("moved by the finger's way once the drag began", start + 30, window.layoutParams.x)
        // An x of 40000 lies far past any screen width, so the window must end clamped at its
        // right edge, displayWidth minus its width.
        drag(1030, MotionEvent.ACTION_MOVE, 40000f)
        drag(1040, MotionEvent.ACTION_UP, 40000f)
        assertEquals("kept on the screen", window.displayWidth - window.layoutParams.width, window.layoutParams.x)

        val view = window.playerView()
        // Stopped, so no change of playback shows the controller by itself; hidden, so none of
        // its controls lies under the tap.
        view.player!!.stop()
        idle()
        view.hideController()
        // Down and up at the same point 50 ms apart make a single tap; idling afterwards lets the
        // resulting toggle run.
        view.dispatchTouchEvent(MotionEvent.obtain(100, 100, MotionEvent.ACTION_DOWN, 5f, 5f, 0))
        view.dispatchTouchEvent(MotionEvent.obtain(100, 150, MotionEvent.ACTION_UP, 5f, 5f, 0))
        idle()
        assertTrue(view.isControllerVisible)
    }

    @Test
    fun closingRemovesTheWindowStopsTheServiceAndTheScreenTakesThePlayerBack() {
        val service = service(LivePlayerService::class.java)
        val controller = live(media.url)
        val player = controller.get().requireViewById<PlayerView>(R.id.genplayer_live_player).player
        pip(controller.get(), R.id.live_pip)
        val window = service.getWindow(1)
        // Pausing and then resuming the screen is what closes the window and brings the player
        // home.
        controller.pause().resume()
        idle()
        assertTrue(!window.isAttachedToWindow && window.visibility == Window.VISIBILITY_GONE)
        assertNull(window.playerView().player)
        assertTrue(shadowOf(service).isStoppedBySelf)
        assertSame(player, controller.get().requireViewById<PlayerView>(R.id.genplayer_live_player).player)
    }

    @Test
    fun aLoadErrorInTheWindowsPlayerGoesToItsErrorListener() {
        // The window's error listener is observed through System.err, so that stream is swapped
        // for an auto-flushing buffer and restored in finally, whatever the outcome.
        val err = ByteArrayOutputStream()
        val saved = System.err
        System.setErr(PrintStream(err, true))
        try {
            service(LivePlayerService::class.java)
            val screen = live(media.broken).get()
            // the screen's own load has failed before the window loads again, so the two cannot race
            wings.awaitResult { screen.requireViewById<PlayerView>(R.id.genplayer_live_player).player!!.playerError }
            // With the screen's failure leaving no exception name in the buffer, a later
            // appearance can only come from the window's player.
            assertTrue("the screen's own player reports no load error there", !err.toString().contains("UnrecognizedInputFormatException"))
            pip(screen, R.id.live_pip)
            // takeIf yields null until the exception name shows up in the captured text.
            wings.awaitResult { err.toString().takeIf { it.contains("UnrecognizedInputFormatException") } }
        } finally {
            System.setErr(saved)
        }
    }
}
