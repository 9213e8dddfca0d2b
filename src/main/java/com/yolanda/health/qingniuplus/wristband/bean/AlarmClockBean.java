/*
 * Describes one alarm with its time, on/off state, name and weekDate. weekDate is a string of
 * seven comma-separated 0/1 flags running from Sunday to Saturday. The bean converts that string
 * to and from bit masks: getAlarmModel packs the days into the low seven bits, and getTime unpacks
 * such a mask back into the string. getNewAlarmModel packs the days into the upper seven bits and
 * puts the on state in bit 0. getShowTime and getShowData format the time and the chosen days for
 * display, using string resources from a Context.
 */
package com.yolanda.health.qingniuplus.wristband.bean;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.dravanex.plus.R;
import com.qiniu.android.utils.StringUtils;

public class AlarmClockBean implements Parcelable {
    public int index;
    //只使用时分。
    public int hour;
    public int minute;
    //闹钟状态 true:打开
    public boolean status;
    //周日--周六，逗号分隔的 0 or 1
    public String weekDate;
    public String alarmName;
    /**
     * Only toString and the parcel methods carry this value; no encoding method here reads it.
     */
    public int weekFlag;

    // Sunday in the highest bit, then Saturday down to Monday; bit 0 for turn-on status
    public byte getNewAlarmModel() {
        // weekDate must be non-null and hold at most seven integer entries. Fewer entries leave
        // the remaining days at 0, and a non-numeric entry makes Integer.valueOf throw
        // NumberFormatException.
        String[] weekStrs = weekDate.split(",");
        int[] weeks = new int[7];
        for (int i = 0; i < weekStrs.length; i++) {
            weeks[i] = Integer.valueOf(weekStrs[i]);
        }
        // Sunday is shifted first, and then each pass ORs in the next day, from Saturday down to
        // Monday, and shifts again. After six passes Sunday sits at bit 7, Saturday at bit 6 and
        // Monday at bit 1, which leaves bit 0 free for status. Example: "1,1,1,1,1,0,0" with
        // status true gives 128+16+8+4+2+1 = 159, which the byte cast turns into -97.
        int result = weeks[0] << 1;
        for (int i = 6; i > 0; i--) {
            result = (result | weeks[i]) << 1;
        }
        if (status) {
            result |= 0x01;
        }
        return (byte) result;
    }

    /**
     * 闹钟设置，通过位域
     */
    public byte getAlarmModel() {
        String[] weekStrs = weekDate.split(",");
        int[] weeks = new int[7];
        for (int i = 0; i < weekStrs.length; i++) {
            weeks[i] = Integer.valueOf(weekStrs[i]);
        }
        // Each day is ORed into bit 0 and then shifted, except after the last day, so Sunday ends
        // at bit 6 and Saturday at bit 0. For example, "1,0,0,0,0,0,1" yields 64 + 1 = 65. Bit 7
        // stays 0, and the on/off status is not included.
        int a = 0;
        for (int i = 0; i < 7; i++) {
            a |= weeks[i];
            if (i != 6) {
                a = a << 1;
            }
        }
        return (byte) a;
    }

    public AlarmClockBean() {
    }

    @Override
    public String toString() {
        return "AlarmClockBean{" +
                "index=" + index +
                ", hour=" + hour +
                ", minute=" + minute +
                ", status=" + status +
                ", weekDate='" + weekDate + '\'' +
                ", alarmName='" + alarmName + '\'' +
                ", weekFlag=" + weekFlag +
                '}';
    }

    private String getToString() {
        return index + ";" + hour + ";" + minute + ";" + status + ";" + weekDate + ";" + alarmName + ";" + weekFlag;
    }

    /**
     * 占位，备份闹钟开关
     *
     * @param index
     * @param bean
     */
    public void saveClock(int index, AlarmClockBean bean) {
    }


    /**
     * Builds the weekDate form with all seven days selected, "1,1,1,1,1,1,1".
     */
    public String getDefaultTime() {
        int[] weeks = new int[]{1, 1, 1, 1, 1, 1, 1};
        StringBuffer sb = new StringBuffer();
        for (int i = 0; i < weeks.length; i++) {
            sb.append(weeks[i]);
            if (i != weeks.length - 1) {
                sb.append(",");
            }
        }
        return sb.toString();
    }

    public String getShowTime() {
        // Pads hour and minute to two digits: 7 and 5 give "07:05", while 10 and 5 give "10:05",
        // because only the value below 10 is replaced by its padded form.
        if (hour > 9 && minute > 9) {
            return hour + ":" + minute;
        } else {
            String s = null, min = null;
            if (hour < 10) {
                s = "0" + hour;
            }
            if (minute < 10) {
                min = "0" + minute;
            }
            return (hour > 9 ? hour : s) + ":" + (minute > 9 ? minute : min);
        }
    }

