/*
 * Static helpers that format, parse, compare and shift dates and timestamps, built on
 * java.util.Calendar, SimpleDateFormat and android.text.format.Time. Most Calendar work uses the
 * device's default time zone and locale; getGMT8TimeZoneTimeStamp is the one method that pins a
 * fixed GMT+8 zone. The relative-display methods convertShortTip and getTimestampString shift the
 * current time through getDifferDay, getDifferMonth and getDifferYear, which all route through
 * getDate, and test days with the chain isSameDay, isSameMonth, isSameYear. Age and day-count
 * methods come in pairs: one reads the current clock, the other takes an explicit reference date.
 * No method shown reads the public static locale field; getTimestampString uses a local variable
 * of the same name.
 */
package com.yolanda.health.qingniuplus.util.date;

import android.content.Context;
import android.text.format.Time;
import android.util.Log;

import java.math.BigDecimal;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/**
 * 为了统一规范日期操作规范，对主要日期操作进行统一整理
 */

public class DateUtils {
    //格式化方式
    public static Locale locale = null;
    /**
     * One hour is 3,600,000 ms and one day is 86,400,000 ms; the day-difference methods below
     * divide by this fixed length rather than counting calendar days.
     */
    public static final long ONE_HOUR_MILLS = 60 * 60 * 1000;
    public static final long ONE_DAY_MILLS = 24 * ONE_HOUR_MILLS;
    /**
     * Patterns for dateToString and stringToDate; the Chinese characters are not ASCII letters, so
     * SimpleDateFormat prints them literally instead of treating them as pattern fields.
     */
    public static final String FORMAT_MONTH_MIN = "MM月dd日 HH:mm";
    public static final String FORMAT_MONTH_HOUR = "M月d日 HH:mm";
    public static final String FORMAT_LONG = "yyyy-MM-dd HH:mm:ss";
    public static final String FORMAT_LONG_SHORT = "yyyy-MM-dd HH:mm";
    public static final String FORMAT_MONTH_SHORT = "MM-dd";
    public static final String FORMAT_DAY_SHORT = "dd";
    public static final String FORMAT_SHORT = "yyyy-MM-dd";
    public static final String FORMAT_MONTH = "MM月dd日";
    public static final String FORMAT_TIME_YEAR = "yyyy年MM月dd日";
    public static final String FORMAT_TIME_SEC = "yyyy年MM月dd日 HH:mm:ss";
    public static final String FORMAT_TIME = "yyyy年MM月dd日 HH:mm";
    public static final String FORMAT__DATE_SHORT = "yyyy/MM/dd";
    public static final String FORMAT_TIME_YEAR_MONTH = "yyyy年MM月";
    public static final String FORMAT_SHORT_LONG = "MM/dd HH:mm:ss";
    public static final String FORMAT_TIME_LONG = "yyyy/MM/dd HH:mm:ss";
    public static final String FORMAT_TIME_SHORT = "yyyy/MM/dd HH:mm";
    public static final String FORMAT_HOUR_MIN = "HH:mm";
    public static final String FORMAT_HOUR_MIN_SECOND = "HH:mm:ss";

    // 中文格式的星期名称
    public static final String[] weekStrs = {"周日", "周一", "周二", "周三", "周四", "周五", "周六"};


    /**
     * 对日期进行快速显示格式化
     *
     * @param date
     * @return
     */
    public static String convertShortTip(Date date) {

        // A null date yields an empty string rather than an exception.
        if (null == date) {
            return "";
        }
        Date now = new Date();
        long currentMills = System.currentTimeMillis();
        // Elapsed whole seconds, truncated; a date in the future gives a negative value, which
        // falls into the first branch and shows "just now".
        long difference = (currentMills - date.getTime()) / 1000;

        //如果时间差小于1分钟
        if (difference < 60) {
            return "刚刚";
        } else if (difference < 60 * 60) {
            // Integer division truncates, e.g. 150 s gives 2 minutes and 5400 s reaches the next
            // branch as 5400 / 3600 = 1 hour.
            return difference / 60 + "分钟前";
        } else if (difference < 24 * 60 * 60) {
            return difference / 3600 + "小时前";
        } else {
            // Past one day, the date is compared with the same instant one year ago and one month
            // ago: within the month it shows days, within the year it shows month and day, and
            // older dates show the full year.
            Date lastYearDay = getDifferYear(now, -1);
            if (lastYearDay.getTime() < date.getTime()) {
                //去年后
                Date lastMonthDay = getDifferMonth(now, -1);
                if (lastMonthDay.getTime() < date.getTime()) {
                    //一月内
                    long interDay = (long) ((now.getTime() - date.getTime()) / (1000 * 60 * 60 * 24f));
                    return (int) interDay + "天前";

                } else {
                    // Same pattern as FORMAT_MONTH_HOUR, with no leading zeros on month and day.
                    return dateToString(date, "M月d日 HH:mm");
                }


            } else {
                //去年前
                return dateToString(date, "yyyy年MM月dd日 HH:mm");
            }
        }
    }

