/*
 * Builds one outgoing binary packet, guards it with a 30-second timeout and routes the server's
 * reply to the caller. The caller fills the packet through the write methods, usually starting
 * with setHeader, then hands the request off with bindTask or setRequestListener, which both
 * register it through RequestManager.postRequestEvent. scheduleTimeout arms a TimeoutTask on a
 * Timer shared by all requests; onResponse cancels it, keeps the response buffer, then either
 * calls the listener directly or parses the reply with the bound layout and posts the result task
 * on the handler. The indexed read methods pull typed fields from that response.
 */
package kr.co.braterex.genplayer;

import android.os.Handler;

import fcl.data.ByteUtil;
import fcl.net.socket.FWNetError;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 네트워크 전송을 위한 데이터를 서버로 요청하기 위한 객체이다.<br>
 * 서버에 요청할 정보를 Byte[] 형태로 저장하고, 이를 패킷으로 만들어 전송한다.
 */
public class NetworkRequest extends ScheduledTask<BinaryReader> {
    /**
     * Delay before the TimeoutTask armed by scheduleTimeout runs, unless onResponse or cancelTask
     * cancels it first.
     */
    public static final int TIMEOUT_MS = 30000;
    /**
     * One Timer, and so one background thread, serves every request; a slow TimeoutTask delays the
     * timeouts of all other requests.
     */
    private static Timer timer = new Timer();
    private boolean cancelled;
    private Handler handler;
    /**
     * Set by bindTask and setRequestListener and read through isActive; reset clears it.
     */
    private boolean hasCallbacks;
    private boolean hasHeader;
    private boolean ignoreErrors;
    /**
     * Layout for parsing the whole response in onResponse; null selects the listener path instead
     * of the result task.
     */
    private LayoutNode requestInfo;
    /**
     * Layout the indexed read methods look items up in; bindTask sets it, while setRequestListener
     * and reset clear it, so reads need bindTask first.
     */
    private LayoutNode pendingInfo;
    private AbstractTask errorTask;
    private AbstractTask resultTask;
    private RequestListener requestListener;
    private FWNetError error;
    private byte[] data;
    private boolean enabled;
    private boolean complete;
    private boolean scheduled;
    /**
     * -1 until setHeader copies the header code into it; setRequestListener replaces it with a
     * generated id when a header was written.
     */
    private int resultCode;
    private SingleDialog waitingDialog;
    private boolean usesHandler;
    private String label;
    /**
     * Rows parsed by queryResults from a successful reply; an error reply leaves the earlier
     * value.
     */
    private ArrayList<?> result;
    private TimerTask timerTask;

    /**
     * Only the low 8 bits of the char are kept: 'A' becomes 0x41, while U+AC00 becomes 0x00.
     */
    public void writeChar(char value) {
        this.requestPacket.writeBytes(new byte[]{(byte) value}, 1);
    }

    public void writeShort(short value) {
        this.requestPacket.writeBytes(ByteUtil.short2byte(value), 2);
    }

    /**
     * Wraps a response that has already been received, so fetchResults can parse it without
     * sending anything.
     */
    public NetworkRequest(BinaryReader response) {
        this.enabled = true;
        this.complete = false;
        this.cancelled = false;
        this.ignoreErrors = false;
        this.scheduled = false;
        this.resultCode = -1;
        this.handler = null;
        this.waitingDialog = null;
        this.usesHandler = false;
        this.label = "";
        this.error = FWNetError.NONE;
        this.result = null;
        this.timerTask = null;
        this.data = null;
        this.responsePacket = response;
    }

    /**
     * Arms a fresh TimeoutTask on each call. Calling it twice without cancelTask leaves the first
     * task armed and no longer reachable through this object, which is why restart cancels first.
     */
    public void scheduleTimeout() {
        this.timerTask = new TimeoutTask(this);
        timer.schedule(this.timerTask, TIMEOUT_MS);
        this.scheduled = true;
        if (this.usesHandler) {
            this.handler.postAtFrontOfQueue(new RequestRunnable(this));
        }
    }

