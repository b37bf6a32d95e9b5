/*
 * Holds five string constants, each computed once by one of two decoding helpers when the class is
 * first loaded. If a helper throws, the failure surfaces as a class initialization error on first
 * access.
 */
package kr.co.braterex.genplayer;

import kr.co.braterex.genplayer.common.MacroButtonFormat;

public class TextConstants {


    public static final String messageFirst    = MacroButtonFormat.xorDecode("");
    public static final String messageSecond   = PacketItem.decode("");
    public static final String messageThird    = MacroButtonFormat.xorDecode("");
    public static final String messageFourth   = PacketItem.decode("");
    public static final String messageFifth    = MacroButtonFormat.xorDecode("");

}
