/*
 * Static helpers shared by the player: a console hex dump of a byte array, parsers that drop a
 * separator character before parsing numbers, locale-aware number formatting, byte-order reversal
 * for int and double, fixed-position date-string reshaping, calendar-based labels, a network
 * address lookup and a resource-id lookup. The methods do not call each other and keep no state
 * apart from the constants. Every text pattern, separator and suffix comes at run time from
 * StringDecoder.decode or AdditionalInfoManager.xorDecode, so the exact output depends on those
 * calls.
 */
package kr.co.braterex.genplayer;

import android.content.Context;
import android.content.res.ColorStateList;

import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.text.NumberFormat;
import java.util.Calendar;
import java.util.Enumeration;

import kr.co.braterex.genplayer.common.AdditionalInfoManager;

public final class CommonUtils {

    /**
     * Each constant is a single-colour ColorStateList built from an opaque ARGB value (alpha byte
     * 0xFF), for APIs that take a tint list.
     */
    public static final ColorStateList colorLight = ColorStateList.valueOf(0xFFD14444);
    public static final ColorStateList colorDark = ColorStateList.valueOf(0xFF333333);
    public static final ColorStateList colorAccent = ColorStateList.valueOf(0xFF4E89A7);

    /**
     * Prints the first size bytes of data to standard output, 16 per row, each followed after a
     * full row by a text rendering of that row. It is synchronized on the class so that two
     * concurrent dumps do not interleave their rows. size must not exceed data.length, or indexing
     * throws.
     */
    public static synchronized void hexDump(byte[] data, int size) {
    	
    	System.out.print(StringDecoder.decode(""));
    	// An empty dump prints only the leading text and returns before the row number and the
    	// footer.
    	if (size == 0) return;

        // The first row number is 1. Each completed row later prints i + 2 with a second pattern,
        // so the number advances by 16: after the first row i is 15 and 17 is printed.
        System.out.print(String.format(AdditionalInfoManager.xorDecode(""), 1));

        // i walks the whole buffer, while column counts 0 to 15 within the current row. At a row
        // end column is set to -1, so the increment below brings it back to 0.
        int i = 0;
        int column = 0;
        while (i < size) {
            System.out.print(String.format(StringDecoder.decode(""), data[i]));
            // After the eighth byte of a row (column 7) an extra separator splits the row into two
            // groups of eight.
            if (column == 7) System.out.print(AdditionalInfoManager.xorDecode(""));
            if (column == 15) {
                System.out.print(StringDecoder.decode(""));
                // rowStart is the row's first index; at i = 31 it is 16, so bytes 16 to 31 are
                // printed again as text.
                int rowStart = i - 15;
                for (int j = rowStart; j < i + 1; j++) {
                    if (data[j] > 128) {
                        if (data[j + 1] > 127) {
                            char[] c = new char[2];
                            c[0] = (char) data[j];
                            c[1] = (char) data[j + 1];

                            String s = new String(c);
                            j += 2;
                            System.out.print(s);
                        } else {
                            System.out.print(AdditionalInfoManager.xorDecode(""));
                        }
                    } else if (data[j] == 0) {
                        System.out.print(StringDecoder.decode(""));
                    } else {
                        // Any other byte is printed as the char with that numeric value.
                        System.out.print((char) data[j]);
                    }
                } //end for

                System.out.print(AdditionalInfoManager.xorDecode(""));
                System.out.print(String.format(StringDecoder.decode(""), i + 2));
                column = -1;
            }

            i++;
            column++;
        }

        // After the loop, column is the number of bytes in the last, unfinished row. Padding
        // covers three positions per missing byte, plus two when the row never reached the mid-row
        // separator. For example, column = 5 gives (16 - 5) * 3 + 2 = 35 padding prints.
        if (column < 16) {
            int tabCount = (16 - column) * 3;
            if (column < 8) tabCount += 2;

            for (int i2 = 0; i2 < tabCount; i2++)
                System.out.print(AdditionalInfoManager.xorDecode(""));

            System.out.print(StringDecoder.decode(""));
            // The text column for the partial row runs from index i - column to i - 1; zero bytes
            // print a replacement string.
            for (int j = i - column; j < i; j++) { 
                System.out.print(data[j] > 0x7f || data[j] == 0x00 ? AdditionalInfoManager.xorDecode("") : (char) data[j] );
            } //end for

        } //end if

        System.out.print(StringDecoder.decode(""));
        System.out.print(AdditionalInfoManager.xorDecode(""));
    } //end of hexDump


