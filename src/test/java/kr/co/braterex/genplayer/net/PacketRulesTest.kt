/*
 * Tests the chat layer's pieces one at a time, without a session: the 69-byte header, the Netty
 * inbound handler that cuts frames, RequestManager's ids, registry and timeouts, ScheduledTask
 * restarts, SingleDialog, byte buffers and layouts, and the blocking SocketClient.
 * RequestManager's handler is shared static state: the init block points it at a recorder of
 * "code:body" strings, and end() puts the dispatcher back and cancels all requests. Test frames
 * are built by NetworkRequest itself, so header writes and reads are checked against each other.
 */
package kr.co.braterex.genplayer.net

import android.app.Activity
import android.os.Handler
import android.os.Looper
import chatserver.ChatServer
import fcl.net.socket.FWNetError
import fcl.net.socket.FWNetState
import io.netty.buffer.Unpooled
import io.netty.channel.embedded.EmbeddedChannel
import java.nio.ByteBuffer
import java.nio.ByteOrder
import java.util.TimerTask
import java.util.concurrent.CountDownLatch
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.TimeUnit
import kr.co.braterex.genplayer.AbstractTask
import kr.co.braterex.genplayer.BinaryReader
import kr.co.braterex.genplayer.ByteArrayBuffer
import kr.co.braterex.genplayer.ByteBuilder
import kr.co.braterex.genplayer.HeaderLayout
import kr.co.braterex.genplayer.LayoutNode
import kr.co.braterex.genplayer.MessageDispatcher
import kr.co.braterex.genplayer.NetworkRequest
import kr.co.braterex.genplayer.PacketBuffer
import kr.co.braterex.genplayer.PacketWriter
import kr.co.braterex.genplayer.RequestManager
import kr.co.braterex.genplayer.ScheduledTask
import kr.co.braterex.genplayer.SingleDialog
import kr.co.braterex.genplayer.SocketClient
import kr.co.braterex.genplayer.SocketEventHandler
import kr.co.braterex.genplayer.SocketListener.SocketConditionType
import kr.co.braterex.genplayer.StreamUtils
import kr.co.braterex.genplayer.TimeoutTask
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import wings.awaitResult

/**
 * The rules the chat jobs rest on: the header layout, frame cutting, request ids, timeouts and
 * cancelling, buffer writes, the blocking socket client and the waiting dialog.
 */
@RunWith(RobolectricTestRunner::class)
class PacketRulesTest {
    private val dispatched = ArrayList<String>()

    init {
        // The body is taken from offset 69, right after the header, up to the packet's length.
        RequestManager.setHandler { code, packet -> dispatched.add("$code:" + String(packet.bytes, 69, packet.length - 69)) }
    }

    @After fun end() {
        RequestManager.setHandler(MessageDispatcher.getInstance())
        RequestManager.cancelAll()
    }

    /**
     * Reads the little-endian int at the given offset, the byte order the header fields are
     * written in.
     */
    private fun le(bytes: ByteArray, offset: Int) = ByteBuffer.wrap(bytes, offset, 4).order(ByteOrder.LITTLE_ENDIAN).int

    /**
     * Builds a real outgoing frame for the given code and body. The length passed is the character
     * count, so bodies here are ASCII, where it equals the byte count.
     */
    private fun frame(code: Int, body: String) = NetworkRequest(0, code, "", body.length)
            .apply { writeBytes(body.toByteArray(), body.length) }.requestPacket.content

    @Test
    fun headerIsWrittenAndReadAtTheSameOffsetsInTheSameOrder() {
        val bytes = frame(2016, "xyz")
        // 69 header bytes plus the 3-byte body.
        assertEquals(72, bytes.size)
        // Offset 0 holds the first constructor value 0, offset 4 the code, offset 57 the body
        // length 3, and offsets 61 and 65 are zero.
        assertEquals(listOf(0, 2016, 3, 0, 0), listOf(0, 4, 57, 61, 65).map { le(bytes, it) })
        // readBodyLength returns the whole frame size, 69 + 3, not only the body.
        assertEquals(72, HeaderLayout.readBodyLength(bytes))
        RequestManager.dispatchResponse(BinaryReader(bytes))
        // A 3005 frame is not passed to the handler, so only the 2016 frame is recorded.
        RequestManager.dispatchResponse(BinaryReader(frame(3005, "")))
        assertEquals(listOf("2016:xyz"), dispatched)
    }