    /**
     * 获取日期零点的时间戳
     *
     * @return
     */
    public static Long getZeroTimestamp(Date date) {
        // Keeps the calendar day of the date in the default zone and clears the time fields,
        // giving that day's local midnight in milliseconds.
        Calendar tempCalendar = Calendar.getInstance();
        tempCalendar.setTime(date);
        tempCalendar.set(Calendar.HOUR_OF_DAY, 0);
        tempCalendar.set(Calendar.MINUTE, 0);
        tempCalendar.set(Calendar.SECOND, 0);
        tempCalendar.set(Calendar.MILLISECOND, 0);

        return tempCalendar.getTime().getTime();
    }

    /**
     * 转换为秒级时间戳，并且设定为整数，原有的毫秒界面一般会取精确数值
     *
     * @param date
     * @return
     */
    public static long getTimeStampToSec(Date date) {
        // Integer division truncates toward zero, so 1999 ms becomes 1 s.
        return date.getTime() / 1000L;
    }

    /**
     * 获取截至今天之前的近14天的日期
     *
     * @return
     */
    public static ArrayList<Long> getTimeStampListByDate14() {
        // Builds 14 local midnights, today's first and then one per earlier day, so index 13 is
        // thirteen days ago; Calendar.add carries across month and year boundaries.
        TimeZone timeZone = TimeZone.getDefault();
        Calendar tempCalendar = Calendar.getInstance(timeZone);

        tempCalendar.set(Calendar.HOUR_OF_DAY, 0);
        tempCalendar.set(Calendar.MINUTE, 0);
        tempCalendar.set(Calendar.SECOND, 0);
        tempCalendar.set(Calendar.MILLISECOND, 0);
        ArrayList<Long> tempList = new ArrayList<>();
        for (int i = 0; i <= 13; i++) {
            tempList.add(tempCalendar.getTimeInMillis());
            //天数向前推移
            tempCalendar.add(Calendar.DATE, -1);
        }
        return tempList;
    }

    /**
     * 时间戳字段，格式为10位，头部补零，避免数字问题
     *
     * @param date
     * @return
     */
    public static String getTensPlaceTimeStamp(Date date) {
        long mills = date.getTime();
        //转化成秒级
        long seconds = mills / 1000L;
        // Zero-pads to at least ten digits, e.g. 123 s becomes "0000000123"; longer values are
        // printed in full, not cut. Locale.US keeps ASCII digits.
        return String.format(Locale.US, "%010d", seconds);
    }

    /**
     * 获取GMT+8时区当天零点的秒级时间戳
     *
     * @param date
     * @return
     */
    public static long getGMT8TimeZoneTimeStamp(Date date) {
        //国内时区调整
        TimeZone zone = TimeZone.getTimeZone("GMT+8");
        // The calendar is in GMT+8, so the midnight found is the GMT+8 calendar day containing the
        // date, whatever the device's zone.
        Calendar calendar = Calendar.getInstance(zone);
        calendar.setTime(date);
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        // Multiplying by 0.001 and casting truncates the milliseconds to whole seconds.
        return (long) (calendar.getTimeInMillis() * 0.001);
    }

    /**
     * 获取系统时区，整数，产生正负值
     *
     * @return
     */
    public static long getTimeZone() {
        //默认时区
        TimeZone defaultTimeZone = TimeZone.getDefault();
        // The raw offset excludes daylight saving, and integer division drops partial hours, e.g.
        // a +5:30 zone gives 19,800,000 / 3,600,000 = 5 and a -5:00 zone gives -5.
        return defaultTimeZone.getRawOffset() / ONE_HOUR_MILLS;
    }

