/*
 * Mutable bag of playback measurements that callers fill in field by field. toString formats only
 * the timing values and the volume, and uses Locale.US so decimal separators do not change with
 * the device locale. The class also has its own two-key XOR decode helper.
 */
package kr.co.braterex.genplayer;

import java.util.Locale;

public class PlaybackStats {
    public int width;
    public int height;
    public float volume;
    public boolean muted;
    public double duration;

    public double startTime;
    public double endTime;
    public double position;
    public int quality;
    public int frameCount;

    @Override
    public String toString() {
        // The arguments must match the format's placeholders in order: four doubles, then the
        // float volume.
        return String.format(Locale.US, TextTable.decode(""), startTime, endTime, duration, position, volume);
    }

    public static String decode(Object encoded) {
        final String str = (String) encoded;
        final char[] chars = new char[str.length()];
        // characters are XOR-ed alternately with two keys, starting from the end
        for (int i = str.length() - 1; i >= 0; ) {
            // For a length of 4, indices 3 and 1 use 0x2d and indices 2 and 0 use 0x37.
            chars[i] = (char) (str.charAt(i) ^ 0x2d);
            i--;
            if (i < 0) {
                break;
            }
            chars[i] = (char) (str.charAt(i) ^ 0x37);
            i--;
        }
        return new String(chars);
    }

    public static String decodeString(Object encoded) {
        return decode(encoded);
    }
}
