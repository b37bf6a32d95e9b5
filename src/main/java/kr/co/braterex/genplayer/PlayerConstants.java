/*
 * Holds the player's flags and string constants. DEBUG_ENABLED and SCHEMA_VERSION are constant
 * expressions, while the key strings are computed by decode calls once, when the class is
 * initialized.
 */
package kr.co.braterex.genplayer;

public final class PlayerConstants {

    public static final boolean DEBUG_ENABLED = false;

    public static final int SCHEMA_VERSION = 1;

    public static final String PREFIX_KEY = PacketItem.decode("");

    @Deprecated
    public static final String LEGACY_KEY = StringDecoder.decode("");
    public static final String DEFAULT_KEY = PacketItem.decode("");
    public static final String EMPTY_VALUE = "";
    public static final String FALLBACK_VALUE = StringDecoder.decode("");
}