    /**
     * 获取日期的hello文字
     */
    public static String dateHelloStr() {
        String helloStr = "";
        // Branches are tested in order; the evening range 19:00 to 2:59 has an end before its
        // start, so it relies on the cross-midnight handling in isCurrentInTimeScope. "您好" is the
        // fallback when no range matches.
        if (isCurrentInTimeScope(3, 0, 10, 59)) {
            //凌晨，说早上好
            helloStr = "早上好";
        } else if (isCurrentInTimeScope(11, 0, 13, 59)) {
            helloStr = "中午好";
        } else if (isCurrentInTimeScope(14, 0, 18, 59)) {
            helloStr = "下午好";
        } else if (isCurrentInTimeScope(19, 0, 2, 59)) {
            helloStr = "晚上好";
        } else {
            helloStr = "您好";
        }
        return helloStr;
    }

    /**
     * 是否在指定时间内
     *
     * @param beginHour
     * @param beginMin
     * @param endHour
     * @param endMin
     * @return
     */
    public static boolean isCurrentInTimeScope(int beginHour, int beginMin,
                                               int endHour, int endMin) {
        boolean result = false;
        final long aDayInMillis = ONE_DAY_MILLS;
        final long currentTimeMillis = System.currentTimeMillis();

        // All three Time values start from the same instant, so only hour and minute differ; start
        // and end keep the current second, which makes the end minute count as inside the range.
        Time now = new Time();
        now.set(currentTimeMillis);

        Time startTime = new Time();
        startTime.set(currentTimeMillis);
        startTime.hour = beginHour;
        startTime.minute = beginMin;

        Time endTime = new Time();
        endTime.set(currentTimeMillis);
        endTime.hour = endHour;
        endTime.minute = endMin;

        // Equal or reversed bounds, such as 19:00 to 2:59, are treated as a range that crosses
        // midnight.
        if (!startTime.before(endTime)) {
            // 跨天的特殊情况（比如22:00-8:00）
            startTime.set(startTime.toMillis(true) - aDayInMillis);
            // The start has been moved back a day, so this tests yesterday's start through today's
            // end, e.g. 01:30 lies between yesterday 19:00 and today 2:59.
            result = !now.before(startTime) && !now.after(endTime); // startTime <= now <= endTime
            Time startTimeInThisDay = new Time();
            // Restores today's start so times after it also match, e.g. 23:10 is after today's
            // 19:00 even though it is after 2:59.
            startTimeInThisDay.set(startTime.toMillis(true) + aDayInMillis);
            if (!now.before(startTimeInThisDay)) {
                result = true;
            }
        } else {
            // 普通情况(比如 8:00 - 14:00)
            result = !now.before(startTime) && !now.after(endTime); // startTime <= now <= endTime
        }
        return result;
    }

    /**
     * 获取两个日期之间的间隔天数
     *
     * @return
     */
    public static int getDateDiffDays(Date startateTime, Date endDateTime) {
        // Both dates are cut to local midnight before subtracting, so only calendar days matter:
        // 23:59 on one day and 00:01 on the next differ by 1.
        Calendar fromCalendar = Calendar.getInstance();
        fromCalendar.setTime(startateTime);
        fromCalendar.set(Calendar.HOUR_OF_DAY, 0);
        fromCalendar.set(Calendar.MINUTE, 0);
        fromCalendar.set(Calendar.SECOND, 0);
        fromCalendar.set(Calendar.MILLISECOND, 0);

        Calendar toCalendar = Calendar.getInstance();
        toCalendar.setTime(endDateTime);
        toCalendar.set(Calendar.HOUR_OF_DAY, 0);
        toCalendar.set(Calendar.MINUTE, 0);
        toCalendar.set(Calendar.SECOND, 0);
        toCalendar.set(Calendar.MILLISECOND, 0);

        long from = fromCalendar.getTimeInMillis();
        long to = toCalendar.getTimeInMillis();
        // The absolute value makes argument order irrelevant.
        return (int) (Math.abs(to - from) / ONE_DAY_MILLS);

    }

    /**
     * 根据开始和结束时间戳来计算天数
     *
     * @param statTimestamp
     * @param endTimestamp
     * @return
     */
    public static int getTimestampDiffDays(long statTimestamp, long endTimestamp) {

        Date startDate = new Date(statTimestamp);
        Date endDate = new Date(endTimestamp);
        // Adds one to count both end days, so two timestamps on the same day give 1 and on
        // consecutive days give 2.
        return getDateDiffDays(startDate, endDate) + 1;

    }


