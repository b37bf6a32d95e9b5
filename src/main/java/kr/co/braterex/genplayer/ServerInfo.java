/*
 * Immutable description of a server endpoint: a name, a host and a port, plus one extra string
 * value. The port is not checked against the range 0 to 65535.
 */
package kr.co.braterex.genplayer;

public class ServerInfo {
    private final String name;
    private final String host;
    private final int port;
    private final String value;

    public ServerInfo(String name, String host, int port, String value) {
        this.name = name;
        this.host = host;
        this.port = port;
        this.value = value;
    }

    public int getPort() {
        return this.port;
    }

    public String getHost() {
        return this.host;
    }

    public String getName() {
        return this.name;
    }

    public String getValue() {
        return this.value;
    }
}
