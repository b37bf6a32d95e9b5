package kr.co.braterex.genplayer.player

import android.content.Intent
import android.view.MotionEvent
import android.view.View
import com.sun.net.httpserver.HttpServer
import fcl.data.AbsStarterDelegate
import java.net.InetAddress
import java.net.InetSocketAddress
import java.nio.ByteBuffer
import java.nio.ByteOrder
import java.util.concurrent.CopyOnWriteArrayList
import kr.co.braterex.genplayer.common.data.VendorData
import kr.co.braterex.genplayer.play.VideoStarter
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The app's side of the starter: what the shell's GenPlayerStarterDelegate hands the player. */
object TestDelegate : AbsStarterDelegate {
    override fun getOption() = 0
    override fun isLogin() = true
    override fun isAuthForChat() = true
    override fun isHideChatList() = false
    override fun getFontColor() = ""
    override fun getFontSize() = 2
    override fun getVendorData() = VendorData("140", 261, "site")
    override fun getNotificationIconId() = 0
}

/**
 * Serves one second of 8 kHz mono PCM as /clip.wav and a live HLS playlist of that segment as /live.m3u8 on
 * loopback; any other path is a text page. [requested] keeps the paths asked for.
 */
class MediaServer : AutoCloseable {
    private val server = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0)
    val url get() = "http://127.0.0.1:${server.address.port}/clip.wav"
    val broken get() = "http://127.0.0.1:${server.address.port}/page.html"
    val hls get() = "http://127.0.0.1:${server.address.port}/live.m3u8"
    val requested = CopyOnWriteArrayList<String>()

    init {
        val samples = 8000
        val wav = ByteBuffer.allocate(44 + samples * 2).order(ByteOrder.LITTLE_ENDIAN)
                .put("RIFF".toByteArray()).putInt(36 + samples * 2).put("WAVEfmt ".toByteArray())
                .putInt(16).putShort(1).putShort(1).putInt(8000).putInt(16000).putShort(2).putShort(16)
                .put("data".toByteArray()).putInt(samples * 2).array()
        server.createContext("/") { exchange ->
            requested += exchange.requestURI.path
            val body = when (exchange.requestURI.path) {
                "/clip.wav" -> wav
                "/live.m3u8" -> "#EXTM3U\n#EXT-X-TARGETDURATION:1\n#EXTINF:1.0,\nclip.wav\n".toByteArray()
                else -> "<html>no media here</html>".toByteArray()
            }
            exchange.sendResponseHeaders(200, body.size.toLong())
            exchange.responseBody.use { it.write(body) }
        }
        server.start()
    }

    override fun close() = server.stop(0)
}

/** Starts the LOCAL mode as the starter API does and returns the intent the player screen gets. */
fun startLocal(url: String): Intent {
    val starter = VideoStarter(RuntimeEnvironment.getApplication(), TestDelegate)
    starter.setLivePlayer("live title", "viewer").setLocal("service", url, "token", "bj")
    VideoStarter.dispatchModeTo(starter, starter.playerMode)
    return shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
}

/** Two fingers on the view spreading from one span to another, as ScaleGestureDetector reads them. */
fun pinch(view: View, from: Float, to: Float) {
    val pointers = Array(2) { MotionEvent.PointerProperties().apply { id = it; toolType = MotionEvent.TOOL_TYPE_FINGER } }
    fun at(time: Long, action: Int, count: Int, span: Float) = MotionEvent.obtain(0, time, action, count, pointers,
            Array(2) { MotionEvent.PointerCoords().apply { x = 160f + (it * 2 - 1) * span / 2; y = 90f } }, 0, 0, 1f, 1f, 0, 0, 0, 0)
    view.dispatchTouchEvent(at(0, MotionEvent.ACTION_DOWN, 1, from))
    view.dispatchTouchEvent(at(10, MotionEvent.ACTION_POINTER_DOWN or (1 shl MotionEvent.ACTION_POINTER_INDEX_SHIFT), 2, from))
    for (step in 1..10) view.dispatchTouchEvent(at(10L + step * 20, MotionEvent.ACTION_MOVE, 2, from + (to - from) * step / 10))
    view.dispatchTouchEvent(at(300, MotionEvent.ACTION_POINTER_UP or (1 shl MotionEvent.ACTION_POINTER_INDEX_SHIFT), 2, to))
    view.dispatchTouchEvent(at(310, MotionEvent.ACTION_UP, 1, to))
}