    /**
     * Keeps every character that does not match the decoded separator, then parses the rest with
     * Integer.parseInt. Empty input returns 0 without parsing, and null input throws
     * NullPointerException. Any other non-digit left over, or a value outside the int range,
     * throws NumberFormatException.
     */
    public static int parseIntWithoutCommas(String intCommaString) {
        if (intCommaString.length() == 0) return 0;

        String tempString = "";
        // Only one-character pieces are compared, so a separator string longer than one character
        // never matches and stays in the text.
        for (int i = 0; i < intCommaString.length(); i++) {
            if (!intCommaString.subSequence(i, i + 1).equals(AdditionalInfoManager.xorDecode("")))
                tempString = tempString.concat(intCommaString.subSequence(i, i + 1).toString());
        }

        return Integer.parseInt(tempString);
    }

    /**
     * Converts through a decimal string and Double so the default-locale NumberFormat applies its
     * grouping; for example, 1234567 gives 1,234,567 in an English locale.
     */
    public static String formatInt(int i) {
        return NumberFormat.getNumberInstance().format(Double.valueOf(String.valueOf(i)));
    }

    /**
     * Uses the same stripping loop as parseIntWithoutCommas, then Float.parseFloat, which also
     * accepts a decimal point and an exponent. Empty input gives 0f.
     */
    public static float parseFloatWithoutCommas(String floatCommaString) {
        if (floatCommaString.length() == 0) return 0f;

        String tempString = "";
        for (int i = 0; i < floatCommaString.length(); i++) {
            if (!floatCommaString.subSequence(i, i + 1).equals(AdditionalInfoManager.xorDecode("")))
                tempString = tempString.concat(floatCommaString.subSequence(i, i + 1).toString());
        }

        return Float.parseFloat(tempString);
    }


    /**
     * Reverses the eight bytes of the IEEE 754 bit pattern. The lowest byte moves to bits 56 to 63
     * and the highest to bits 0 to 7, so calling it twice returns the original bits.
     */
    public static double swapDoubleEndian(double doubleVal) {
        long[] temp = new long[8];
        long longVal = Double.doubleToLongBits(doubleVal);
        temp[0] = (longVal >> 0) & 0xff;
        temp[1] = (longVal >> 8) & 0xff;
        temp[2] = (longVal >> 16) & 0xff;
        temp[3] = (longVal >> 24) & 0xff;
        temp[4] = (longVal >> 32) & 0xff;
        temp[5] = (longVal >> 40) & 0xff;
        temp[6] = (longVal >> 48) & 0xff;
        temp[7] = (longVal >> 56) & 0xff;

        // Each byte was masked to 0 to 255 first, so the shifted values never overlap and their
        // sum equals their bitwise OR.
        longVal = ((temp[0] << 56) + (temp[1] << 48) + (temp[2] << 40) + (temp[3] << 32) + (temp[4] << 24) + (temp[5] << 16) + (temp[6] << 8) + (temp[7] << 0));
        return Double.longBitsToDouble(longVal);
    }

    /**
     * Rounds f by formatting it with a decoded pattern and parsing it back. It then picks one of
     * two DecimalFormat patterns and, when krSuffix is true, appends a decoded suffix.
     */
    public static String formatFloat(float f, boolean krSuffix) {
        float rounded = Float.parseFloat(String.format(AdditionalInfoManager.xorDecode(""), f));
        String s = "";

        // The threshold tests the original f, not rounded, so a value just under 1000 that rounds
        // up to 1000 still takes the second pattern.
        if (f >= 1000f)
            s = new java.text.DecimalFormat(StringDecoder.decode("")).format(rounded);
        else
            s = new java.text.DecimalFormat(AdditionalInfoManager.xorDecode("")).format(rounded);

        return krSuffix ? s.concat(StringDecoder.decode("")) : s;
    }

    /**
     * Uses the same stripping loop with Double.parseDouble; empty input gives 0.0.
     */
    public static double parseDoubleWithoutCommas(String doubleCommaString) {
        if (doubleCommaString.length() == 0) return 0.0;

        String tempString = "";
        for (int i = 0; i < doubleCommaString.length(); i++) {
            if (!doubleCommaString.subSequence(i, i + 1).equals(AdditionalInfoManager.xorDecode("")))
                tempString = tempString.concat(doubleCommaString.subSequence(i, i + 1).toString());
        }

        return Double.parseDouble(tempString);
    }

    public static String doubleToString(double value) {
        return Double.toString(value);
    }

    /**
     * Uses default-locale grouping with NumberFormat's default of at most three fraction digits;
     * for example, 1234.56789 gives 1,234.568 in an English locale.
     */
    public static String formatDouble(double d) {
        return NumberFormat.getNumberInstance().format(d);
    }

    /**
     * Rounds through a decoded pattern and a parse, like formatFloat, then applies default-locale
     * grouping.
     */
    public static String formatFloatGrouped(float f) {
        float rounded = Float.parseFloat(String.format(StringDecoder.decode(""), f));

        return NumberFormat.getNumberInstance().format(rounded);
    }

