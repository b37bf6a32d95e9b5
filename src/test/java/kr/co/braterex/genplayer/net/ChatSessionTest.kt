/*
 * Tests ChatSession against a local ChatServer. It covers closing from either side, the user list,
 * a failed connect, the bytes of an outgoing frame, inbound frame cutting and dispatch, and the
 * heartbeat and reconnect timers. States reach the test only through Screen's main-thread
 * subscriber and its queue. Timer delays are read from the paused main looper through pending().
 * Each test builds its own server and session and tears them down in end().
 */
package kr.co.braterex.genplayer.net

import android.os.Looper
import android.os.SystemClock
import chatserver.ChatServer
import chatserver.ChatServer.frame
import chatserver.ChatServer.intAt
import fcl.data.MemberType
import fcl.net.socket.FWNetState
import java.time.Duration
import java.util.concurrent.LinkedBlockingQueue
import kr.co.braterex.genplayer.ChatSession
import kr.co.braterex.genplayer.MessageDispatcher
import kr.co.braterex.genplayer.MessageHandler
import kr.co.braterex.genplayer.MessageSender
import kr.co.braterex.genplayer.NetworkRequest
import kr.co.braterex.genplayer.NoticeMessageHandler
import kr.co.braterex.genplayer.PacketBuffer
import kr.co.braterex.genplayer.SocketListener.SocketConditionType
import kr.co.braterex.genplayer.StreamInfo
import kr.co.braterex.genplayer.common.data.PlayerDelegateData
import kr.co.braterex.genplayer.common.data.VendorData
import kr.co.braterex.genplayer.common.data.VideoData
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import wings.awaitResult

/**
 * The live screen's chat session against the chat-server replacement. `start` stops at its hidden
 * service name (OFFLINE), so the session is started with `startSession`; [Screen] joins it to
 * EventBus as LivePlayerActivity does (requests go to `sendPacket`, states come on the main thread).
 */
@RunWith(RobolectricTestRunner::class)
class ChatSessionTest {
    /**
     * A new server for each test instance. Its host and port go into the VideoData, so the session
     * connects here.
     */
    private val server = ChatServer().start()
    private val session = object : ChatSession(RuntimeEnvironment.getApplication()) {}
    private val screen = Screen()
    /**
     * Robolectric's main-looper shadow lets the test read and advance scheduled tasks without
     * waiting in real time.
     */
    private val looper = shadowOf(Looper.getMainLooper())

    inner class Screen {
        val states = LinkedBlockingQueue<FWNetState>()
        val requests = ArrayList<NetworkRequest>()

        // Default EventBus thread mode: runs on the posting thread, records the request, then
        // hands it to the session to send.
        @Subscribe fun onRequest(request: NetworkRequest) {
            requests.add(request)
            session.sendPacket(request)
        }

        // MAIN mode: the state is queued when the main looper runs the delivery, not on the
        // socket's thread.
        @Subscribe(threadMode = ThreadMode.MAIN) fun onNetState(state: FWNetState) {
            states.add(state)
        }
    }

    /**
     * The server's host and port are passed as strings; the session connects with them, and all
     * other values stay fixed.
     */
    private fun video(port: Int) = VideoData("viewer", "bj", "show", "", server.host(), port.toString(), "77",
            listOf(), "Y", "", 0, "", "", "", 5, "", "LIVE_MASTER", false)

    /**
     * The vendor values match the ones the app-shell tests put in the URI.
     */
    private val delegate = PlayerDelegateData(0, 0, true, false, true, 2, "", VendorData("140", 261, "site"), MemberType.MEMBER)

    /**
     * The block yields null until a state is queued, so each call takes the next state in order.
     */
    private fun next(): FWNetState = awaitResult { screen.states.poll() }

    private fun connect() {
        session.startSession(video(server.port()), delegate)
        // Then waits until the server counts exactly one user, so frames the test sends reach this
        // session.
        assertEquals(FWNetState.CONNECTED, next())
        awaitResult { server.users().takeIf { it == 1 } }
    }

    /**
     * nextScheduledTaskTime is an uptime Duration that is zero when nothing is scheduled.
     * Otherwise the result is the wait from now: a task due at 31,000 ms uptime with the clock at
     * 1,000 ms gives 30,000.
     */
    private fun pending(): Long = looper.nextScheduledTaskTime.toMillis().let { if (it == 0L) 0 else it - SystemClock.uptimeMillis() }

    @Before fun register() {
        EventBus.getDefault().register(screen)
    }

    /**
     * Unregistering first keeps close's own state out of the queue. The setChatPaused call undoes
     * any pause the heartbeat test left set.
     */
    @After fun end() {
        EventBus.getDefault().unregister(screen)
        session.setChatPaused(false)
        session.close()
        server.stop()
    }

    @Test
    fun connectsToTheServerOfItsVideoAndEndsWhenEitherSideCloses() {
        connect()
        assertTrue(session.isConnected)
        // A server-side close must reach the session as DISCONNECTED and clear isConnected. The
        // second half closes from the client, and the server then counts zero users.
        server.closeUsers()
        assertEquals(FWNetState.DISCONNECTED, next())
        assertFalse(session.isConnected)

        connect()
        session.close()
        assertEquals(FWNetState.DISCONNECTED, next())
        awaitResult { server.users().takeIf { it == 0 } }
    }

    @Test
    fun usersAreKeptByNick() {
        // Users are kept by nickname: getUser returns the added object, and after removeUser the
        // lookup gives null.
        session.addUser(StreamInfo().apply { nickname = "bj"; thumbnailUrl = "thumb.jpg" })
        assertEquals("thumb.jpg", session.getUser("bj").thumbnailUrl)
        session.removeUser("bj")
        assertNull(session.getUser("bj"))
    }

