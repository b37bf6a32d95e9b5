/*
 * When added to a pipeline, inserts a frame decoder just before itself, so channelRead0 receives
 * only whole frames. Each frame's bytes are copied into an array, wrapped in a BinaryReader and
 * dispatched. Channel activation, deactivation and exceptions are reported to the listener as
 * CONNECTED, DISCONNECTED and FAILED. isInitialized is true once channelActive has stored the
 * channel.
 */
package kr.co.braterex.genplayer;

import io.netty.buffer.ByteBuf;
import io.netty.channel.ChannelHandlerContext;

/**
 * The chat socket's channel handler: it puts a {@link ChunkedFrameDecoder} in front of itself,
 * hands every whole frame to {@link RequestManager#dispatchResponse} and reports the channel's
 * condition to the {@link SocketListener}.
 */
public class SocketEventHandler extends SocketHandler {
    private final SocketListener listener;

    public SocketEventHandler(SocketListener listener) {
        this.listener = listener;
    }

    @Override
    public void handlerAdded(ChannelHandlerContext ctx) {
        // A null name lets Netty generate the decoder's name. Because the decoder sits before this
        // handler, inbound bytes pass through it first.
        ctx.pipeline().addBefore(ctx.name(), null, new ChunkedFrameDecoder());
    }

    @Override
    public void channelActive(ChannelHandlerContext ctx) throws Exception {
        // The channel is stored before CONNECTED is reported, so a listener that checks
        // isInitialized at that moment already sees true.
        channel = ctx.channel();
        onConditionChanged(true, SocketListener.SocketConditionType.CONNECTED);
        super.channelActive(ctx);
    }

    @Override
    public void channelInactive(ChannelHandlerContext ctx) throws Exception {
        // channel keeps its value after this, so isInitialized stays true.
        onConditionChanged(false, SocketListener.SocketConditionType.DISCONNECTED);
        super.channelInactive(ctx);
    }

    @Override
    public void exceptionCaught(ChannelHandlerContext ctx, Throwable cause) {
        // FAILED is reported first. Closing an active channel then fires channelInactive, which
        // reports DISCONNECTED as well.
        onConditionChanged(false, SocketListener.SocketConditionType.FAILED);
        ctx.close();
    }

    @Override
    protected void channelRead0(ChannelHandlerContext ctx, ByteBuf msg) {
        handleMessage(msg);
    }

    @Override
    public void handleMessage(ByteBuf byteBuf) {
        byte[] frame = new byte[byteBuf.readableBytes()];
        // Copies every readable byte and advances the reader index past them, so the dispatched
        // array does not depend on the buffer afterwards.
        byteBuf.readBytes(frame);
        RequestManager.dispatchResponse(new BinaryReader(frame));
    }

    @Override
    public void onConditionChanged(boolean active, SocketListener.SocketConditionType socketConditionTytpe) {
        // The active flag is not passed on; the listener gets only a new, empty SocketEvent and
        // the condition type.
        listener.onCondition(new SocketEvent(), socketConditionTytpe);
    }

    @Override
    public boolean isInitialized() {
        return channel != null;
    }
}
