/*
 * Netty-based sender: send takes the request's packet bytes, copies them into a buffer from the
 * channel's allocator, then writes and flushes it. The connect, disconnect and close overrides
 * only delegate to NettySocketClient.
 */
package kr.co.braterex.genplayer;

import android.util.Log;

import io.netty.buffer.ByteBuf;

import kr.co.braterex.genplayer.common.MacroButtonFormat;

public class MessageSender extends NettySocketClient {
    public MessageSender(String host, int port) {
        super(host, port);
    }

    public void send(NetworkRequest request){

        try {
            ByteArray bytes = request.getRequestPacket().getByteArray();

            // The buffer is sized to the packet length, so the single writeBytes call fills it
            // exactly.
            ByteBuf buffer = channel.alloc().buffer(bytes.length());
            buffer.writeBytes( bytes.getBytes() );

            channel.writeAndFlush(buffer);

        } catch( NullPointerException e ) {
            Log.w( MacroButtonFormat.xorDecode("") , DataTask.decodeString("") + e.getMessage() );
        }
    }

    @Override
    public void disconnect() {
        super.disconnect();
    }

    @Override
    public void connect(SocketListener l) {
        super.connect(l);
    }

    @Override
    public void close() {
        super.close();
    }


}
