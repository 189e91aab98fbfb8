/*
 * Tells whether a timestamp falls in the current day, week or month by the system clock and
 * default time zone, and formats a timestamp as text. The day and month checks render the
 * timestamp and the present moment with one pattern and compare the strings; the week check
 * compares calendar week fields directly.
 */
package com.app.core.utils;

import com.hz.sdk.core.StringDecoder;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class DateUtils {
    public static boolean isSameDay(long timestamp) {
        return isSameFormattedDay(timestamp, StringDecoder.decode("", ""));
    }

    /**
     * Reads the current week and week-year before setTime overwrites the calendar; comparing
     * week-years keeps a week 1 date from matching week 1 of a different year.
     */
    public static boolean isSameWeek(long timestamp) {
        Calendar calendar = Calendar.getInstance();
        int currWeek = calendar.get(Calendar.WEEK_OF_YEAR);
        int currWeekYear = calendar.getWeekYear();
        calendar.setTime(new Date(timestamp));
        int week = calendar.get(Calendar.WEEK_OF_YEAR);
        return week == currWeek && calendar.getWeekYear() == currWeekYear;
    }

    public static boolean isSameMonth(long timestamp) {
        return isSameFormattedDay(timestamp, StringDecoder.decode("", ""));
    }

    /**
     * A new SimpleDateFormat per call avoids sharing that non-thread-safe class; the result is
     * true when both instants render identically under the pattern.
     */
    private static boolean isSameFormattedDay(long timestamp, String format) {
        Date date = new Date(timestamp);
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(format);
        String dateStr = simpleDateFormat.format(date);
        String currDateStr = simpleDateFormat.format(new Date());
        return dateStr.equals(currDateStr);
    }

    /**
     * Unboxes time, so a null Long throws NullPointerException.
     */
    public static String formatDate(Long time) {
        // 创建一个Date对象
        Date date = new Date(time);
        // 创建一个SimpleDateFormat对象，指定日期格式
        SimpleDateFormat formatter = new SimpleDateFormat(StringDecoder.decode("", ""));
        // 使用format方法将Date对象转换为指定格式的字符串
        return formatter.format(date);
    }
}
