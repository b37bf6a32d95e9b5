package kr.co.braterex.genplayer;

import io.netty.buffer.ByteBuf;

/**
 * Abstract contract for a packet that fills itself from a Netty ByteBuf through readFrom and then
 * exposes its offset, code and length; the code can also be overwritten.
 */
public abstract class PacketCodec {
    public abstract void readFrom(ByteBuf byteBuf);

    public abstract int getOffset();

    public abstract int getCode();

    public abstract int getLength();

    public abstract void setCode(int code);
}
