/*
 * Static formatters that turn numbers into locale-aware text and reshape fixed-width digit strings
 * by slicing known positions and joining them with separators. The DecimalFormat methods build a
 * new formatter on every call from a pattern string decoded at that moment, so calls share no
 * state.
 */
package kr.co.braterex.genplayer;

import java.text.DecimalFormat;
import java.text.NumberFormat;

public final class TextFormats {
    public static String formatNumericString(String value) {
        return NumberFormat.getNumberInstance().format(Double.parseDouble(value));
    }

    public static String formatSplitDate(String date, String separator) {
        // The length picks the layout: 8 characters give 4-2-2 with two separators, 6 give 4-2 and
        // 4 give 2-2, so "123456" with "/" yields "1234/56". Any other length returns null, and a
        // null date throws NullPointerException.
        switch (date.length()) {
            case 8:
                return new StringBuilder()
                        .insert(0, date.substring(0, 4))
                        .append(separator)
                        .append(date.substring(4, 6))
                        .append(separator)
                        .append(date.substring(6, 8))
                        .toString();
            case 6:
                return new StringBuilder()
                        .insert(0, date.substring(0, 4))
                        .append(separator)
                        .append(date.substring(4, 6))
                        .toString();
            case 4:
                return new StringBuilder()
                        .insert(0, date.substring(0, 2))
                        .append(separator)
                        .append(date.substring(2, 4))
                        .toString();
        }
        return null;
    }

    public static String formatDecimal(double value) {
        return new DecimalFormat(NetworkUtil.decodeString("")).format(value);
    }

    public static String formatDateTime(String dateTime, String separator) {
        // Requires at least 14 characters. "12345678901234" yields "1234", separator, "56",
        // separator, "78", then "90", "12" and "34" joined by decoded strings; anything past the
        // fourteenth character is ignored.
        return new StringBuilder()
                .insert(0, dateTime.substring(0, 4))
                .append(separator)
                .append(dateTime.substring(4, 6))
                .append(separator)
                .append(dateTime.substring(6, 8))
                .append(PlayerStateFlags.unscrambleString(""))
                .append(dateTime.substring(8, 10))
                .append(NetworkUtil.decodeString(""))
                .append(dateTime.substring(10, 12))
                .append(PlayerStateFlags.unscrambleString(""))
                .append(dateTime.substring(12, 14))
                .toString();
    }

    public static String formatRatio(double value) {
        return new DecimalFormat(NetworkUtil.decodeString("")).format(value);
    }

    public static String formatInteger(int number) {
        return NumberFormat.getNumberInstance().format(number);
    }

    public static String formatAmount(double value) {
        DecimalFormat formatter = new DecimalFormat(NetworkUtil.decodeString(""));
        return formatter.format(value);
    }

    public static String formatPercent(double value) {
        DecimalFormat formatter = new DecimalFormat(PlayerStateFlags.unscrambleString(""));
        return formatter.format(value);
    }

    public static String formatCompactDate(String date) {
        // Skips the characters at positions 4 and 7, whatever they are, so "1234-56-78" gives
        // "12345678"; input shorter than 10 characters throws.
        return new StringBuilder()
                .insert(0, date.substring(0, 4))
                .append(date.substring(5, 7))
                .append(date.substring(8, 10))
                .toString();
    }

    public static String formatDouble(double value) {
        return NumberFormat.getNumberInstance().format(value);
    }

    public static String formatFloat(float value) {
        return NumberFormat.getNumberInstance().format(value);
    }
}
