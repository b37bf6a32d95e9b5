package kr.co.braterex.genplayer;

import io.netty.buffer.ByteBuf;
import io.netty.buffer.Unpooled;
import io.netty.channel.ChannelHandlerContext;
import io.netty.handler.codec.ByteToMessageDecoder;
import io.netty.handler.codec.CorruptedFrameException;

import java.util.List;

public class ChunkedFrameDecoder extends ByteToMessageDecoder {

    private ByteBuf buffer = null;
    private int pendingBytes = 0;

    @Override
    public void decode(ChannelHandlerContext channelHandlerContext, ByteBuf byteBuf, List<Object> list) throws Exception {
        pendingBytes += byteBuf.readableBytes();

        if (this.buffer == null) {
            this.buffer = Unpooled.buffer(1024 * 100);
        }

        // accumulate data into buffer
        buffer.writeBytes(byteBuf);

        while (pendingBytes >= HeaderLayout.BODY_OFFSET) {
            // read header first
            // header has message length value
            int length = HeaderLayout.readBodyLength(buffer.array());
            if (length <= 0) {
                // drop accumulated data so the next message starts from a clean state
                buffer.clear();
                pendingBytes = 0;
                throw new CorruptedFrameException("invalid message length: " + length);
            }
            if (pendingBytes < length) {
                // not enough data. waiting for the next message
                return;
            } else {
                // read message
                ByteBuf msg = buffer.readBytes(length);
                pendingBytes -= length;

                // read leftover and prepare buffer for next message
                ByteBuf leftover = buffer.readBytes(pendingBytes);

                buffer.clear();
                buffer.writeBytes(leftover, 0, pendingBytes);
                leftover.release();
                // zero out the bytes following the leftover
                buffer.setZero(pendingBytes, length);

                list.add(msg);
            }
        }
    }
}
