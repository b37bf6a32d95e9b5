/*
 * Tests SmartPush's callback API against the loopback push server that PushServerRule starts for
 * each test. call() turns a single Boolean callback into a return value by spinning the main
 * looper through awaitResult. register() runs initiate first, and most tests need it because the
 * other calls require a stored device. The server records request names, so tests can also assert
 * which calls reached it.
 */
package wings

import android.content.Context
import org.robolectric.RuntimeEnvironment
import com.google.firebase.iid.FirebaseInstanceId
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import wings.preference.WingsPreference
import wings.smartpush.SmartPush

@RunWith(RobolectricTestRunner::class)
class SmartPushTest {
    /**
     * Starts the server before each test and stops it afterwards.
     */
    @get:Rule val push = PushServerRule()
    private val context: Context = RuntimeEnvironment.getApplication()

    /**
     * The request gets a setter for answer; awaitResult returns once it is non-null, and fails
     * after 20 s if the callback never comes.
     */
    private fun call(request: ((Boolean) -> Unit) -> Unit): Boolean {
        var answer: Boolean? = null
        request { answer = it }
        return awaitResult { answer }
    }

    private fun register() = assertTrue(call { SmartPush.initiate(context, it) })

    @Test
    fun initiateRegistersThenUpdatesOnlyForANewToken() {
        register()
        val token = FirebaseInstanceId.getInstance().instanceId.result.token
        // The first device registered on a fresh server is given identifier "1".
        assertEquals("1", SmartPush.loadDeviceIdentifier(context))
        assertEquals(token, SmartPush.loadDeviceToken(context))
        assertEquals(token, push.server.tokenOf("1"))

        // A second initiate with an unchanged token sends nothing, so only the registration
        // appears in the request log.
        assertTrue(call { SmartPush.initiate(context, it) })
        assertEquals(listOf("registerDeviceEx"), push.server.requests())

        WingsPreference(context).token = "old"
        // A stored token that differs from the current one triggers updateDevice.
        assertTrue(call { SmartPush.initiate(context, it) })
        assertEquals(listOf("registerDeviceEx", "updateDevice"), push.server.requests())
        assertEquals(token, SmartPush.loadDeviceToken(context))

        // a refused update keeps the old token, so the next start tries again
        WingsPreference(context).apply { deviceIdentifier = "99"; this.token = "old" }
        // An identifier the server doesn't know makes the update fail, and the stored token stays
        // "old".
        assertFalse(call { SmartPush.initiate(context, it) })
        assertEquals("old", SmartPush.loadDeviceToken(context))
    }

    @Test
    fun channels() {
        register()
        // Subscribing with no channel names answers false.
        assertFalse(call { SmartPush.subscribeChannels(context, it) })
        assertTrue(call { SmartPush.subscribeChannels(context, it, "news", "sports") })
        var channels: List<String>? = null
        SmartPush.getChannelList(context) { ok, list -> assertTrue(ok); channels = list }
        // The list comes back in subscription order.
        assertEquals(listOf("news", "sports"), awaitResult { channels })

        assertTrue(call { SmartPush.unsubscribeChannel(context, "news", it) })
        // Unsubscribing a channel that is already gone answers false.
        assertFalse(call { SmartPush.unsubscribeChannel(context, "news", it) })
        assertTrue(call { SmartPush.clearChannels(context, it) })
        channels = null
        SmartPush.getChannelList(context) { _, list -> channels = list }
        assertEquals(emptyList<String>(), awaitResult { channels })

        assertTrue(call { SmartPush.unregisterDevice(context, it) })
        assertFalse("the server no longer knows the device", call { SmartPush.clearChannels(context, it) })
    }

    @Test
    fun metadata() {
        register()
        // An empty metadata map answers false.
        assertFalse(call { SmartPush.putMetadata(context, emptyMap(), it) })
        assertTrue(call { SmartPush.putMetadata(context, mapOf("grade" to "vip", "city" to "seoul"), it) })
        var grade: String? = null
        SmartPush.getMetadata(context, "grade") { ok, value -> assertTrue(ok); grade = value }
        assertEquals("vip", awaitResult { grade })
        // Getting a key that was never stored answers false.
        assertFalse(call { SmartPush.getMetadata(context, "missing") { ok, _ -> it(ok) } })
        var all: JSONObject? = null
        SmartPush.getAllMetadata(context) { _, json -> all = json }
        assertEquals("seoul", awaitResult { all }.getString("city"))

        assertTrue(call { SmartPush.removeMetadata(context, "grade", it) })
        assertFalse(call { SmartPush.getMetadata(context, "grade") { ok, _ -> it(ok) } })
        assertTrue(call { SmartPush.clearMetadata(context, it) })
        all = null
        SmartPush.getAllMetadata(context) { _, json -> all = json }
        // After clearing, the whole metadata object is empty.
        assertEquals(0, awaitResult { all }.length())
    }

    @Test
    fun everyCallWithoutARegisteredDeviceFailsWithoutARequest() {
        // No register() here, so no device is stored.
        val answers = mutableListOf<Boolean>()
        SmartPush.unregisterDevice(context) { answers += it }
        SmartPush.subscribeChannels(context, { answers += it }, "news")
        SmartPush.unsubscribeChannel(context, "news") { answers += it }
        SmartPush.getChannelList(context) { ok, _ -> answers += ok }
        SmartPush.clearChannels(context) { answers += it }
        SmartPush.putMetadata(context, mapOf("k" to "v")) { answers += it }
        SmartPush.getMetadata(context, "k") { ok, _ -> answers += ok }
        SmartPush.getAllMetadata(context) { ok, _ -> answers += ok }
        SmartPush.removeMetadata(context, "k") { answers += it }
        SmartPush.clearMetadata(context) { answers += it }
        // All ten calls answer false at once, without awaitResult, and the server log stays empty,
        // so each call checks the stored device before any request.
        assertEquals(List(10) { false }, answers)
        assertEquals(emptyList<String>(), push.server.requests())
    }
}
