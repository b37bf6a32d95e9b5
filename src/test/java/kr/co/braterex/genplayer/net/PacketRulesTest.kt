package kr.co.braterex.genplayer.net

import android.os.Handler
import android.os.Looper
import fcl.net.socket.FWNetError
import io.netty.buffer.Unpooled
import io.netty.channel.embedded.EmbeddedChannel
import java.nio.ByteBuffer
import java.nio.ByteOrder
import kr.co.braterex.genplayer.AbstractTask
import kr.co.braterex.genplayer.BinaryReader
import kr.co.braterex.genplayer.HeaderLayout
import kr.co.braterex.genplayer.MessageDispatcher
import kr.co.braterex.genplayer.NetworkRequest
import kr.co.braterex.genplayer.RequestManager
import kr.co.braterex.genplayer.SocketEventHandler
import kr.co.braterex.genplayer.SocketListener.SocketConditionTytpe
import kr.co.braterex.genplayer.TimeoutTask
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The rules the chat jobs rest on: the header layout, frame cutting, request ids, timeouts and cancelling. */
@RunWith(RobolectricTestRunner::class)
class PacketRulesTest {
    private val dispatched = ArrayList<String>()

    init {
        RequestManager.setHandler { code, packet -> dispatched.add("$code:" + String(packet.bytes, 69, packet.length - 69)) }
    }

    @After fun end() {
        RequestManager.setHandler(MessageDispatcher.getInstance())
        RequestManager.cancelAll()
    }

    private fun le(bytes: ByteArray, offset: Int) = ByteBuffer.wrap(bytes, offset, 4).order(ByteOrder.LITTLE_ENDIAN).int

    private fun frame(code: Int, body: String) = NetworkRequest(0, code, "", body.length)
            .apply { writeBytes(body.toByteArray(), body.length) }.fallback.content

    @Test
    fun headerIsWrittenAndReadAtTheSameOffsetsInTheSameOrder() {
        val bytes = frame(2016, "xyz")
        assertEquals(72, bytes.size)
        assertEquals(listOf(0, 2016, 3, 0, 0), listOf(0, 4, 57, 61, 65).map { le(bytes, it) })
        assertEquals(72, HeaderLayout.readBodyLength(bytes))
        RequestManager.dispatchResponse(BinaryReader(bytes))
        RequestManager.dispatchResponse(BinaryReader(frame(3005, "")))
        assertEquals(listOf("2016:xyz"), dispatched)
    }

    @Test
    fun inboundPipelineCutsSplitAndJoinedReadsIntoWholeFrames() {
        val conditions = ArrayList<SocketConditionTytpe>()
        val channel = EmbeddedChannel(SocketEventHandler { _, condition -> conditions.add(condition) })
        val a = frame(2016, "")
        val all = a + frame(2027, "xyz") + frame(2060, "hello")
        // inside the header, at its end, two frames' worth with the start of the third, the rest
        var from = 0
        for (to in intArrayOf(10, 69, all.size - 20, all.size)) {
            channel.writeInbound(Unpooled.wrappedBuffer(all.copyOfRange(from, to)))
            from = to
        }
        channel.writeInbound(Unpooled.wrappedBuffer(a + a))
        assertEquals(listOf("2016:", "2027:xyz", "2060:hello", "2016:", "2016:"), dispatched)

        val bad = frame(2016, "")
        ByteBuffer.wrap(bad).order(ByteOrder.LITTLE_ENDIAN).putInt(57, -100)
        channel.writeInbound(Unpooled.wrappedBuffer(bad))
        assertEquals(listOf(SocketConditionTytpe.CONNECTED, SocketConditionTytpe.FAILED,
                SocketConditionTytpe.DISCONNECTED), conditions)
        assertFalse(channel.isOpen)
    }

    @Test
    fun requestsGetIdsTimeOutWhenUnansweredAndAreCancelledOnRelease() {
        val ids = List(10_001) { RequestManager.generateId() }
        assertEquals(10_000, ids.toSet().size)
        assertTrue(ids.all { it in 0..9999 })

        val told = ArrayList<String>()
        fun request() = NetworkRequest(1, 2016, "", 0).apply {
            setErrorCallback(null) { told.add("answer ${it.resultCode}") }
            setCallbacks(Handler(Looper.getMainLooper()), object : AbstractTask() {
                override fun onSend(request: NetworkRequest) { told.add("timeout ${request.resultCode}") }
            })
        }
        val answered = request()
        val unanswered = request()
        val released = request()
        assertEquals((answered.resultCode + 1) % 10_000, unanswered.resultCode)
        listOf(answered, unanswered, released).forEach { assertFalse(RequestManager.addRequest(it, false)) }
        assertTrue(RequestManager.addRequest(NetworkRequest(1, 2016, "", 0), false))
        assertEquals(3, RequestManager.getRequestCount())
        assertSame(unanswered, RequestManager.getRequest(unanswered.resultCode))
        assertTrue(NetworkRequest.isScheduled(unanswered))

        // what the 30-second timer runs, after the answer for one and with none for the other
        answered.onResponse(BinaryReader(frame(2016, "")), FWNetError.NONE)
        TimeoutTask(answered).run()
        TimeoutTask(unanswered).run()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(listOf("answer ${answered.resultCode}", "timeout ${unanswered.resultCode}"), told)

        RequestManager.releaseResources()
        assertEquals(0, RequestManager.getRequestCount())
        assertFalse(NetworkRequest.isScheduled(released))
        TimeoutTask(released).run()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(2, told.size)
    }
}
