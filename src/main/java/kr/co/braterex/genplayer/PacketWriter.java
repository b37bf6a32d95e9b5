/*
 * Writes request packets to the socket held by a SocketClient. The constructor wraps the socket's
 * output stream, and send writes each task's bytes synchronously on the caller's thread, sending
 * failures either to the task or to the connection. The paused and stopped flags are plain fields
 * that send never reads, though it can set stopped. stop and setStopped(true) also close the
 * stream.
 */
package kr.co.braterex.genplayer;

import fcl.net.socket.FWNetError;

import java.io.DataOutputStream;
import java.net.SocketTimeoutException;

public class PacketWriter implements Runnable {
    private SocketClient connection;
    private DataOutputStream outputStream;
	private boolean paused = false;
    private boolean stopped = false;
    private PacketListener listener = null;

    /**
     * Throws if the socket's output stream cannot be obtained; listener may be null.
     */
    public PacketWriter(SocketClient connection, PacketListener listener) throws Exception {
        this.connection = connection;
        outputStream = new DataOutputStream(connection.socket.getOutputStream());
        this.listener = listener;
    }

    public void setPaused(boolean paused) {
        this.paused = paused;
    }

    public boolean isPaused() {
        return paused;
    }

    public void setStopped(boolean stopped) {
        this.stopped = stopped;
        if (stopped && outputStream != null)
            try {
                outputStream.close();
            } catch (Exception e) {
                // close failure is ignored
            }
    }

    public void stop() {
        stopped = true;
        if (outputStream != null)
            try {
                outputStream.close();
            } catch (Exception e) {
                // close failure is ignored
            }
    }

    @Override
    public void run() {
    
    }

    public boolean isStopped() {
        return stopped;
    }

    /**
     * A null task is ignored. A SocketTimeoutException reports SEND_FAILED to the task. Any other
     * exception whose message equals one decoded string counts as a closed connection: it is
     * reported to the SocketClient with CONNECTION_CLOSED and marks this writer stopped, while
     * other exceptions go to the task as SEND_FAILED. The listener is notified in finally, so it
     * sees the task whether or not the write succeeded.
     */
    public void send(final ScheduledTask<? extends PacketBuffer> task) {
        if(task == null) {
            return;
        }

        final ByteArray bytes;
        bytes = task.getRequestPacket().getByteArray();

        try {
            outputStream.write(bytes.getBytes());
        } catch (SocketTimeoutException te) {
            task.onError(FWNetError.SEND_FAILED);
        } catch (Exception e) {
            if (PlayerStateFlags.unscrambleString("").equals(e.getMessage())) {
                connection.onError(FWNetError.CONNECTION_CLOSED);
                stopped = true;
            } else {
            	task.onError(FWNetError.SEND_FAILED);
            }
        } finally {
        	if(listener != null){
        		listener.onPacket(task);
        	}        	
        }
    }

    /**
     * Walks from the last character to the first, XORing alternately with key2 and key1, so the
     * last character takes key2 (0x54). For a three-character string, indexes 2 and 0 use key2 and
     * index 1 uses key1. A non-String argument throws ClassCastException.
     */
    public static String unscrambleString(Object obj) {
        String str = (String) obj;
        int len3 = 0;
        int i = 0;
        byte key1 = 02;
        byte key2 = 0x54;
        len3 = str.length();
        char[] temp = new char[len3];
        i = len3 - 1;

        while (i >= 0) {
            temp[i] = (char) (str.charAt(i--) ^ key2);

            if (i < 0) break;

            temp[i] = (char) (str.charAt(i--) ^ key1);
        }

        return new String(temp);
    }


}
