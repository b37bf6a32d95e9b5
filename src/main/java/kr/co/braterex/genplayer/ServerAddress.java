/*
 * Plain mutable holder for a host string and a port number, with two integer type constants.
 */
package kr.co.braterex.genplayer;

public class ServerAddress {

    public static final int TYPE_NONE		= 0;
    public static final int TYPE_DEFAULT 	= 4;

    public String host;
    public int port;
}
