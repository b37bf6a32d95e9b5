/*
 * Immutable host and port pair; both values are fixed at construction and only read back through
 * the getters.
 */
package kr.co.braterex.genplayer;

public class HostPort {
    private final String host;
    private final int port;

    public String getHost() {
        return host;
    }

    public int getPort() {
        return port;
    }


    public HostPort(String host, int port){
        this.host = host;
        this.port = port;
    }
}
