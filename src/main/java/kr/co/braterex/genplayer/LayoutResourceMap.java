/*
 * Holds a fixed lookup from decoded string keys to the integer constants under R.layout, filled
 * once in the static initializer when the class loads. The private constructor prevents instances.
 */
package kr.co.braterex.genplayer;

import java.util.HashMap;

public class LayoutResourceMap {

    private LayoutResourceMap(){}

    /**
     * 13 is only the initial capacity. The keys come from two different decoders, and if two calls
     * return the same string the later put replaces the earlier value, so the map may hold fewer
     * than 13 entries.
     */
    public static final HashMap<String, Integer> LAYOUT_MAP = new HashMap<String, Integer>(13);

    static {
        LAYOUT_MAP.put(Transmitter.xorDecode(""), R.layout.activity_live_player);
        LAYOUT_MAP.put(ByteArray.decodeText(""), R.layout.activity_live_player);
        LAYOUT_MAP.put(Transmitter.xorDecode(""), R.layout.activity_vod_player);
        LAYOUT_MAP.put(ByteArray.decodeText(""), R.layout.activity_vod_player);
        LAYOUT_MAP.put(Transmitter.xorDecode(""), R.layout.genplayer_item_chat);
        LAYOUT_MAP.put(ByteArray.decodeText(""), R.layout.genplayer_layout_chat);
        LAYOUT_MAP.put(Transmitter.xorDecode(""), R.layout.genplayer_live_controller);
        LAYOUT_MAP.put(ByteArray.decodeText(""), R.layout.genplayer_live_controller);
        LAYOUT_MAP.put(Transmitter.xorDecode(""), R.layout.genplayer_live_old_controller);
        LAYOUT_MAP.put(ByteArray.decodeText(""), R.layout.genplayer_live_old_controller);
        LAYOUT_MAP.put(Transmitter.xorDecode(""), R.layout.genplayer_vod_controller);
        LAYOUT_MAP.put(ByteArray.decodeText(""), R.layout.genplayer_vod_controller_2);
        LAYOUT_MAP.put(Transmitter.xorDecode(""), R.layout.genplayer_vod_controller_2);
    }

}