    /**
     * 按指定字段增加时间
     *
     * @param date
     * @param dateType Calendar.MONTH 等
     * @param count
     * @return
     */
    public static Date getDate(Date date, int dateType, int count) {

        // Calendar.add carries into larger fields and clamps the day, so adding one month to the
        // 31st lands on the last day of a shorter month; a negative count subtracts.
        Calendar c = Calendar.getInstance();
        c.setTime(date);
        c.add(dateType, count);
        return c.getTime();

    }


    /**
     * 增加天数
     *
     * @param date
     * @param count
     * @return
     */
    public static Date getDifferDay(Date date, int count) {
        return getDate(date, Calendar.DATE, count);
    }

    /**
     * 增加月份
     *
     * @param date
     * @param count
     * @return
     */
    public static Date getDifferMonth(Date date, int count) {
        return getDate(date, Calendar.MONTH, count);
    }

    /**
     * 增加 年
     *
     * @param date
     * @param count
     * @return
     */
    public static Date getDifferYear(Date date, int count) {
        return getDate(date, Calendar.YEAR, count);
    }

    /**
     * 获取date格式时间
     *
     * @param date
     * @param fomat
     * @return
     */
    public static String dateToString(Date date, String fomat) {
        // A new formatter is built on each call with no explicit locale, so the default locale and
        // time zone apply.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(fomat);
        return simpleDateFormat.format(date);
    }


    /**
     * 字符转换格式
     *
     * @param stringDate
     * @param fomat
     * @return
     */
    public static Date stringToDate(String stringDate, String fomat) {

        // Parsing is lenient by default, so a month of 13 rolls into the following year, and text
        // after a matching prefix is ignored.
        SimpleDateFormat format = new SimpleDateFormat(fomat);
        Date date = null;
        try {
            date = format.parse(stringDate);
        } catch (ParseException e) {
            // On a parse failure the stack trace is printed and null returned, so callers must
            // check for null.
            e.printStackTrace();
            return null;
        }
        return date;


    }

    /**
     * 格式化为年月日格式
     *
     * @return
     */
    public static String dateToString(Date date) {

        return dateToString(date, FORMAT_SHORT);

    }

    /**
     * 快速转换出date
     *
     * @param data
     * @return
     */
    public static Date stringToDate(String data) {

        return stringToDate(data, FORMAT_SHORT);
    }



    /**
     * 获取某日期精确年龄
     */
    public static int getAgePreciseDay(Date birthDay) {
        if (birthDay == null) {
            return 0;
        }

        Calendar cal = Calendar.getInstance();

        if (cal.before(birthDay)) {
            Log.e("getAgePreciseDay", "要计算的生日超出了当前时间");
            return 0;
        }

        int yearNow = cal.get(Calendar.YEAR);
        int monthNow = cal.get(Calendar.MONTH) + 1;
        int dayNow = cal.get(Calendar.DAY_OF_MONTH);

        cal.setTime(birthDay);

        int yearBirth = cal.get(Calendar.YEAR);
        int monthBirth = cal.get(Calendar.MONTH) + 1;
        int dayBirth = cal.get(Calendar.DAY_OF_MONTH);

        // Starts from the difference in calendar years and subtracts one if this year's birthday
        // is still ahead, e.g. birth month 5 day 20 checked in month 5 day 10 lowers 30 to 29.
        int age = yearNow - yearBirth;

        if (monthNow <= monthBirth) {
            if (monthNow == monthBirth) {
                if (dayNow < dayBirth) {
                    age--;
                }
            } else {
                age--;
            }
        }
        // Clamps to zero, so a birth date later than the current date never yields a negative age.
        if (age < 0) {
            age = 0;
        }
        return age;
    }

    /**
     * 获取截至指定日期的精确年龄
     *
     * @param birthDay
     * @param nowDay
     * @return
     */
    public static int getAgePreciseDay(Date birthDay, Date nowDay) {
        if (birthDay == null) {
            return 0;
        }

        Calendar cal = Calendar.getInstance();
        // Same rule as the one-argument form, measured against nowDay instead of the current
        // clock; nowDay must not be null.
        cal.setTime(nowDay);

        if (cal.before(birthDay)) {
            Log.e("getAgePreciseDay", "要计算的生日超出了当前时间");
            return 0;
        }

        int yearNow = cal.get(Calendar.YEAR);
        int monthNow = cal.get(Calendar.MONTH) + 1;
        int dayNow = cal.get(Calendar.DAY_OF_MONTH);

        cal.setTime(birthDay);

        int yearBirth = cal.get(Calendar.YEAR);
        int monthBirth = cal.get(Calendar.MONTH) + 1;
        int dayBirth = cal.get(Calendar.DAY_OF_MONTH);

        int age = yearNow - yearBirth;

        if (monthNow <= monthBirth) {
            if (monthNow == monthBirth) {
                if (dayNow < dayBirth) {
                    age--;
                }
            } else {
                age--;
            }
        }
        if (age < 0) {
            age = 0;
        }
        return age;
    }

