// Stand-in for the AndroidPicker WheelPicker library (com.github.gzu-liyujiang.AndroidPicker, JitPack only, not served): a time of day.
package com.github.gzuliyujiang.wheelpicker.entity;

import java.util.Calendar;
import java.util.Date;

public class TimeEntity {
    private int hour;
    private int minute;
    private int second;

    public static TimeEntity target(int hour, int minute, int second) {
        TimeEntity e = new TimeEntity();
        e.hour = hour;
        e.minute = minute;
        e.second = second;
        return e;
    }

    public static TimeEntity target(Date date) {
        Calendar c = Calendar.getInstance();
        c.setTime(date);
        return target(c.get(Calendar.HOUR_OF_DAY), c.get(Calendar.MINUTE), c.get(Calendar.SECOND));
    }

    public static TimeEntity now() {
        return target(new Date());
    }

    public int getHour() { return hour; }

    public int getMinute() { return minute; }

    public int getSecond() { return second; }
}