    @Test
    fun inboundPipelineCutsSplitAndJoinedReadsIntoWholeFrames() {
        val conditions = ArrayList<SocketConditionType>()
        // EmbeddedChannel runs the handler without a real socket; activating the channel gives the
        // first CONNECTED condition.
        val channel = EmbeddedChannel(SocketEventHandler { _, condition -> conditions.add(condition) })
        val a = frame(2016, "")
        val all = a + frame(2027, "xyz") + frame(2060, "hello")
        // inside the header, at its end, two frames' worth with the start of the third, the rest
        var from = 0
        // The frames are 69, 72 and 74 bytes long, 215 in all. Cuts at 10, 69, 195 and 215 test a
        // partial header, an empty-body frame ending exactly at its header, and a read ending 54
        // bytes into the third frame.
        for (to in intArrayOf(10, 69, all.size - 20, all.size)) {
            channel.writeInbound(Unpooled.wrappedBuffer(all.copyOfRange(from, to)))
            from = to
        }
        // Two whole frames in one read come out as two dispatches.
        channel.writeInbound(Unpooled.wrappedBuffer(a + a))
        assertEquals(listOf("2016:", "2027:xyz", "2060:hello", "2016:", "2016:"), dispatched)

        val bad = frame(2016, "")
        // A negative body length at offset 57 cannot be cut: the handler reports FAILED, then
        // DISCONNECTED, and closes the channel.
        ByteBuffer.wrap(bad).order(ByteOrder.LITTLE_ENDIAN).putInt(57, -100)
        channel.writeInbound(Unpooled.wrappedBuffer(bad))
        assertEquals(listOf(SocketConditionType.CONNECTED, SocketConditionType.FAILED,
                SocketConditionType.DISCONNECTED), conditions)
        assertFalse(channel.isOpen)
    }

    @Test
    fun requestsGetIdsTimeOutWhenUnansweredAndAreCancelledOnRelease() {
        // Ids wrap at 10,000: 10,001 calls give 10,000 distinct values, all in 0..9999.
        val ids = List(10_001) { RequestManager.generateId() }
        assertEquals(10_000, ids.toSet().size)
        assertTrue(ids.all { it in 0..9999 })

        val told = ArrayList<String>()
        // Each request gets an answer listener and a main-looper handler. The task's onSend is
        // what the timeout path calls here, so it writes the timeout line; the id is read back as
        // resultCode.
        fun request() = NetworkRequest(1, 2016, "", 0).apply {
            setRequestListener(null) { told.add("answer ${it.resultCode}") }
            setCallbacks(Handler(Looper.getMainLooper()), object : AbstractTask() {
                override fun onSend(request: NetworkRequest) { told.add("timeout ${request.resultCode}") }
            })
        }
        val answered = request()
        val unanswered = request()
        val released = request()
        // Consecutive requests take consecutive ids, modulo 10,000.
        assertEquals((answered.resultCode + 1) % 10_000, unanswered.resultCode)
        // addRequest returns false for each of these. A bare request without listener or callbacks
        // returns true and is not counted, which leaves three.
        listOf(answered, unanswered, released).forEach { assertFalse(RequestManager.addRequest(it, false)) }
        assertTrue(RequestManager.addRequest(NetworkRequest(1, 2016, "", 0), false))
        assertEquals(3, RequestManager.getRequestCount())
        assertSame(unanswered, RequestManager.getRequest(unanswered.resultCode))
        // Registering a request schedules its timeout.
        assertTrue(NetworkRequest.isScheduled(unanswered))

        // what the 30-second timer runs, after the answer for one and with none for the other
        answered.onResponse(BinaryReader(frame(2016, "")), FWNetError.NONE)
        TimeoutTask(answered).run()
        TimeoutTask(unanswered).run()
        // Both outcomes are posted to the main looper, so it is idled before checking. The
        // answered request reports only its answer, and the unanswered one only its timeout.
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(listOf("answer ${answered.resultCode}", "timeout ${unanswered.resultCode}"), told)

        // releaseResources empties the registry and unschedules its timers. The released request's
        // timeout then adds nothing, so told keeps two lines.
        RequestManager.releaseResources()
        assertEquals(0, RequestManager.getRequestCount())
        assertFalse(NetworkRequest.isScheduled(released))
        TimeoutTask(released).run()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(2, told.size)

        val ran = CountDownLatch(1)
        object : ScheduledTask<PacketBuffer>() {
            override fun onResponse(packet: PacketBuffer?, error: FWNetError?) {}
            override fun onError(error: FWNetError?) {}
        }.apply {
            // The latch needs one run of the 50 ms TimerTask after restart, within five seconds.
            schedule(object : TimerTask() { override fun run() = ran.countDown() }, 50)
            restart()
        }
        assertTrue("a restarted task runs again", ran.await(5, TimeUnit.SECONDS))
    }

