/*
 * Base Netty inbound handler for ByteBuf messages that keeps its Channel. Message handling,
 * connection-state callbacks and readiness are left to subclasses.
 */
package kr.co.braterex.genplayer;

import io.netty.buffer.ByteBuf;
import io.netty.channel.Channel;
import io.netty.channel.SimpleChannelInboundHandler;

public abstract class SocketHandler extends SimpleChannelInboundHandler<ByteBuf> {
    public Channel channel;
    public boolean disconnectState;

    public abstract void handleMessage(ByteBuf byteBuf);

    public abstract void onConditionChanged(boolean active, SocketListener.SocketConditionType socketConditionTytpe);

    public abstract boolean isInitialized();

    /**
     * The flag is stored before disconnecting, so code run as a result of the disconnect already
     * sees it. channel must already be set.
     */
    public void disconnect(boolean disconnectState) {
        this.disconnectState = disconnectState;
        this.channel.disconnect();
    }

    public void close() {
        this.channel.close();
    }

    public Channel getChannel() {
        return this.channel;
    }
}
