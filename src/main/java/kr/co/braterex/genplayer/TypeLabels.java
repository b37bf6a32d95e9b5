/*
 * Maps type codes 0 to 6 to labels, filled once in the static initializer. SparseArray.get returns
 * null for any other code, and the private constructor keeps the class from being instantiated.
 */
package kr.co.braterex.genplayer;

import android.util.SparseArray;

public class TypeLabels {

    public static final SparseArray<String> typeNames  = new SparseArray(8);
    static {
        TypeLabels.typeNames.put(0, PacketWriter.unscrambleString(""));
        TypeLabels.typeNames.put(1, DataTask.decodeString(""));
        TypeLabels.typeNames.put(2, PacketWriter.unscrambleString(""));
        TypeLabels.typeNames.put(3, DataTask.decodeString(""));
        TypeLabels.typeNames.put(4, PacketWriter.unscrambleString(""));
        TypeLabels.typeNames.put(5, DataTask.decodeString(""));
        TypeLabels.typeNames.put(6, PacketWriter.unscrambleString(""));
    }

    private TypeLabels() {
    }
}
