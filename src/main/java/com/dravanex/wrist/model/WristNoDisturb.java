package com.dravanex.wrist.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Do-not-disturb period of the band.
 */
public class WristNoDisturb implements Parcelable {
    private boolean enable;
    private int startHour;
    private int startMinute;
    private int endHour;
    private int endMinute;

    public WristNoDisturb() {
    }

    protected WristNoDisturb(Parcel in) {
        enable = in.readByte() != 0;
        startHour = in.readInt();
        startMinute = in.readInt();
        endHour = in.readInt();
        endMinute = in.readInt();
    }

    public static final Creator<WristNoDisturb> CREATOR = new Creator<WristNoDisturb>() {
        @Override
        public WristNoDisturb createFromParcel(Parcel in) {
            return new WristNoDisturb(in);
        }

        @Override
        public WristNoDisturb[] newArray(int size) {
            return new WristNoDisturb[size];
        }
    };

    public boolean isEnable() {
        return enable;
    }

    public void setEnable(boolean enable) {
        this.enable = enable;
    }

    public int getStartHour() {
        return startHour;
    }

    public void setStartHour(int startHour) {
        this.startHour = startHour;
    }

    public int getStartMinute() {
        return startMinute;
    }

    public void setStartMinute(int startMinute) {
        this.startMinute = startMinute;
    }

    public int getEndHour() {
        return endHour;
    }

    public void setEndHour(int endHour) {
        this.endHour = endHour;
    }

    public int getEndMinute() {
        return endMinute;
    }

    public void setEndMinute(int endMinute) {
        this.endMinute = endMinute;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeByte((byte) (enable ? 1 : 0));
        dest.writeInt(startHour);
        dest.writeInt(startMinute);
        dest.writeInt(endHour);
        dest.writeInt(endMinute);
    }

    @Override
    public String toString() {
        return "WristNoDisturb{" +
                "enable=" + enable +
                ", startHour=" + startHour +
                ", startMinute=" + startMinute +
                ", endHour=" + endHour +
                ", endMinute=" + endMinute +
                '}';
    }
}
