/*
 * Reads the socket stream on its own thread into a fixed 100 KB buffer and splits the bytes into
 * packets. The PacketProcessor supplies the header size and reads each packet's length from the
 * front of the buffer. Each complete packet goes to handlePacket, and the leftover bytes are
 * shifted to the front. End of stream, an out-of-range length or an I/O error other than a timeout
 * reports FWNetError.K to the client and ends the loop; setClosed stops it from another thread.
 */
package kr.co.braterex.genplayer;

import fcl.net.socket.FWNetError;

import java.io.DataInputStream;
import java.io.IOException;
import java.net.Socket;
import java.net.SocketTimeoutException;

import kr.co.braterex.genplayer.common.AdditionalInfoManager;

/**
 * 소켓의 입력 스트림에서 데이터를 읽어 패킷 단위로 나눈 뒤 처리기에 넘기는 스레드 작업이다.
 */
public class SocketReader implements Runnable {
    private SocketClient client;
    private Socket socket;

    /**
     * volatile so that a close from another thread is seen by the read loop.
     */
    private volatile boolean closed = false;
    private DataInputStream input;
    /**
     * Count of valid bytes, always packed from index 0 because processed packets are shifted out.
     */
    private int filled = 0;
    private byte[] buffer;
    private PacketProcessor processor;
    /**
     * Length of the packet being assembled, or 0 while it is not yet known.
     */
    private int packetLength = 0;
    private static final int BUFFER_SIZE = 100 * 1024;
    private int headerSize = 0;
    /**
     * While true, the loop keeps running without reading.
     */
    private volatile boolean paused = false;

    public SocketReader(SocketClient client, PacketProcessor processor) throws Exception {
        this.client = client;
        this.socket = client.socket;
        this.processor = processor;

        input = new DataInputStream(socket.getInputStream());
        buffer = new byte[BUFFER_SIZE];
        headerSize = this.processor.getHeaderSize();
    }

    public void release(){
    }

    public boolean isClosed(){
        return this.closed;
    }

    /**
     * Closing the stream makes a blocked read fail, so run can see the flag; errors from close are
     * ignored.
     */
    public void setClosed(boolean closed) {
        this.closed = closed;
        if(input != null){
            try {
                input.close();
            }
            catch (Exception e) { }
        }
    }

    public void setPaused(boolean paused) {
        this.paused = paused;
    }

    public boolean isPaused(){
        return this.paused;
    }

    @Override
    public void run() {
        int read;
        while (!closed) {
            if(paused){
                //대기
            }
            else {
                try {
                    // 데이터를 read한다.
                    read = input.read(buffer, filled, BUFFER_SIZE - filled);
                    if (read < 0) {
                        client.onError(FWNetError.K);
                        closed = true;
                        continue;
                    }

                    filled += read;

                    // 데이터가 어느정도 있는지 확인한다
                    while (filled > headerSize) {
                        // read 길이 확인하고
                        // packet 데이터를 처리한다
                        // 일단 length 확인
                        if (packetLength == 0) {
                            // The next packet always starts at buffer index 0, and this point is
                            // reached only once more than headerSize bytes are buffered.
                            packetLength = processor.parseLength(buffer);
                            // A length of zero or less, or one too large to fit in the buffer, is
                            // treated as a broken stream.
                            if (packetLength <= 0 || packetLength > BUFFER_SIZE) {
                                packetLength = 0;
                                client.onError(FWNetError.K);
                                closed = true;
                                break;
                            }
                        }

                        // 그리고 데이터를 다 읽지 못하면
                        if (filled < packetLength) {
                            // Keeps the known length and waits for more data; with packetLength
                            // 500 and 320 bytes filled, the next read appends at index 320.
                            break;
                        }

                        //여기서 packet 만들고,
                        ByteBuilder packet = new ByteBuilder(buffer, 0, packetLength);

                        // handlePacket runs on this reader thread, so slow handling delays the
                        // next read.
                        processor.handlePacket(packet);

                        // 배열 shift
                        filled -= packetLength;
                        // Moves the leftover bytes to the front; 700 bytes filled with a 500-byte
                        // packet leave 200 bytes starting at index 0.
                        System.arraycopy(buffer, packetLength, buffer, 0, filled);
                        packetLength = 0;
                    }

                } catch (SocketTimeoutException e) {
                    // A read timeout is not fatal; the loop simply reads again.
                    e.printStackTrace();
                    // 타임 아웃 났을 때 처리
                } catch (IOException e) {
                    client.onError(FWNetError.K);
                    closed = true;
                    e.printStackTrace();
                } catch (Exception e) {
                    String errmsg = e.getMessage();
                    if(errmsg != null) {
                        // Only a message equal to this decoded text closes the reader. Other
                        // messages are logged and the loop continues, while an exception with no
                        // message closes the reader and returns at once.
                        if (errmsg.equals(AdditionalInfoManager.xorDecode(""))) {
                            client.onError(FWNetError.K);
                            closed = true;
                        }
                        e.printStackTrace();
                    }
                    else{
                        client.onError(FWNetError.K);
                        closed = true;
                        return;
                    }
                }
            }
        }
    }
}
