package com.dravanex.wrist.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One alarm clock on the band; weekFlag is the repeat mask (bit 1 Monday ... bit 7 Sunday).
 */
public class WristAlarm implements Parcelable {
    // 闹钟编号
    private int numFlag;
    private int hour;
    private int minute;
    // 是否开启
    private boolean enable;
    // 重复
    private int weekFlag;

    public WristAlarm() {
    }

    protected WristAlarm(Parcel in) {
        numFlag = in.readInt();
        hour = in.readInt();
        minute = in.readInt();
        enable = in.readByte() != 0;
        weekFlag = in.readInt();
    }

    public static final Creator<WristAlarm> CREATOR = new Creator<WristAlarm>() {
        @Override
        public WristAlarm createFromParcel(Parcel in) {
            return new WristAlarm(in);
        }

        @Override
        public WristAlarm[] newArray(int size) {
            return new WristAlarm[size];
        }
    };

    public int getNumFlag() {
        return numFlag;
    }

    public void setNumFlag(int numFlag) {
        this.numFlag = numFlag;
    }

    public int getHour() {
        return hour;
    }

    public void setHour(int hour) {
        this.hour = hour;
    }

    public int getMinute() {
        return minute;
    }

    public void setMinute(int minute) {
        this.minute = minute;
    }

    public boolean isEnable() {
        return enable;
    }

    public void setEnable(boolean enable) {
        this.enable = enable;
    }

    public int getWeekFlag() {
        return weekFlag;
    }

    public void setWeekFlag(int weekFlag) {
        this.weekFlag = weekFlag;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(numFlag);
        dest.writeInt(hour);
        dest.writeInt(minute);
        dest.writeByte((byte) (enable ? 1 : 0));
        dest.writeInt(weekFlag);
    }

    @Override
    public String toString() {
        return "WristAlarm{" +
                "numFlag=" + numFlag +
                ", hour=" + hour +
                ", minute=" + minute +
                ", enable=" + enable +
                ", weekFlag=" + weekFlag +
                '}';
    }
}