    public NetworkRequest() {
        this.enabled = true;
        this.complete = false;
        this.cancelled = false;
        this.ignoreErrors = false;
        this.scheduled = false;
        this.resultCode = -1;
        this.handler = null;
        this.waitingDialog = null;
        this.usesHandler = false;
        this.label = "";
        this.error = FWNetError.NONE;
        this.result = null;
        this.timerTask = null;
        this.data = null;
        // In this class only this constructor assigns requestPacket, and the header constructors
        // delegate to it, so the write methods need one of these three.
        this.requestPacket = new BinaryReader();
    }

    /**
     * The first argument is ignored; the result matches the four-argument constructor.
     */
    public NetworkRequest(int unused, int first, int code, String name, int bodyLength) {
        this();
        this.setHeader(first, code, name, bodyLength);
    }

    public NetworkRequest(int first, int code, String name, int bodyLength) {
        this();
        this.setHeader(first, code, name, bodyLength);
    }

    /**
     * Holds raw bytes for getData without building a packet.
     */
    public NetworkRequest(byte[] bytes) {
        this.enabled = true;
        this.complete = false;
        this.cancelled = false;
        this.ignoreErrors = false;
        this.scheduled = false;
        this.resultCode = -1;
        this.handler = null;
        this.waitingDialog = null;
        this.usesHandler = false;
        this.label = "";
        this.error = FWNetError.NONE;
        this.result = null;
        this.timerTask = null;
        this.data = null;
        this.data = bytes;
    }

    /**
     * Writes six header fields in order: first, code, the name sized to HeaderLayout.NAME_SIZE,
     * the body length and two zero ints. bodyLength is written as given, so it must already count
     * the body the caller appends afterwards. Call it before any body write so the header leads
     * the packet.
     */
    public void setHeader(int first, int code, String name, int bodyLength) {
        this.requestPacket.writeInt(first, HeaderLayout.INT_SIZE);
        this.requestPacket.writeInt(code, HeaderLayout.INT_SIZE);
        this.requestPacket.writeString(name, HeaderLayout.NAME_SIZE);
        this.requestPacket.writeInt(bodyLength, HeaderLayout.INT_SIZE);
        this.requestPacket.writeInt(0, HeaderLayout.INT_SIZE);
        this.requestPacket.writeInt(0, HeaderLayout.INT_SIZE);
        this.hasHeader = true;
        this.resultCode = code;
    }

    @Override
    public synchronized void cancelTask() {
        if (this.scheduled) {
            this.timerTask.cancel();
            if (this.usesHandler && this.waitingDialog != null) {
                SingleDialog.dismissCurrent();
            }
        }

        this.scheduled = false;
    }

    public byte[] getData() {
        return this.data;
    }

    private void printState() {
        System.out.println(Transmitter.xorDecode("") + this.hasHeader);
        System.out.println(PlaybackStats.decodeString("") + this.enabled);
        if (this.hasHeader) {
            // A request with a header gets a new id from RequestManager, replacing the code
            // setHeader stored.
            this.resultCode = RequestManager.generateId();
        }
    }

    public void writeZeros(int length) {
        byte[] bytes = new byte[length];
        Arrays.fill(bytes, (byte) 0);
        this.requestPacket.writeBytes(bytes, length);
    }