    /**
     * 手环闹钟，展示闹钟状态，如：周一到周日
     */
    public String getShowData(Context context) {
        boolean isEveryday = true;
        boolean isWorkingDay = false;
        // An entry equal to the text "null" makes the method return an empty string before
        // anything is formatted.
        String[] weeks = weekDate.split(",");
        for (String str : weeks) {
            if ("null".equals(str)) {
                return "";
            }
        }
        StringBuffer buffer = new StringBuffer();
        for (int i = 0; i < weeks.length; i++) {
            if (!TextUtils.isEmpty(weeks[i]) && weeks[i].equals("null")) {
                isEveryday = false;
            }
            // isEveryday is cleared as soon as one day is 0 or an entry fails to parse.
            // isWorkingDay is set only for the exact pattern Sunday 0, Monday to Friday 1 and
            // Saturday 0, and this check repeats on every pass with the same result.
            try {
                // 过滤未选中的
                if (Integer.valueOf(weeks[i]) == 0) {
                    if (isEveryday) {
                        isEveryday = false;
                    }
                }

                if (Integer.valueOf(weeks[0]) == 0) {
                    //周日false
                    if (Integer.valueOf(weeks[1]) == 1) {
                        if (Integer.valueOf(weeks[2]) == 1) {
                            if (Integer.valueOf(weeks[3]) == 1) {
                                //周三true
                                if (Integer.valueOf(weeks[4]) == 1) {
                                    //周四true
                                    if (Integer.valueOf(weeks[5]) == 1) {
                                        //周5true
                                        if (Integer.valueOf(weeks[6]) == 0) {
                                            //周六false
                                            isWorkingDay = true;
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
                isEveryday = false;
            }
            // Appends the localized name of each selected day followed by a space, so
            // "0,1,0,1,0,1,0" builds the Monday, Wednesday and Friday names, each with a space
            // after it.
            buffer.append(getWeekly(context, i, Integer.valueOf(weeks[i])));
            if (!StringUtils.isNullOrEmpty(getWeekly(context, i, Integer.valueOf(weeks[i])))) {
                buffer.append(" ");
            }
        }
        // The working-day text wins when that pattern matches, then the every-day text when all
        // seven days are 1; otherwise the built list of day names is returned.
        if (!isEveryday) {
            if (isWorkingDay) {
                return context.getString(R.string.work_day);
            }
        }
        return isEveryday ? context.getString(R.string.every_day) : buffer.toString();
    }

    /**
     * 时间 此处刚好前端从0开始。可直接使用数组下标。
     *
     * @param index
     * @param value 0：隐藏 1：显示
     * @return
     */
    public String getWeekly(Context context, int index, int value) {
        // Index 0 is Sunday through 6 for Saturday, matching the weekDate order; a value other
        // than 1, or an index outside 0 to 6, gives an empty string.
        switch (index) {
            case 0:
                return value == 1 ? context.getResources().getString(R.string.HistoryViewController_calendar_Sun) : "";
            case 1:
                return value == 1 ? context.getResources().getString(R.string.HistoryViewController_calendar_Mon) : "";
            case 2:
                return value == 1 ? context.getResources().getString(R.string.HistoryViewController_calendar_Tues) : "";
            case 3:
                return value == 1 ? context.getResources().getString(R.string.HistoryViewController_calendar_Wed) : "";
            case 4:
                return value == 1 ? context.getResources().getString(R.string.HistoryViewController_calendar_Thur) : "";
            case 5:
                return value == 1 ? context.getResources().getString(R.string.HistoryViewController_calendar_Fri) : "";
            case 6:
                return value == 1 ? context.getResources().getString(R.string.HistoryViewController_calendar_Sat) : "";
        }
        return "";
    }

    /**
     * 将闹钟状态转成出数组。
     *
     * @param model
     * @return
     */
    public String getTime(int model) {
        StringBuffer buffer = new StringBuffer();
        for (int i = 0; i < 7; i++) {
            // Takes bit 6 for the first (Sunday) entry down to bit 0 for Saturday, the inverse of
            // getAlarmModel, so 65 gives "1,0,0,0,0,0,1"; bit 7 and above are ignored.
            int temp = model >> (6 - i) & 0x01;
            buffer.append(temp);
            if (i != 6) {
                buffer.append(",");
            }
        }
        return buffer.toString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * status is written as the byte 1 or 0, and the constructor treats any nonzero byte as true;
     * the field order here and in the constructor must stay identical.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.index);
        dest.writeInt(this.hour);
        dest.writeInt(this.minute);
        dest.writeByte(this.status ? (byte) 1 : (byte) 0);
        dest.writeString(this.weekDate);
        dest.writeString(this.alarmName);
        dest.writeInt(this.weekFlag);
    }

    protected AlarmClockBean(Parcel in) {
        this.index = in.readInt();
        this.hour = in.readInt();
        this.minute = in.readInt();
        this.status = in.readByte() != 0;
        this.weekDate = in.readString();
        this.alarmName = in.readString();
        this.weekFlag = in.readInt();
    }

    public static final Parcelable.Creator<AlarmClockBean> CREATOR = new Parcelable.Creator<AlarmClockBean>() {
        @Override
        public AlarmClockBean createFromParcel(Parcel source) {
            return new AlarmClockBean(source);
        }

        @Override
        public AlarmClockBean[] newArray(int size) {
            return new AlarmClockBean[size];
        }
    };
}
