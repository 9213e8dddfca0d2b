package com.yolanda.health.qingniuplus.calendar;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Dates of the range picker: days are written "yyyy-MM-dd".
 */
public final class CalendarUtil {

    public static final String DAY_FORMAT = "yyyy-MM-dd";

    private CalendarUtil() {
    }

    /** The day as a calendar at its midnight, or null when the text is no such date. */
    public static Calendar toDate(String date) {
        if (date == null || date.isEmpty()) {
            return null;
        }
        try {
            SimpleDateFormat format = new SimpleDateFormat(DAY_FORMAT, Locale.CHINA);
            format.setLenient(false);
            Date parsed = format.parse(date);
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(parsed);
            return calendar;
        } catch (ParseException e) {
            return null;
        }
    }

    public static String format(Calendar calendar) {
        return new SimpleDateFormat(DAY_FORMAT, Locale.CHINA).format(calendar.getTime());
    }

    /** Midnight of the day of timestamp. */
    public static long dayStart(long timestamp) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(timestamp);
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar.getTimeInMillis();
    }

    /**
     * The cells of a month grid (weeks start on Sunday): empty cells before the first day, then one
     * per day. A day is enabled when it is not in the future; hasDataDays are day starts with data.
     */
    public static List<DayInfo> monthDays(int year, int month, java.util.Set<Long> hasDataDays) {
        List<DayInfo> days = new ArrayList<>();
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(year, month, 1);
        int firstWeekDay = calendar.get(Calendar.DAY_OF_WEEK);
        for (int i = Calendar.SUNDAY; i < firstWeekDay; i++) {
            DayInfo blank = new DayInfo();
            blank.setName("");
            blank.setDate("");
            blank.setEnable(false);
            days.add(blank);
        }
        long today = dayStart(System.currentTimeMillis());
        int max = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
        for (int d = 1; d <= max; d++) {
            calendar.set(Calendar.DAY_OF_MONTH, d);
            long start = calendar.getTimeInMillis();
            DayInfo day = new DayInfo();
            day.setName(String.valueOf(d));
            day.setDate(format(calendar));
            day.setToday(start == today);
            day.setFuture(start > today);
            day.setEnable(start <= today);
            day.setHasData(hasDataDays != null && hasDataDays.contains(start));
            int weekDay = calendar.get(Calendar.DAY_OF_WEEK);
            day.setSun(weekDay == Calendar.SUNDAY);
            day.setSat(weekDay == Calendar.SATURDAY);
            day.setMonthStart(d == 1);
            day.setMonthEnd(d == max);
            days.add(day);
        }
        return days;
    }
}