    /**
     * 获取某个日期指定时分秒的时间戳
     *
     * @param date
     * @return
     */
    public static Long getAssignDate(Date date, int hour, int min, int second) {

        Calendar tempCalendar = Calendar.getInstance();
        tempCalendar.setTime(date);

        // Calendar is lenient by default, so out-of-range values roll over, e.g. hour 25 lands at
        // 1:00 on the next day.
        tempCalendar.set(Calendar.HOUR_OF_DAY, hour);
        tempCalendar.set(Calendar.MINUTE, min);
        tempCalendar.set(Calendar.SECOND, second);
        tempCalendar.set(Calendar.MILLISECOND, 0);

        return tempCalendar.getTime().getTime();
    }


    /**
     * 格式化时间戳的显示
     *
     * @param date
     * @return
     */
    public static String getTimestampString(Context context, Date date) {
        Locale locale = context.getResources().getConfiguration().locale;
        String language = locale.getLanguage();
        Date today = new Date();
        // Any language code containing "zh" selects the Chinese layouts with a period prefix and a
        // 12-hour clock; all others use 24-hour patterns.
        boolean is12HoursFormat = language.contains("zh");
        String defaultFormat = "MM-dd HH:mm";
        String timeFormat = "";
        if (isSameDay(today, date)) {
            Calendar nowCalendar = Calendar.getInstance();
            nowCalendar.setTime(date);
            int hour = nowCalendar.get(Calendar.HOUR_OF_DAY);
            //这里分上午下午的情况
            if (hour > 17) {
                // Hours 18–23 are evening, 0–6 early morning, 12–17 afternoon and 7–11 morning,
                // e.g. hour 20 prints as "晚上 08:mm" because hh is the 12-hour field.
                timeFormat = is12HoursFormat ? "晚上 hh:mm" : "HH:mm";
            } else if (hour >= 0 && hour <= 6) {
                timeFormat = is12HoursFormat ? "凌晨 hh:mm" : "HH:mm";
            } else if (hour > 11 && hour <= 17) {
                timeFormat = is12HoursFormat ? "下午 hh:mm" : "HH:mm";
            } else {
                timeFormat = is12HoursFormat ? "上午 hh:mm" : "HH:mm";
            }
        } else {
            // Yesterday is found by shifting today back one day and comparing calendar days; older
            // dates show month and day.
            if (isSameDay(getDifferDay(today, -1), date)) {
                timeFormat = is12HoursFormat ? "昨天 HH:mm" : defaultFormat;
            } else {
                timeFormat = is12HoursFormat ? FORMAT_MONTH_HOUR : defaultFormat;
            }
        }

        // The formatter locale matches the chosen layout, so the Chinese patterns use Locale.CHINA
        // and the others Locale.US.
        if (is12HoursFormat) {
            return new SimpleDateFormat(timeFormat, Locale.CHINA).format(date);

        } else {
            return new SimpleDateFormat(timeFormat, Locale.US).format(date);

        }

    }

    /**
     * 判断是否同一年
     *
     * @return
     */
    public static boolean isSameYear(Date date1, Date date2) {
        // Date.getYear counts years since 1900 in the default zone; only equality is tested, so
        // the offset does not matter.
        if (date1.getYear() == date2.getYear()) {
            return true;
        }
        return false;
    }

    /**
     * 判断是否同一月
     *
     * @param date1
     * @param date2
     * @return
     */
    public static boolean isSameMonth(Date date1, Date date2) {
        if (isSameYear(date1, date2)) {
            // Date.getMonth is zero-based; the year test above keeps the same month of different
            // years from matching.
            if (date1.getMonth() == date2.getMonth()) {
                return true;
            }
        }
        return false;
    }

