/*
 * Defines the fixed header layout of a packet and reads the length field straight from raw bytes.
 * initLayout declares six items: two 4-byte ints, a 49-byte text field and three more 4-byte ints.
 * These sit at offsets 0, 4, 8, 57, 61 and 65, for 69 bytes in total, which matches BODY_OFFSET.
 * readBodyLength repeats the same offsets on a plain byte array and does not go through the layout
 * items.
 */
package kr.co.braterex.genplayer;

import fcl.data.ByteUtil;

import java.util.Arrays;

import kr.co.braterex.genplayer.common.AdditionalInfoManager;

public class HeaderLayout extends LayoutNode {
    // Constants
    public static final int TIME_SIZE = 3;
    public static final int TIMESTAMP_SIZE = 4;
    public static final int ID_SIZE = 4;
    public static final int FLAG_SIZE = 3;
    public static final int COUNT_SIZE = 4;
    public static final int CRC_SIZE = 4;
    public static final int VERSION_SIZE = 1;
    public static final int PADDING_OFFSET = 0;
    public static final int RESERVED_OFFSET = 0;

    public static final int NAME_SIZE = 49;
    public static final int BODY_OFFSET = 69;
    public static final int SEQUENCE_SIZE = 4;
    public static final int CHECKSUM_SIZE = 2;
    public static final int LENGTH_FIELD_SIZE = 5;

    // Keys
    public static final String DEVICE_INFO_KEY = AdditionalInfoManager.decode("");
    public static final String USER_KEY = FormatText.decode("");
    public static final String APP_KEY = AdditionalInfoManager.decode("");
    public static final String SESSION_KEY = FormatText.decode("");
    public static final String EMPTY_PREFIX = "";
    public static final String EMPTY_SUFFIX = "";
    public static final String TOKEN_KEY = AdditionalInfoManager.decode("");

    public static final int BYTE_SIZE = 1;
    public static final int INT_SIZE = 4;
    public static final int SHORT_SIZE = 2;
    public static final int BUFFER_CAPACITY = 1024;

    public static HeaderLayout INSTANCE = new HeaderLayout();

    /**
     * This runs from the LayoutNode constructor before this class's instance fields are set, so it
     * may rely only on static constants such as INT_SIZE and NAME_SIZE.
     */
    @Override
    public void initLayout() {
        this.addItem(PacketItem.TYPE_INT, INT_SIZE);
        this.addItem(PacketItem.TYPE_INT, INT_SIZE);
        this.addItem(PacketItem.TYPE_TEXT, NAME_SIZE);
        this.addItem(PacketItem.TYPE_INT, INT_SIZE);
        this.addItem(PacketItem.TYPE_INT, INT_SIZE);
        this.addItem(PacketItem.TYPE_INT, INT_SIZE);
    }

    /**
     * Returns the 4-byte value at bytes 57 to 60, read by ByteUtil.getintSwap, plus the 69-byte
     * header, so a field value of 100 gives 169. Null input returns 0. Any exception also returns
     * 0, for example an array shorter than 57 bytes. An array of 57 to 60 bytes is zero-padded by
     * Arrays.copyOfRange.
     */
    public static int readBodyLength(byte[] data) {
        int payloadLength = 0;
        if (data != null) {
            try {
                // The length field is the 4-byte item after the first three layout items
                payloadLength = ByteUtil.getintSwap(Arrays.copyOfRange(data, INT_SIZE + INT_SIZE + NAME_SIZE, INT_SIZE + INT_SIZE + NAME_SIZE + INT_SIZE), 0) + BODY_OFFSET;
            } catch (Exception e) {
                 e.printStackTrace();
            }
        }
        return payloadLength;
    }
}