    /**
     * Splits s at the fixed positions 0-3, 4-5 and 6-7 and joins the parts with decoded
     * separators. Input shorter than 8 characters throws StringIndexOutOfBoundsException.
     */
    public static String formatDateDotted(String s) {
        String temp = s.substring(0, 4).concat(StringDecoder.decode(""));
        temp = temp.concat(s.substring(4, 6)).concat(AdditionalInfoManager.xorDecode(""));
        temp = temp.concat(s.substring(6, 8));
        return temp;
    }

    public static final long LONG_SENTINEL = -2147481280L;

    /**
     * Reverses the four bytes, so 0x11223344 becomes 0x44332211.
     */
    public static int swapIntEndian(int intValue) {
        byte[] b = new byte[4];
        b[3] = (byte) ((intValue >> 24) & 0xff);
        b[2] = (byte) ((intValue >> 16) & 0xff);
        b[1] = (byte) ((intValue >> 8) & 0xff);
        b[0] = (byte) ((intValue >> 0) & 0xff);
        // Promoting a byte to int sign-extends it, so the masks after each shift keep only that
        // byte's eight bits.
        intValue = (b[0] << 24) & 0xff000000 | (b[1] << 16) & 0xff0000 | (b[2] << 8) & 0xff00 | (b[3]) & 0xff;
        return intValue;
    }

    public static String longToString(long longInt) {
        return Long.toString(longInt);
    }

    /**
     * Splits at the same fixed positions as formatDateDotted and also needs at least 8 characters.
     */
    public static String formatDateHyphenated(String s) {
        String temp = s.substring(0, 4).concat(StringDecoder.decode(""));
        temp = temp.concat(s.substring(4, 6)).concat(AdditionalInfoManager.xorDecode(""));
        temp = temp.concat(s.substring(6, 8));

        return temp;
    }

    /**
     * Takes characters 0-3, 5-6 and 8-9 and skips whatever sits at positions 4 and 7, which gives
     * eight characters. Input needs at least 10 characters.
     */
    public static String reformatDateFromIso(String s) {

        String temp = s.substring(0, 4);
        temp = temp.concat(s.substring(5, 7));
        temp = temp.concat(s.substring(8, 10));

        return temp;
    }

    public static String trimText(String str) {
        return str.trim();
    }

    /**
     * Calendar.MONTH is zero-based. Months 1 to 4 map to 9 to 12 of the previous year, and months
     * 5 to 12 map to 1 to 8 of the current year. In March (MONTH 2), the previous year and 10 are
     * formatted; in May (MONTH 4), the current year and 1.
     */
    public static String getCurrentSeasonLabel() {
        Calendar c = Calendar.getInstance();
        int month = c.get(Calendar.MONTH);
        String title;

        if (month + 1 < 5)
            title = String.format(StringDecoder.decode(""), (c.get(Calendar.YEAR) - 1), (c.get(Calendar.MONTH) + 1 + 7), 1);
        else
            title = String.format(AdditionalInfoManager.xorDecode(""), c.get(Calendar.YEAR), (c.get(Calendar.MONTH) + 1 - 5), 1);

        return title;
    }

    /**
     * Returns the text form of the first non-loopback address, in the order the interfaces and
     * their addresses are enumerated, so it may be IPv6 as easily as IPv4. It returns null when
     * there is none or when a SocketException occurs.
     */
    public static String getLocalIpAddress() {
        try {
            for (Enumeration<NetworkInterface> en = NetworkInterface.getNetworkInterfaces(); en.hasMoreElements(); ) {
                NetworkInterface intf = en.nextElement();
                for (Enumeration<InetAddress> enumIpAddr = intf.getInetAddresses();
                     enumIpAddr.hasMoreElements(); ) {
                    InetAddress inetAddress = enumIpAddr.nextElement();
                    if (!inetAddress.isLoopbackAddress()) {
                        return inetAddress.getHostAddress();
                    }
                }
            }
        } catch (SocketException ex) {
            ex.printStackTrace();
        }
        return null;
    }

    /**
     * Formats the year, the one-based month (MONTH + 1) and the day of month with a decoded
     * pattern.
     */
    public static String getTodayDateString() {
        Calendar c = Calendar.getInstance();
        return String.format(StringDecoder.decode(""), c.get(Calendar.YEAR), (c.get(Calendar.MONTH) + 1), c.get(Calendar.DAY_OF_MONTH));
    }

    /**
     * Looks the name up in the app's own package through Resources.getIdentifier, which returns 0
     * when no resource of that name and type exists.
     */
    public static int getResourceId(Context context, String variableName, String resType) {
        return context.getResources().getIdentifier(variableName, resType, context.getPackageName());
    }


    public static String intToString(int value) {
        return Integer.toString(value);
    }
}