    /**
     * 判断是否同一天
     *
     * @return
     */
    public static boolean isSameDay(Date date1, Date date2) {
        // isSameMonth already includes the year test, and Date.getDate returns the day of the
        // month.
        if (isSameYear(date1, date2) && isSameMonth(date1, date2)) {
            if (date1.getDate() == date2.getDate()) {
                return true;
            }
        }
        return false;
    }

    /**
     * 是否在同一周内
     *
     * @return
     */
    public static boolean isSameWeekWithToday(Date date) {

        if (null == date) {
            return false;
        }
        // WEEK_OF_YEAR follows the default locale's first day of the week, so whether a Sunday
        // shares a week with the following days depends on that locale.
        Calendar nowCalendar = Calendar.getInstance();
        Calendar dateCalendar = Calendar.getInstance();
        nowCalendar.setTime(new Date());
        dateCalendar.setTime(date);
        //同一周
        // Within eight days, so a week number shared with a date of another year does not count.
        if (Math.abs(nowCalendar.getTimeInMillis() - dateCalendar.getTimeInMillis()) < 8 * 24 * 3600 * 1000L
                && nowCalendar.get(Calendar.WEEK_OF_YEAR) == dateCalendar.get(Calendar.WEEK_OF_YEAR)) {
            return true;
        }
        return false;
    }

    /**
     * 分转换为时分表达
     *
     * @param min
     * @return
     */
    public static String[] minTransformHourMin(int min) {
        String[] time = new String[2];
        // Below 60 the hour part is "00"; minute strings are never zero-padded, e.g. 45 gives
        // ["00","45"] and 125 gives ["2","5"].
        if (min < 60) {
            time[0] = "00";
            time[1] = Integer.toString(min);
        } else {
            //小时数
            time[0] = Integer.toString(min / 60);
            time[1] = Integer.toString(min % 60);
        }
        return time;
    }

    /**
     * 获取上周周一和周日的日期
     */
    public static ArrayList<String> startWeek(Date date) {

        try {
            Date beginDate = date;
            DateFormat mFormat = new SimpleDateFormat("MM月dd日", Locale.CHINA);
            Calendar dateCalendar = Calendar.getInstance();
            dateCalendar.setTime(beginDate);
            //判断要计算的日期是星期几
            // 星期天记为7
            int dayWeek = dateCalendar.get(Calendar.DAY_OF_WEEK);
            // DAY_OF_WEEK counts Sunday as 1, so it is remapped to Monday 1 through Sunday 7, e.g.
            // Wednesday 4 becomes 3.
            if (dayWeek == 1) {
                dayWeek = 7;
            } else {
                dayWeek = dayWeek - 1;
            }
            // Subtracting (day - 1) days reaches this week's Monday, e.g. Wednesday moves back 2
            // days.
            System.out.println("当前时间是本周的第几天:" + dayWeek);
            // 该日期加上1-本周几就是周一
            dateCalendar.add(Calendar.DATE, 1 - dayWeek);
            //周一的日期
            Date mondayDate = dateCalendar.getTime();

            //本周开始时间（周一）
            dateCalendar.setTime(mondayDate);
            //本周开始时间前一天，（上周末）
            dateCalendar.add(Calendar.DATE, -1);
            //这个就是上周周日
            Date end = dateCalendar.getTime();
            //上周开始时间
            dateCalendar.setTime(end);
            // Last Sunday is the day before this Monday, and six days before it is last Monday.
            dateCalendar.add(Calendar.DATE, -6);
            Date start = dateCalendar.getTime();

            String day_first = mFormat.format(start);
            String day_last = mFormat.format(end);


            System.out.println("上周开始时间（周一）：" + day_first + "==上周开始时间（周日）：" + day_last);
            System.out.println("本周开始时间（周一）：" + mFormat.format(mondayDate) + "==当前时间：" + mFormat.format(beginDate));

            // The list holds last Monday first and last Sunday second, both formatted as month and
            // day.
            ArrayList<String> week = new ArrayList<>();
            week.add(day_first);
            week.add(day_last);
            return week;
        } catch (Exception e) {
            // Any exception produces null instead of a list.
            e.printStackTrace();
            return null;
        }

    }

