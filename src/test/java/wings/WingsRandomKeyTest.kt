/*
 * Tests WingsRandomKey against the loopback push server. The first fetch stores its key in
 * WingsPreference, and later calls answer from storage without a request; a failure passes the
 * server's message to the callback.
 */
package wings

import android.content.Context
import org.robolectric.RuntimeEnvironment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import wings.preference.WingsPreference
import wings.smartpush.WingsRandomKey

@RunWith(RobolectricTestRunner::class)
class WingsRandomKeyTest {
    @get:Rule val push = PushServerRule()
    private val context: Context = RuntimeEnvironment.getApplication()

    @Test
    fun fetchedAndStoredOnceThenServedFromStorage() {
        var key: String? = null
        WingsRandomKey.getRandomKey(context, "player") { ok, value -> if (ok) key = value }
        val fetched = awaitResult { key }
        // The fetched key is stored in preferences.
        assertEquals(fetched, WingsPreference(context).randomKey)

        var again: String? = null
        // With a key already stored, the call returns null and answers at once from storage, so no
        // awaitResult is needed.
        assertNull(WingsRandomKey.getRandomKey(context, "player", "outside app") { _, value -> again = value })
        assertEquals(fetched, again)
        // Only the first call reached the server.
        assertEquals(listOf("randomKey"), push.server.requests())
    }

    @Test
    fun appNameOverloadStoresTheKeyItIsGiven() {
        var key: String? = null
        // The overload that also takes an outside app name stores the key it receives as well.
        WingsRandomKey.getRandomKey(context, "player", "outside app") { ok, value -> if (ok) key = value }
        assertEquals(awaitResult { key }, WingsPreference(context).randomKey)
    }

    @Test
    fun failureResultGivesTheMessage() {
        var answer: Pair<Boolean, String>? = null
        // An empty app name makes the server refuse, and its message is passed with false.
        WingsRandomKey.getRandomKey(context, "") { ok, value -> answer = ok to value }
        assertEquals(false to "service and app are required", awaitResult { answer })
    }
}
