/*
 * Static helpers that read the current time from a fresh Calendar on every call, and either format
 * it or return one field. The formatting methods pass Calendar fields to String.format with
 * patterns fetched from decoding helpers, so the output layout lives in those patterns. Each
 * formatting method adds one to the month because Calendar months count from zero.
 */
package kr.co.braterex.genplayer;

import java.util.Calendar;

/**
 * 가장 기본적으로 날짜 정보를 얻어오는 유틸리티다
 */

public final class DateUtil {
    /**
     * 현재 날짜를 timestamp로 표현하여 얻는다.
     * @return 현재 날짜 정보
     */
    public static String timestamp(){
        // Six arguments in order: year, 1-based month, day, hour (0-23), minute and second; for 3
        // March at 14:05:09 the month passed is 3 and the hour is 14.
        Calendar calendar = Calendar.getInstance();
        return String.format(StringDecoder.decode(""),
                calendar.get(Calendar.YEAR),
                calendar.get(Calendar.MONTH) + 1,
                calendar.get(Calendar.DAY_OF_MONTH),
                calendar.get(Calendar.HOUR_OF_DAY),
                calendar.get(Calendar.MINUTE),
                calendar.get(Calendar.SECOND));
    }

    public static String formatDate(String split){
        Calendar calendar = Calendar.getInstance();
        // The pattern receives five arguments: year, separator, 1-based month, separator, day, so
        // the caller's split string appears between each pair of parts.
        return String.format(DataTask.decodeString(""),
                calendar.get(Calendar.YEAR),
                split,
                calendar.get(Calendar.MONTH) + 1,
                split,
                calendar.get(Calendar.DAY_OF_MONTH));
    }

    public static int dayOfMonth(){
        return Calendar.getInstance().get(Calendar.DAY_OF_MONTH);
    }

    public static int year(){
        return Calendar.getInstance().get(Calendar.YEAR);
    }

    public static String formatDateOnly(String split){
        Calendar calendar = Calendar.getInstance();
        return String.format(DataTask.decodeString(""),
                calendar.get(Calendar.YEAR),
                split,
                calendar.get(Calendar.MONTH) + 1,
                split,
                calendar.get(Calendar.DAY_OF_MONTH));
    }

    public static String formatDateTime(String split){
        Calendar calendar = Calendar.getInstance();
        // Seven arguments: year, separator, 1-based month, separator, day, hour (0-23) and minute;
        // seconds are not passed.
        return String.format(StringDecoder.decode(""),
                calendar.get(Calendar.YEAR),
                split,
                calendar.get(Calendar.MONTH) + 1,
                split,
                calendar.get(Calendar.DAY_OF_MONTH),
                calendar.get(Calendar.HOUR_OF_DAY),
                calendar.get(Calendar.MINUTE));
    }

    /**
     * Returns Calendar's zero-based month without adjustment, so January gives 0 here but 1 in the
     * formatted strings above.
     */
    public static int month(){
        return Calendar.getInstance().get(Calendar.MONTH);
    }
}
