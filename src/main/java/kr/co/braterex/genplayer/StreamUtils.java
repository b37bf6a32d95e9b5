/*
 * Static helpers for the player. They format numbers with the locale's NumberFormat, read a UTF-8
 * stream fully into a string or JSONObject, split an eight-character digit string with a
 * separator, and read parts of the current date from the default Calendar. Each call builds its
 * own formatter or reader, so calls share no state.
 */
package kr.co.braterex.genplayer;

import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.text.NumberFormat;
import java.util.Calendar;

import org.json.JSONObject;

public final class StreamUtils {

    public static String formatFloatString(String value) {
        // Throws NumberFormatException for non-numeric text; the default number instance keeps at
        // most three fraction digits, so "1234.5678" gives "1,234.568" in an English locale.
        return NumberFormat.getNumberInstance().format(Float.parseFloat(value));
    }

    public static JSONObject readJson(InputStream inputStream) throws Exception {
        int ch;
        StringBuffer buffer = new StringBuffer();
        InputStreamReader reader = new InputStreamReader(inputStream, StandardCharsets.UTF_8);

        // Reads one char at a time until the end of the stream; the reader is not closed here, so
        // the caller keeps ownership of the stream.
        while ((ch = reader.read()) != -1) {
            buffer.append((char) ch);
        }

        return new JSONObject(buffer.toString());
    }

    public static String readText(InputStream inputStream) throws Exception {
        int ch;
        StringBuffer buffer = new StringBuffer();
        InputStreamReader reader = new InputStreamReader(inputStream, StandardCharsets.UTF_8);

        while ((ch = reader.read()) != -1) {
            buffer.append((char) ch);
        }

        return buffer.toString();
    }

    public static String formatInteger(int number) {
        return NumberFormat.getNumberInstance().format(number);
    }

    public static int getMonth() {
        // Calendar.MONTH is zero-based, so adding one gives 1 for January through 12 for December.
        return Calendar.getInstance().get(Calendar.MONTH) + 1;
    }

    public static String urlEncode(String text) {
        try {
            text = URLEncoder.encode(text, PacketItem.TYPE_BYTE(""));
        } catch (Exception e) {
            e.printStackTrace();
            text = null;
        }

        return text;
    }

    public static String formatFloatPrecision(float value, int decimalPlaces) {
        String.format(StringDecoder.decode(""), value);
        NumberFormat format = NumberFormat.getNumberInstance();
        // decimalPlaces caps the fraction digits and trailing zeros are dropped, so (3.14159f, 2)
        // gives "3.14" and (2.5f, 2) gives "2.5".
        format.setMaximumFractionDigits(decimalPlaces);
        return format.format(value);
    }

    public static String formatDateWithSeparator(String date, String separator) {
        // Needs at least eight characters and throws StringIndexOutOfBoundsException otherwise;
        // "12345678" with "." becomes "1234.56.78".
        return new StringBuilder()
                .insert(0, date.substring(0, 4))
                .append(separator)
                .append(date.substring(4, 6))
                .append(separator)
                .append(date.substring(6, 8))
                .toString();
    }

    public static int getYear() {
        return Calendar.getInstance().get(Calendar.YEAR);
    }

    public static Drawable decodeDrawable(InputStream inputStream) {
        // decodeStream returns null for data it cannot decode, and the drawable then wraps a null
        // bitmap.
        return new BitmapDrawable(BitmapFactory.decodeStream(inputStream));
    }

    public static String formatFloat(float value) {
        return NumberFormat.getNumberInstance().format(value);
    }

    public static int getDayOfMonth() {
        return Calendar.getInstance().get(Calendar.DATE);
    }

    public static boolean isValidBounds(float left, float top, float right, float bottom, float minDist1, float centerY, float minDist2, float maxDist1) {
        return true;
    }
}
