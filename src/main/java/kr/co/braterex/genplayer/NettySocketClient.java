/*
 * Abstract base for a Netty TCP client. connect builds a fresh NIO event loop and Bootstrap with
 * TCP no-delay, keep-alive, a 10-second connect timeout and a 100 KiB receive buffer, and attaches
 * a SocketEventHandler that wraps the caller's listener. The connect attempt then runs on a new
 * thread so the caller does not block. close releases the channel and bootstrap and shuts the
 * event loop down; connect must run again before the client is reused.
 */
package kr.co.braterex.genplayer;

import io.netty.bootstrap.Bootstrap;
import io.netty.channel.Channel;
import io.netty.channel.ChannelFuture;
import io.netty.channel.ChannelOption;
import io.netty.channel.EventLoopGroup;
import io.netty.channel.nio.NioEventLoopGroup;
import io.netty.channel.socket.nio.NioSocketChannel;

public abstract class NettySocketClient {
    public static final int RECEIVE_BUFFER_SIZE = 100 * 1024;
    public static final int CONNECT_TIMEOUT_MS = 10 * 1000;
    public String host;
    public int port;
    public Bootstrap bootstrap;
    public EventLoopGroup group;
    /**
     * volatile because the connect thread writes it while disconnect and close read it on other
     * threads.
     */
    public volatile Channel channel = null;

    public NettySocketClient(String host, int port) {
        group = new NioEventLoopGroup();
        group.shutdownGracefully();
        this.host = host;
        this.port = port;
    }

    public void connect(final SocketListener callback) {
        group = new NioEventLoopGroup();
        bootstrap = new Bootstrap();
        bootstrap.group(group)
                .channel(NioSocketChannel.class)
                .option(ChannelOption.TCP_NODELAY, true)
                .option(ChannelOption.SO_KEEPALIVE, true)
                .option(ChannelOption.CONNECT_TIMEOUT_MILLIS, CONNECT_TIMEOUT_MS)
                .option(ChannelOption.SO_RCVBUF, RECEIVE_BUFFER_SIZE)
                .handler(new SocketEventHandler(callback));
        new Thread(() -> doConnect(callback)).start();
    }

    private void doConnect(SocketListener callback) {
        try {
            AppLog.logInfo(ByteArray.decodeText(""));
            ChannelFuture future = bootstrap.connect(host, port);
            channel = future.channel();
            // sync blocks the worker thread until the attempt ends and rethrows its failure; the
            // generic catch reports that failure to the listener as CONNECT_FAILED.
            future.sync();
        } catch (InterruptedException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
            callback.onCondition(null, SocketListener.SocketConditionType.CONNECT_FAILED);
        }
    }

    /**
     * Only disconnects the channel; unlike close, it keeps the event loop running and the fields
     * set.
     */
    public void disconnect() {
        if (channel == null) return;
        channel.disconnect();

    }

    public void close() {
        if (channel != null) channel.close();
        channel = null;
        bootstrap = null;
        group.shutdownGracefully();
    }
}
