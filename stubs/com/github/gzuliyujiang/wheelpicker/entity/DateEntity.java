// Stand-in for the AndroidPicker WheelPicker library (com.github.gzu-liyujiang.AndroidPicker, JitPack only, not served): a calendar date (month 1-12).
package com.github.gzuliyujiang.wheelpicker.entity;

import java.util.Calendar;
import java.util.Date;

public class DateEntity {
    private int year;
    private int month;
    private int day;

    public static DateEntity target(int year, int month, int day) {
        DateEntity e = new DateEntity();
        e.year = year;
        e.month = month;
        e.day = day;
        return e;
    }

    public static DateEntity target(Date date) {
        Calendar c = Calendar.getInstance();
        c.setTime(date);
        return target(c.get(Calendar.YEAR), c.get(Calendar.MONTH) + 1, c.get(Calendar.DAY_OF_MONTH));
    }

    public static DateEntity today() {
        return target(new Date());
    }

    public int getYear() { return year; }

    public int getMonth() { return month; }

    public int getDay() { return day; }

    public long toTimeInMillis() {
        Calendar c = Calendar.getInstance();
        c.clear();
        c.set(year, month - 1, day);
        return c.getTimeInMillis();
    }
}
