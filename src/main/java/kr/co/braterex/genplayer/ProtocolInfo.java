/*
 * Base for protocol message handlers: a LayoutNode that keeps a list of server host and port
 * pairs. load() is left to subclasses, and initLayout does nothing.
 */
package kr.co.braterex.genplayer;

import java.util.ArrayList;

public abstract class ProtocolInfo extends LayoutNode {
    public ArrayList<ServerAddress> items = new ArrayList<>();

    public ArrayList<ServerAddress> getItems() {
        return items;
    }

    /**
     * Appends a new ServerAddress on each call; duplicates are kept, in insertion order.
     */
    public void addItem(String ip, int port) {
        ServerAddress address = new ServerAddress();
        address.host = ip;
        address.port = port;
        items.add(address);
    }

    public abstract void load();

    @Override
    public void initLayout() {

    }
}