    /**
     * 获取日期信息
     *
     * @return
     */
    public static String getGrowthString(Date birthday, Date currentDate) {
        Calendar birthdayCalendar = Calendar.getInstance();

        birthdayCalendar.setTime(birthday);
        // The birthday is moved back one day so that the birth date itself counts as day 1 of
        // growth.
        birthdayCalendar.add(Calendar.DATE, -1);

        //超过100天时按年月日计算
        int diffDays = getDaysDiffRound(birthdayCalendar.getTime(), currentDate);
        int diffYears = 0;
        int diffMonth = 0;
        int diffDay = 0;
        // Up to 100 rounded days the result is only a day count, e.g. 50 gives "0-0-50"; beyond
        // that years, months and days are taken from calendar fields.
        if (diffDays > 100) {
            int by = birthdayCalendar.get(Calendar.YEAR);
            int bm = birthdayCalendar.get(Calendar.MONTH);
            int bd = birthdayCalendar.get(Calendar.DAY_OF_MONTH);
            Calendar now = Calendar.getInstance();
            now.setTime(currentDate);
            int ny = now.get(Calendar.YEAR);
            int nm = now.get(Calendar.MONTH);
            int nd = now.get(Calendar.DAY_OF_MONTH);

            diffYears = ny - by;
            diffMonth = nm - bm;
            diffDay = nd - bd;

            // A negative day difference borrows a month; the days are then recounted from the
            // birth day-of-month in the previous month, and a month index of -1 rolls into
            // December of the year before.
            if (diffDay < 0) {
                diffMonth = diffMonth - 1;
                Calendar cal = Calendar.getInstance();
                cal.set(Calendar.YEAR, ny);
                cal.set(Calendar.MONTH, nm - 1);
                cal.set(Calendar.DAY_OF_MONTH, bd);
                diffDay = getDaysDiffRound(cal.getTime(), currentDate);

                // A negative month after borrowing borrows a year, e.g. -2 months becomes 10
                // months and one year less.
                if (diffMonth < 0) {
                    diffYears = diffYears - 1;
                    diffMonth = 12 + diffMonth;
                }
            } else if (diffMonth < 0) {
                diffYears = diffYears - 1;
                diffMonth = 12 + diffMonth;
            }
        } else {
            diffDay = diffDays;
        }

        // The result joins years, months and days with hyphens, e.g. "1-3-12".
        return diffYears + "-" + diffMonth + "-" + diffDay;
    }


    /**
     * 获取上周一日期
     *
     * @return
     */
    public static long getLastWeekMondayTimeStamp() {

        Calendar cal = Calendar.getInstance();
        // Subtracting one makes Sunday 0 and Monday through Saturday 1–6.
        int dayOfWeek = cal.get(Calendar.DAY_OF_WEEK) - 1;
        // Monday through Saturday go back day + 6 days, e.g. Wednesday (3) back 9 days; Sunday
        // goes back 13 days, because it closes a Monday-to-Sunday week, so both land on the
        // previous week's Monday.
        if (dayOfWeek - 1 >= 0) {
            dayOfWeek += (7 - 1);
        } else {
            dayOfWeek += (2 * 7 - 1);
        }
        cal.add(Calendar.DATE, -dayOfWeek);
        Date date = (Date) (cal.getTime());
        Calendar tempCalendar = Calendar.getInstance();
        tempCalendar.setTime(date);
        // The Monday found keeps the current time of day, so it is cut to local midnight before
        // returning.
        tempCalendar.set(Calendar.HOUR_OF_DAY, 0);
        tempCalendar.set(Calendar.MINUTE, 0);
        tempCalendar.set(Calendar.SECOND, 0);
        tempCalendar.set(Calendar.MILLISECOND, 0);
        return tempCalendar.getTime().getTime();
    }

    /**
     * 某年某月之前一个月的天数总数
     *
     * @param year
     * @param month 从0开始的月份
     * @return
     */
    private static int getDayOfMonth(int year, int month) {

        Calendar time = Calendar.getInstance();
        // Day 0 rolls back to the last day of the preceding month, so this returns that month's
        // length; callers pass the current zero-based month, e.g. March gives February's 28 or 29.
        time.set(year, month, 0);
        return time.get(Calendar.DAY_OF_MONTH);
    }

