package kr.co.braterex.genplayer;

import io.netty.channel.Channel;

/**
 * What a socket condition change comes with: the channel and, for a failure, its cause.
 */
public class SocketEvent {
    public final Channel channel;
    public final Throwable cause;

    public SocketEvent(Channel channel, Throwable cause) {
        this.channel = channel;
        this.cause = cause;
    }
}