    @Test
    fun waitingDialogShowsOnceAndDismissCurrentClosesIt() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        // A dialog whose onStart throws is shown first. show does not let the exception escape,
        // and the next dialog still shows.
        val broken = object : SingleDialog(activity, "", "", 0, 1, null, null) {
            override fun onStart() = throw IllegalStateException("window gone")
        }
        broken.show()
        val dialog = SingleDialog(activity, "wait", "", 0, 1, null, null)
        dialog.show()
        // Showing the same dialog twice leaves it showing, and dismissCurrent closes the dialog
        // shown last.
        dialog.show()
        assertTrue(dialog.isShowing)
        SingleDialog.dismissCurrent()
        assertFalse(dialog.isShowing)
    }

    @Test
    fun buffersAndLayoutsGrowByWhatIsWrittenAndAnsweredRequestsReadByItem() {
        val builder = ByteBuilder(byteArrayOf(1))
        // Appends the first 2 bytes of the slice: [1] becomes [1, 7, 8].
        builder.appendSlicePart(ByteArrayBuffer(byteArrayOf(7, 8, 9)), 2)
        assertArrayEquals(byteArrayOf(1, 7, 8), builder.bytes)

        val buffer = PacketBuffer()
        // Writes 0x0102 in two bytes, low byte first: 2, then 1.
        buffer.writeIntLE(0x0102, 2)
        // "한글" is 6 bytes in UTF-8, so padding to 8 adds two zero bytes.
        buffer.writeStringPadded("한글", 0.toByte(), 8)
        assertArrayEquals(byteArrayOf(2, 1) + "한글".toByteArray() + byteArrayOf(0, 0), buffer.bytes)
        assertEquals("한글", StreamUtils.readText("한글".toByteArray().inputStream()))

        val list = object : LayoutNode() {
            override fun initLayout() {
                addChildWithSize(HeaderLayout.INSTANCE, 3)
                addItem(4, 4)
            }
        }
        // A layout's size equals end minus offset once its child and item are added.
        assertEquals(list.end - list.offset, list.size)

        val request = NetworkRequest(1, 2016, "", 0)
        request.bindTask(Handler(Looper.getMainLooper()), object : AbstractTask() {
            override fun onSend(request: NetworkRequest) {}
        }, HeaderLayout.INSTANCE)
        request.onResponse(BinaryReader(frame(2027, "xyz")), FWNetError.NONE)
        // The response header is read through HeaderLayout, whose item 1 is the code field at
        // offset 4, so the result is 2027.
        assertEquals(2027, request.readInt(1))
    }

    @Test
    fun blockingClientSendsUntilStoppedAndReportsAClosedOrBrokenRead() {
        val server = ChatServer().start()
        val states = LinkedBlockingQueue<FWNetState>()
        // Uses a 69-byte header and readBodyLength for the frame length; handle decides what
        // handlePacket does with each frame.
        fun client(handle: () -> Boolean) = object : SocketClient(server.host(), server.port()) {
            override fun getHeaderSize() = 69
            override fun parseLength(data: ByteArray) = HeaderLayout.readBodyLength(data)
            override fun handlePacket(builder: ByteBuilder) = handle()
            override fun onPacket(task: ScheduledTask<*>?) {}
        }.apply { setListener { states.add(it) } }
        try {
            // This client's handler throws on any frame, so it is used to send one request and
            // then to break on its first read.
            val sender = client { throw NullPointerException() }
            assertEquals(FWNetState.CONNECTED, sender.connect())
            // setStopped(false) lets the writer send, and the server sees code 2016 at offset 4.
            PacketWriter(sender, null).apply { setStopped(false) }.send(NetworkRequest(1, 2016, "", 0))
            assertEquals(2016, ChatServer.intAt(server.nextFrame(10_000)!!, 4))
            server.send(ChatServer.frame(0, 2010, "", "hi".toByteArray()))
            // The NullPointerException thrown on the inbound 2010 frame ends in DISCONNECTED after
            // CONNECTED.
            assertEquals(listOf(FWNetState.CONNECTED, FWNetState.DISCONNECTED), listOf(states.take(), states.poll(10, TimeUnit.SECONDS)))

            assertEquals(FWNetState.CONNECTED, client { true }.connect())
            assertEquals(FWNetState.CONNECTED, states.take())
            // Waits for the server to count two users before closing them all; the second client
            // then reports DISCONNECTED.
            awaitResult { server.users().takeIf { it == 2 } }
            server.closeUsers()
            assertEquals(FWNetState.DISCONNECTED, states.poll(10, TimeUnit.SECONDS))
        } finally {
            server.stop()
        }
    }
}
