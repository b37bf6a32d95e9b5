package kr.co.braterex.genplayer;

/**
 * What a socket condition change comes with (nothing is read from it yet).
 */
public class SocketEvent {
}