    /**
     * 获取宝宝的年龄
     *
     * @param birthDay
     * @param nowDay
     * @return
     */
    public static int getMonthByAge(Date birthDay, Date nowDay) {

        if (birthDay == null) {
            return 0;
        }

        Calendar cal = Calendar.getInstance();
        cal.setTime(nowDay);
        // A reference date before the birth date yields 0 months.
        if (cal.getTime().before(birthDay)) {
            Log.e("getAgePreciseDay", "要计算的生日超出了当前时间");
            return 0;
        }

        int yearNow = cal.get(Calendar.YEAR);
        int monthNow = cal.get(Calendar.MONTH) + 1;
        int dayNow = cal.get(Calendar.DAY_OF_MONTH);

        cal.setTime(birthDay);

        int yearBirth = cal.get(Calendar.YEAR);
        int monthBirth = cal.get(Calendar.MONTH) + 1;
        int dayBirth = cal.get(Calendar.DAY_OF_MONTH);

        int ageYear = yearNow - yearBirth;
        int ageMonth = monthNow - monthBirth;
        int ageDay = dayNow - dayBirth;

        // If the birthday month has not been reached this year, or it is the birth month and the
        // day is still ahead, one year is borrowed and the month count becomes 12 + current month
        // - birth month.
        if (ageMonth < 0 || (ageMonth == 0 && ageDay < 0)) {
            ageYear--;
            ageMonth = (12 + monthNow) - monthBirth;
        }

        // A day count still short of the birth day removes one more month, e.g. birth month 5 day
        // 20 and current month 3 day 10 two years later gives 1 year and 10 months, then 9 months,
        // for 21 in total.
        if (ageDay < 0) {
            ageMonth--;
            // The day count is borrowed from the previous month's length and appears only in the
            // log line below, not in the return value.
            int temp = getDayOfMonth(yearNow, monthNow - 1) + dayNow - dayBirth;
            ageDay = temp;
        }

        System.out.println("getMonthByAge------" + ageYear + "岁" + ageMonth + "个月" + ageDay + "天");

        return ageYear * 12 + ageMonth;
    }

    /**
     * 获取宝宝的年龄
     *
     * @param birthDay
     * @return
     */
    public static int getMonthByAge(Date birthDay) {
        if (birthDay == null) {
            return 0;
        }

        Calendar cal = Calendar.getInstance();

        if (cal.getTime().before(birthDay)) {
            Log.e("getAgePreciseDay", "要计算的生日超出了当前时间");
            return 0;
        }

        int yearNow = cal.get(Calendar.YEAR);
        int monthNow = cal.get(Calendar.MONTH) + 1;
        int dayNow = cal.get(Calendar.DAY_OF_MONTH);

        cal.setTime(birthDay);

        int yearBirth = cal.get(Calendar.YEAR);
        int monthBirth = cal.get(Calendar.MONTH) + 1;
        int dayBirth = cal.get(Calendar.DAY_OF_MONTH);

        int ageYear = yearNow - yearBirth;
        int ageMonth = monthNow - monthBirth;
        int ageDay = dayNow - dayBirth;

        if (ageMonth < 0 || (ageMonth == 0 && ageDay < 0)) {
            ageYear--;
            ageMonth = (12 + monthNow) - monthBirth;
        }

        if (ageDay < 0) {
            ageMonth--;
            int temp = getDayOfMonth(yearNow, monthNow - 1) + dayNow - dayBirth;
            ageDay = temp;
        }

        System.out.println("getMonthByAge------" + ageYear + "岁" + ageMonth + "个月" + ageDay + "天");

        return ageYear * 12 + ageMonth;

    }

    /**
     * 日期差异值，舍去法
     *
     * @return
     */
    public static int getDaysDiff(Date oldDate, Date newDate) {

        // Signed difference truncated toward zero, e.g. 47 hours gives 1 and -47 hours gives -1.
        return (int) ((newDate.getTime() - oldDate.getTime()) / (ONE_DAY_MILLS));
    }

    /**
     * 日期差异值，四舍五入获取
     *
     * @param oldDate
     * @param newDate
     * @return
     */
    public static int getDaysDiffRound(Date oldDate, Date newDate) {

        long errorMills = newDate.getTime() - oldDate.getTime();
        // Rounds half away from zero, e.g. 36 hours is 1.5 days and gives 2, 35 hours gives 1, and
        // -36 hours gives -2.
        return new BigDecimal((errorMills * 1.0) / ONE_DAY_MILLS).setScale(0, BigDecimal.ROUND_HALF_UP).intValue();
    }

    /**
     * 判断是否在规定范围之内
     */
    public static boolean isWithinAppointDays(Date oldDate, Date newDate, int appointCount) {
        // Uses the calendar-day distance in either order with an inclusive limit, e.g. with a
        // limit of 7, days 7 apart pass and 8 apart do not.
        return getDateDiffDays(oldDate, newDate) <= appointCount;
    }
}
