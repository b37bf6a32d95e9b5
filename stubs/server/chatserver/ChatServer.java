// Replacement for the chat server the live screen's ChatSession talks to (the real one
// can't be had here). It listens on loopback only, accepts connections, reads frames of the
// 69-byte header layout of NetworkRequest.setHeader / HeaderLayout (int first, int code, 49-byte
// name, int body length, two ints; the ints little-endian) followed by the body, keeps the
// connected users, relays each frame a user sends to the other users, and sends frames of the same
// layout to its users.
package chatserver;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

public class ChatServer {
    public static final int HEADER_SIZE = 69;
    public static final int NAME_SIZE = 49;
    public static final int LENGTH_OFFSET = 57;

    private final List<Socket> users = new CopyOnWriteArrayList<>();
    private final BlockingQueue<byte[]> received = new LinkedBlockingQueue<>();
    private ServerSocket server;

    public ChatServer start() throws IOException {
        server = new ServerSocket(0, 50, InetAddress.getLoopbackAddress());
        Thread accept = new Thread(() -> {
            try {
                while (true) {
                    Socket user = server.accept();
                    user.setTcpNoDelay(true);
                    users.add(user);
                    Thread reader = new Thread(() -> read(user));
                    reader.setDaemon(true);
                    reader.start();
                }
            } catch (IOException closed) {
                // the server was stopped
            }
        });
        accept.setDaemon(true);
        accept.start();
        return this;
    }

    public String host() {
        return "127.0.0.1";
    }

    public int port() {
        return server.getLocalPort();
    }

    /** The users connected now. */
    public int users() {
        return users.size();
    }

    /** The next whole frame a user sent, or null when none comes within the time given. */
    public byte[] nextFrame(long millis) throws InterruptedException {
        return received.poll(millis, TimeUnit.MILLISECONDS);
    }

    /** Writes bytes (whole frames, or parts of them) to every connected user in one write. */
    public void send(byte[] bytes) throws IOException {
        for (Socket user : users) {
            OutputStream out = user.getOutputStream();
            out.write(bytes);
            out.flush();
        }
    }

    /** Closes every user's connection; the server keeps listening. */
    public void closeUsers() throws IOException {
        for (Socket user : users) {
            user.close();
            users.remove(user);
        }
    }

    public void stop() throws IOException {
        server.close();
        closeUsers();
    }

    /** A frame of the header layout: first, code, name, body length, 0, 0, then the body. */
    public static byte[] frame(int first, int code, String name, byte[] body) {
        ByteBuffer frame = ByteBuffer.allocate(HEADER_SIZE + body.length).order(ByteOrder.LITTLE_ENDIAN);
        byte[] nameBytes = name.getBytes(StandardCharsets.UTF_8);
        frame.putInt(first).putInt(code);
        frame.put(nameBytes, 0, Math.min(nameBytes.length, NAME_SIZE));
        frame.position(LENGTH_OFFSET);
        frame.putInt(body.length).putInt(0).putInt(0);
        frame.put(body);
        return frame.array();
    }

    public static int intAt(byte[] frame, int offset) {
        return ByteBuffer.wrap(frame, offset, 4).order(ByteOrder.LITTLE_ENDIAN).getInt();
    }

    private void read(Socket user) {
        try {
            DataInputStream in = new DataInputStream(user.getInputStream());
            while (true) {
                byte[] header = new byte[HEADER_SIZE];
                in.readFully(header);
                byte[] frame = new byte[HEADER_SIZE + intAt(header, LENGTH_OFFSET)];
                System.arraycopy(header, 0, frame, 0, HEADER_SIZE);
                in.readFully(frame, HEADER_SIZE, frame.length - HEADER_SIZE);
                received.add(frame);
                for (Socket other : users) {
                    if (other != user) {
                        other.getOutputStream().write(frame);
                    }
                }
            }
        } catch (IOException gone) {
            users.remove(user);
        }
    }
}