    /**
     * The format pattern is built around width, the text is encoded with a named charset, and
     * exactly width bytes are written. If encoding throws, the exception is printed and nothing is
     * written, so every later field moves forward.
     */
    public void writeFormattedInt(int value, int width) {
        String text = String.format(Transmitter.xorDecode("") + Integer.toString(width) + PlaybackStats.decodeString(""), value);

        try {
            this.requestPacket.writeBytes(text.getBytes(Transmitter.xorDecode("")), width);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public void writeDouble(double value) {
        this.requestPacket.writeBytes(ByteUtil.double2byte(value), 8);
    }

    /**
     * Works like writeFormattedInt but for a double, with its own pattern and charset pieces.
     */
    public void writeFormattedDouble(double value, int width) {
        String text = String.format(PlaybackStats.decodeString("") + Integer.toString(width) + Transmitter.xorDecode(""), value);

        try {
            this.requestPacket.writeBytes(text.getBytes(PlaybackStats.decodeString("")), width);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Drops both callback paths and both layouts, which makes isDone true, then registers the
     * request with RequestManager again.
     */
    public void reset() {
        this.requestInfo = null;
        this.pendingInfo = null;
        this.handler = null;
        this.requestListener = null;
        this.resultTask = null;
        this.hasCallbacks = false;
        RequestManager.postRequestEvent(this);
    }

    public void writeRepeatedByte(byte value, int length) {
        byte[] bytes = new byte[length];
        Arrays.fill(bytes, value);
        this.requestPacket.writeBytes(bytes, length);
    }

    public void writeString(String value, int length) {
        this.requestPacket.writeString(value, length);
    }

    /**
     * Stores the packet's current contents as data for getData, so call it after the last write.
     */
    public void captureData() {
        this.data = this.requestPacket.getContent();
    }

    public void writeBytes(byte[] bytes, int length) {
        this.requestPacket.putBytes(bytes, length);
    }

    /**
     * A cancelled TimerTask cannot be scheduled again, so the timeout restarts by cancelling and
     * then arming a new task.
     */
    @Override
    public void restart() {
        this.cancelTask();
        this.scheduleTimeout();
    }

    /**
     * Encodes with the platform default charset into a zero-filled buffer: "abc" with length 5
     * gives a b c 0 0. Longer text is cut at length bytes, possibly inside a multi-byte character.
     */
    public void writeStringPadded(String value, int length) {
        byte[] bytes = new byte[length];
        byte[] source = value.getBytes();
        System.arraycopy(source, 0, bytes, 0, Math.min(source.length, length));
        this.requestPacket.writeBytes(bytes, length);
    }

    public static boolean isScheduled(NetworkRequest request) {
        return request.scheduled;
    }

    /**
     * Returns the value it has just assigned.
     */
    public static boolean setScheduled(NetworkRequest request, boolean scheduled) {
        return request.scheduled = scheduled;
    }

    public static SingleDialog getWaitingDialog(NetworkRequest request) {
        return request.waitingDialog;
    }

    public void writeInt(int value) {
        this.requestPacket.writeBytes(ByteUtil.int2byte(value), 4);
    }

    public void writeRequest(LayoutNode node) {
        this.requestPacket.writeStringField(node.getOffset());
    }

    /**
     * A null task leaves the request untouched and unregistered. Otherwise one layout serves both
     * whole-response parsing and the indexed reads, and the request goes to RequestManager.
     */
    public void bindTask(Handler handler, AbstractTask task, LayoutNode info) {
        if (task == null) {
            return;
        }
        this.requestInfo = info;
        this.pendingInfo = info;
        this.handler = handler;
        this.resultTask = task;
        this.requestListener = null;
        this.hasCallbacks = true;
        RequestManager.postRequestEvent(this);
    }

    public int getStatus() {
        return this.resultCode;
    }

    @Override
    public void onResponse(BinaryReader response, FWNetError error) {
        this.stopTimer();

        this.error = error;
        if (this.error == FWNetError.NONE) {
            this.responsePacket = response;

        } else if (this.cancelled) {
            return;
        } else if (!this.ignoreErrors) {
            // Posting needs a handler, which setCallbacks supplies together with this task.
            if (this.errorTask != null) {
                this.errorTask.setRequest(this);
                this.handler.post(this.errorTask);
            }

            return;
        }

        // bindTask or setRequestListener must have run first. The listener is called directly on
        // the thread that delivers the response, while the result task is posted to the handler.
        if (this.requestInfo == null) {
            this.requestListener.onRequestEvent(this);
        } else {
            if (this.error == FWNetError.NONE) {
                // A parse failure is printed and leaves result as it was, yet the result task is
                // still posted.
                try {
                    this.result = this.queryResults(this.requestInfo);
                } catch (Exception e) {
                    e.printStackTrace();
                    System.out.println(Transmitter.xorDecode(""));
                    System.out.println(PlaybackStats.decodeString(""));
                    System.out.println(Transmitter.xorDecode(""));
                }
            }

            this.resultTask.setRequest(this);
            this.handler.post(this.resultTask);
        }
    }

    @Override
    public void dumpRequest(boolean flag) {
        System.out.print(String.format(PlaybackStats.decodeString(""), this.requestPacket.getContent().length));
        CommonUtils.hexDump(this.requestPacket.getContent(), this.requestPacket.getContent().length);
    }

    /**
     * Uses PacketParser.parse, unlike queryResults, which onResponse calls and which uses
     * parseWithOffset.
     */
    public ArrayList<Object> fetchResults(LayoutNode node) {
        return PacketParser.create(this.responsePacket).parse(node);
    }

    public void setCallbacks(Handler handler, AbstractTask task) {
        this.handler = handler;
        this.errorTask = task;
    }

    /**
     * The index selects an item in the layout bound by bindTask; the item's declared type decides
     * whether the value is read as binary or as text.
     */
    public double readDouble(int index) {
        PacketItem item = this.pendingInfo.getItem(index);
        return item.type == PacketItem.TYPE_DOUBLE ? this.responsePacket.readDoubleAt(item) : this.responsePacket.readDoubleString(item);
    }

    public int getResultCode() {
        return this.resultCode;
    }

    public char readChar(int index) {
        return this.responsePacket.readChar(this.pendingInfo.getItem(index));
    }

    public boolean isEnabled() {
        return this.enabled;
    }

    public int readInt(int index) {
        PacketItem item = this.pendingInfo.getItem(index);
        // Same choice for ints: a binary read for TYPE_INT and a text parse otherwise.
        if (item.type == PacketItem.TYPE_INT) {
            return this.responsePacket.readLength(item);
        }
        return this.responsePacket.readIntString(item);
    }

    public String readString(int index) {
        return this.responsePacket.readUtf(this.pendingInfo.getItem(index));
    }

    public ArrayList<Object> queryResults(LayoutNode node) {
        return PacketParser.create(this.responsePacket).parseWithOffset(node);
    }

    /**
     * Clears the layouts, so the indexed reads are unavailable on this path; printState may
     * replace resultCode before the request is registered.
     */
    public void setRequestListener(Handler handler, RequestListener listener) {
        this.requestInfo = null;
        this.pendingInfo = null;
        this.handler = handler;
        this.requestListener = listener;
        this.resultTask = null;
        this.hasCallbacks = true;
        this.printState();
        RequestManager.postRequestEvent(this);
    }

    public ByteArray readValue(int index) {
        return this.responsePacket.readBytesAt(this.pendingInfo.getItem(index));
    }

    /**
     * True before any binding, after reset, or when bindTask was given a null task.
     */
    public boolean isDone() {
        return this.requestListener == null && this.resultTask == null;
    }

    public boolean isActive() {
        return this.hasCallbacks;
    }

    public ArrayList<?> getResult() {
        return this.result;
    }

    public boolean isComplete() {
        return this.complete;
    }

    @Override
    public void dumpResponse(boolean flag) {
        System.out.print(String.format(Transmitter.xorDecode(""), this.responsePacket.getContent().length));
        CommonUtils.hexDump(this.responsePacket.getContent(), this.responsePacket.getContent().length);
    }

    public String readStringField(int index, int length) {
        return this.responsePacket.readString(this.pendingInfo.getItem(index), length);
    }

    private void stopTimer() {
        this.cancelTask();
    }

    public void setIgnoreErrors(boolean ignoreErrors) {
        this.ignoreErrors = ignoreErrors;
    }

    public void setResultCode(int resultCode) {
        this.resultCode = resultCode;
    }

    public Object getEmpty() {
        return null;
    }

    @Override
    public void onError(FWNetError error) {
    }
}