    @Test
    fun withoutServerTheSocketReportsConnectFailedAndTheSessionStaysConnecting() {
        // The port is read before stop, so the session and the sender below aim at a closed port.
        val port = server.port()
        server.stop()
        session.startSession(video(port), delegate)
        val conditions = LinkedBlockingQueue<SocketConditionType>()
        // A separate MessageSender to that port reports CONNECT_FAILED to its callback. After
        // idling, the session itself has posted no state and still reads CONNECTING.
        val socket = MessageSender(server.host(), port)
        socket.connect { _, condition -> conditions.add(condition) }
        assertEquals(SocketConditionType.CONNECT_FAILED, awaitResult { conditions.poll() })
        socket.close()
        looper.idle()
        assertTrue(screen.states.isEmpty())
        assertEquals(FWNetState.CONNECTING, session.netState)
    }

    @Test
    fun headerOnlyRequestArrivesAsOneFrameAndHiddenCharsetBodiesAreNotSent() {
        connect()
        session.notifyExit()
        // The exit notice is a header-only frame: 69 bytes, with 1 at offset 0, code 2016 at
        // offset 4, body length 0 at offset 57, and the name bytes at offsets 8 to 56.
        val frame = server.nextFrame(10_000)!!
        assertEquals(69, frame.size)
        assertEquals(listOf(1, 2016, 0), listOf(intAt(frame, 0), intAt(frame, 4), intAt(frame, 57)))
        // the name is encoded with a hidden charset: it arrives blank
        assertTrue(frame.copyOfRange(8, 57).all { it == 0.toByte() })

        session.reportView()
        // After both calls, exactly one request has gone through the screen's EventBus subscriber.
        assertEquals(1, screen.requests.size)
    }

    @Test
    fun framesAreCutAndGoByCodeToReadyHandlersOnly() {
        val bodies = LinkedBlockingQueue<String>()
        val recorder = object : MessageHandler {
            override fun setEnabled(enabled: Boolean) {}
            // Bodies are read from offset 69, past the header, up to the packet's length.
            override fun setSource(packet: PacketBuffer) { bodies.add(String(packet.bytes, 69, packet.length - 69)) }
            override fun getTitle() = "recorder"
            override fun getMode() = 9000
            override fun isReady() = true
        }
        // MessageDispatcher is a singleton, so the finally block removes the recorder by id and by
        // name and disables the notice handler again. Later tests then see the usual registry.
        MessageDispatcher.getInstance().register(recorder)
        try {
            connect()
            val split = frame(0, 9000, "bj", "cd".toByteArray())
            // not ready (2016), unknown (1234) and dropped (3005) codes, then two for the recorder, one split
            server.send(frame(0, 2016, "bj", "{}".toByteArray()) + frame(0, 1234, "bj", ByteArray(0)) +
                    frame(0, 3005, "bj", ByteArray(0)) + frame(0, 9000, "bj", "ab".toByteArray()) + split.copyOf(30))
            // Cutting at 30 bytes ends inside the 69-byte header. The pause lets the first send be
            // read alone, so the split frame must be joined across two reads.
            Thread.sleep(50)
            server.send(split.copyOfRange(30, split.size))
            assertEquals("ab", awaitResult { bodies.poll() })
            // The recorder receives "ab" and then "cd", in order, and none of these frames changes
            // the net state.
            assertEquals("cd", awaitResult { bodies.poll() })
            looper.idle()
            assertTrue(screen.states.isEmpty())

            // a code the dispatcher does not take goes on to the registry; its ready JSON handler reads the
            // body with a hidden charset: the parse throws and the socket fails
            NoticeMessageHandler.INSTANCE.setEnabled(true)
            server.send(frame(0, 2010, "bj", "{\"notice\":\"hi\"}".toByteArray()))
            assertEquals(FWNetState.FAILED, next())
            assertEquals(FWNetState.DISCONNECTED, next())
        } finally {
            NoticeMessageHandler.INSTANCE.setEnabled(false)
            MessageDispatcher.getInstance().byId.remove(9000)
            MessageDispatcher.getInstance().byName.remove("recorder")
        }
    }

    @Test
    fun heartbeatRunsEvery30sAndReconnectRetriesUnlessChatIsPaused() {
        connect()
        // restart(7) schedules the heartbeat 30 s ahead. After it fires, another beat is due 30 s
        // later, and still no request has been posted.
        session.restart(7)
        assertEquals(30_000L, pending())
        looper.idleFor(Duration.ofSeconds(30))
        // ProtocolSender.send encodes its body with a hidden charset: nothing is sent, the beat comes again
        assertEquals(30_000L, pending())
        assertTrue(screen.requests.isEmpty())
        // stopHeartbeat leaves nothing scheduled.
        session.stopHeartbeat()
        assertEquals(0L, pending())

        server.closeUsers()
        assertEquals(FWNetState.DISCONNECTED, next())
        // Within a second the reconnect brings CONNECTED and schedules another attempt up to a
        // second ahead, until stopReconnect is called.
        session.startReconnect()
        looper.idleFor(Duration.ofSeconds(1))
        assertEquals(FWNetState.CONNECTED, next())
        assertTrue("the reconnect comes again within a second", pending() in 1..1_000L)
        session.stopReconnect()
        assertEquals(0L, pending())

        // With chat paused, startReconnect leaves nothing scheduled after a second, and the
        // still-connected session posts no state.
        session.setChatPaused(true)
        session.startReconnect()
        looper.idleFor(Duration.ofSeconds(1))
        assertEquals(0L, pending())
        assertTrue(screen.states.isEmpty() && session.isConnected)
    }
}
