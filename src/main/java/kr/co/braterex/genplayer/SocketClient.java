/*
 * Abstract base for a TCP connection that owns one Socket, a SocketReader running on its own
 * thread, and a PacketWriter for outgoing tasks. connect must succeed before send, because the
 * writer is created only there; both helpers receive this object as processor and listener.
 * Connection changes go to the NetStateListener set through setListener, and close stops the
 * reader and writer and shuts the socket.
 */
package kr.co.braterex.genplayer;

import fcl.net.socket.FWNetError;
import fcl.net.socket.FWNetState;

import java.net.InetSocketAddress;
import java.net.Socket;

public abstract class SocketClient implements PacketProcessor, PacketListener {
    /**
     * Read timeout applied in connect; setTimeout can change it later.
     */
    private static final int TIMEOUT_MS = 30000;
    private SocketReader reader;
    private PacketWriter writer;
    private NetStateListener listener;
    private String host;
    private int port;
    /**
     * Last state set; null before connect.
     */
    private FWNetState state;
    /**
     * Created once in the constructor, and a closed java.net.Socket cannot connect again, so
     * reconnecting needs a new client.
     */
    public Socket socket;

    /**
     * Closing the socket also ends any blocking read in the reader thread with an exception. If a
     * step throws, the steps after it are skipped; state is not changed and the listener is not
     * told.
     */
    public void close() {
        try {
            if (this.reader != null) {
                this.reader.setClosed(true);
            }

            if (this.writer != null) {
                this.writer.stop();
            }

            if (this.socket != null) {
                this.socket.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public void onError(FWNetError error) {
        // Reports DISCONNECTED only on a change, so repeated errors notify once; unlike connect,
        // it does not check for a null listener, so setListener must come first.
        if (this.state != FWNetState.DISCONNECTED) {
            this.state = FWNetState.DISCONNECTED;
            this.listener.onNetStateChanged(this.state);
        }

    }

    public SocketClient(String host, int port) {
        this.host = host;
        this.port = port;
        this.socket = new Socket();
    }

    /**
     * connect without a timeout argument blocks until the connection succeeds or the system gives
     * up; setSoTimeout limits only later reads.
     */
    public FWNetState connect() {
        FWNetState result;
        try {
            try {
                this.socket.setKeepAlive(true);
                this.socket.setSoTimeout(TIMEOUT_MS);
                this.socket.connect(new InetSocketAddress(this.host, this.port));
                this.reader = new SocketReader(this, this);
                this.writer = new PacketWriter(this, this);
            } catch (Exception e) {
                e.printStackTrace();
                if (this.listener != null) {
                    this.listener.onNetStateChanged(FWNetState.DISCONNECTED);
                }
                result = FWNetState.DISCONNECTED;
                this.state = result;
                return result;
            }
        } finally {
            // Success means both helpers exist. The reader thread runs at priority 2, below the
            // normal 5.
            if (this.writer != null && this.reader != null) {
                this.state = FWNetState.CONNECTED;
                Thread readerThread = new Thread(this.reader);
                readerThread.setPriority(2);
                readerThread.start();
                if (this.listener != null) {
                    this.listener.onNetStateChanged(FWNetState.CONNECTED);
                }
            } else if (this.state != FWNetState.DISCONNECTED) {
                if (this.listener != null) {
                    this.listener.onNetStateChanged(FWNetState.DISCONNECTED);
                }
                this.state = FWNetState.DISCONNECTED;
            }

        }
        return this.state;
    }

    /**
     * A failure is ignored and leaves the previous timeout in place.
     */
    public void setTimeout(int timeout) {
        try {
            this.socket.setSoTimeout(timeout);
        } catch (Exception e) {
        }
    }

    public void setListener(NetStateListener listener) {
        this.listener = listener;
    }

    /**
     * Needs a successful connect, since writer stays null until then.
     */
    public void send(ScheduledTask<?> task) {
        this.writer.send(task);
    }
}
