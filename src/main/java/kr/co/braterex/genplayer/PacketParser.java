/*
 * Reads packets in two ways. The static parse(PacketBuffer) copies everything after the header
 * into a text body that toJson turns into a JSONObject. create wraps a buffer so that
 * parse(LayoutNode) or parseWithOffset can walk a layout tree and decode each field in order into
 * nested lists. Count fields push onto a FIFO that later counted-list fields consume, so a count
 * must be decoded before the list it sizes. Each factory fills different fields, so an instance
 * supports only the methods that belong to its factory.
 */
package kr.co.braterex.genplayer;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class PacketParser {
    public String body;
    public ProtocolInfo handler;
    public PacketBuffer response;
    private PacketBuffer buffer;
    private LayoutNode layout;
    /**
     * FIFO of counts read by count fields; each counted list removes the oldest one. It is not
     * cleared between parse calls on the same instance.
     */
    private ArrayList<Integer> counts = new ArrayList<Integer>();

    /**
     * Adds one decoded value to list for each item, moving the buffer cursor as each field is
     * read; list fields recurse with the item's children.
     */
    private void parseItems(ArrayList<Object> list, ArrayList<PacketItem> items) {
        for (PacketItem item : items) {
            switch (item.getType()) {
                case PacketItem.TYPE_TEXT:
                    list.add(this.buffer.readString(item.getLength()));
                    break;
                case PacketItem.TYPE_NUMBER_TEXT:
                    // Numeric text field; the bytes '0','4','2' become Integer 42.
                    list.add(new Integer(this.buffer.readIntString(item.getLength())));
                    break;
                case PacketItem.TYPE_NUMBER_COUNT:
                    Integer value = new Integer(this.buffer.readIntString(item.getLength()));
                    list.add(value);
                    // Queued so that a later TYPE_COUNTED_LIST knows how many entries to read.
                    this.counts.add(value);
                    break;
                case PacketItem.TYPE_INT:
                    list.add(new Integer(this.buffer.readInt()));
                    break;
                case PacketItem.TYPE_DOUBLE:
                    list.add(new Double(this.buffer.readDouble()));
                    break;
                case PacketItem.TYPE_COUNTED_LIST:
                    // Takes the oldest pending count, and get(0) throws IndexOutOfBoundsException
                    // if none is pending. A count of 2 followed by this item gives two nested
                    // lists, each decoded from the same child items.
                    int count = this.counts.get(0);
                    this.counts.remove(0);
                    ArrayList<ArrayList<Object>> counted = new ArrayList<>();
                    list.add(counted);
                    for (int index = 0; index < count; index++) {
                        ArrayList<Object> nested = new ArrayList<>();
                        counted.add(nested);
                        // Casts the item to NestedLayoutItem and decodes its child items once for
                        // each entry.
                        parseItems(nested, ((NestedLayoutItem) item).data.getChildren());
                    }
                    break;
                case PacketItem.TYPE_COUNT_INT:
                    Integer countValue = new Integer(this.buffer.readInt());
                    list.add(countValue);
                    this.counts.add(countValue);
                    break;
                case PacketItem.TYPE_FIXED_LIST:
                    // Fixed lists repeat by the item's length rather than by a queued count.
                    int fixed = item.getLength();
                    ArrayList<ArrayList<Object>> fixedOutput = new ArrayList<>();
                    list.add(fixedOutput);
                    for (int index = 0; index < fixed; index++) {
                        ArrayList<Object> nested = new ArrayList<>();
                        fixedOutput.add(nested);
                        parseItems(nested, ((NestedLayoutItem) item).data.getChildren());
                    }
                    break;
                case PacketItem.TYPE_BYTE_ARRAY:
                    list.add(this.buffer.readByteArray(item.getLength()));
                    break;
                case PacketItem.TYPE_CHAR:
                    list.add(String.valueOf(this.buffer.readChar()));
                    break;
                case PacketItem.TYPE_SKIP:
                    PacketBuffer packetBuffer = this.buffer;
                    // Skips length bytes and adds a placeholder Object, so result indexes still
                    // match item positions.
                    packetBuffer.setPosition(packetBuffer.getPosition() + item.getLength());
                    list.add(new Object());
                    break;
                case PacketItem.TYPE_SHORT:
                    list.add(new Short(this.buffer.readShort()));
                    break;
                case PacketItem.TYPE_SWAPPED_INT:
                    list.add(new Integer(this.buffer.readIntSwapped()));
            }
        }
    }

    /**
     * Decodes from wherever the buffer's cursor is now, while parseWithOffset first seeks to the
     * node's offset.
     */
    public ArrayList<Object> parse(LayoutNode layoutNode) {
        this.layout = layoutNode;
        ArrayList<Object> list = new ArrayList<>();
        setLayout(this.layout);
        parseItems(list, this.layout.getChildren());
        return list;
    }

    private void seekToLayout(LayoutNode layoutNode) {
        this.layout = layoutNode;
        this.buffer.setPosition(this.layout.getOffset());
    }

    /**
     * Layout-decoding instance; response and body stay null, so getHeaderName, getBody and toJson
     * have nothing to work on.
     */
    public static PacketParser create(PacketBuffer packetBuffer) {
        PacketParser packetParser = new PacketParser();
        packetParser.buffer = packetBuffer;
        return packetParser;
    }

    private PacketParser() {
    }

    public ArrayList<Object> parseWithOffset(LayoutNode layoutNode) {
        this.layout = layoutNode;
        ArrayList<Object> list = new ArrayList<>();
        seekToLayout(this.layout);
        parseItems(list, this.layout.getChildren());
        return list;
    }

    private void setLayout(LayoutNode layoutNode) {
        this.layout = layoutNode;
    }

    public String getHeaderName() {
        byte[] dst = new byte[HeaderLayout.NAME_SIZE];
        // The name takes HeaderLayout.NAME_SIZE bytes from byte 8 of the raw response. trim
        // removes every char up to U+0020, so both padding spaces and zero bytes are dropped; null
        // is returned if the charset is unsupported.
        System.arraycopy(response.getBytes(), 8, dst, 0, dst.length);

        try {
            return new String(dst, ByteArray.decodeText("")).trim();
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Copies every byte from HeaderLayout.BODY_OFFSET to the end into body; a 120-byte response
     * with offset 20 gives a 100-byte body. A response shorter than the offset makes the array
     * size negative and throws NegativeArraySizeException, and an unsupported charset leaves body
     * null.
     */
    public static PacketParser parse(PacketBuffer response) {
        PacketParser packet = new PacketParser();
        packet.response = response;
        byte[] dst = new byte[response.getLength() - HeaderLayout.BODY_OFFSET];
        System.arraycopy(response.getBytes(), HeaderLayout.BODY_OFFSET, dst, 0, dst.length);
        try {
            packet.body = new String(dst, PacketWriter.unscrambleString(""));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return packet;
    }

    /**
     * Keeps the handler and returns a new map passed through fillMap with the handler's items.
     */
    public HashMap<String, Object> buildResult(ProtocolInfo handler) {
        this.handler = handler;
        final HashMap<String, Object> result = new HashMap<>();
        fillMap(result, this.handler.getItems());
        return result;
    }

    public String getBody() {
        return this.body;
    }

    private void fillMap(HashMap<String, Object> map, ArrayList<ServerAddress> addresses) {
        for (ServerAddress address : addresses) {
            if (address.port != 0) {

            }
        }

    }

    /**
     * Returns null when body is not valid JSON, so callers such as LiveInfoReceiver must check the
     * result before use.
     */
    public JSONObject toJson() {
        try {
            return new JSONObject(this.body);
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
    }
}
