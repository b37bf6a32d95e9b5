package kr.co.braterex.genplayer;

import io.netty.channel.Channel;

/**
 * What a socket condition change comes with: the channel and, for a failure, its cause.
 */
public class SocketEvent {
    private final Channel channel;
    private final Throwable cause;

    public SocketEvent(Channel channel, Throwable cause) {
        this.channel = channel;
        this.cause = cause;
    }

    public Channel getChannel() {
        return channel;
    }

    public Throwable getCause() {
        return cause;
    }
}
