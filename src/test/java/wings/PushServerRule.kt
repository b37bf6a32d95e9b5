package wings

import android.os.Looper
import java.time.Duration
import org.junit.rules.ExternalResource
import org.robolectric.Shadows.shadowOf
import pushserver.PushServer

/** Starts the push-server replacement on loopback and points WingsRetrofitService at it. */
class PushServerRule : ExternalResource() {
    lateinit var server: PushServer

    override fun before() {
        server = PushServer().start()
        System.setProperty("wings.push.server", server.url())
    }

    override fun after() {
        server.stop()
        System.clearProperty("wings.push.server")
    }
}

/**
 * Runs the main looper until the answer of a background request has been delivered. The device
 * clock moves on 10 ms a turn, so background loopers' timed work (ExoPlayer's) runs too.
 */
fun <T> awaitResult(holder: () -> T?): T {
    val end = System.currentTimeMillis() + 20_000
    while (true) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10))
        holder()?.let { return it }
        check(System.currentTimeMillis() < end) { "no answer within 20 s" }
        Thread.sleep(5)
    }
}
