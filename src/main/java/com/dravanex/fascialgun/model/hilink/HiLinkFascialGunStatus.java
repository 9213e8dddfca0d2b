package com.dravanex.fascialgun.model.hilink;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Status report (0x10) of a HiLink fascial gun; times in seconds.
 */
public class HiLinkFascialGunStatus implements Parcelable {
    private int gear;
    private int gunMode;
    /** Remaining seconds. */
    private int laveTime;
    /** Remaining seconds at the first report after a time was set. */
    private int totalTime;
    private int batteryPercent;

    public HiLinkFascialGunStatus() {
    }

    protected HiLinkFascialGunStatus(Parcel in) {
        gear = in.readInt();
        gunMode = in.readInt();
        laveTime = in.readInt();
        totalTime = in.readInt();
        batteryPercent = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(gear);
        dest.writeInt(gunMode);
        dest.writeInt(laveTime);
        dest.writeInt(totalTime);
        dest.writeInt(batteryPercent);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<HiLinkFascialGunStatus> CREATOR = new Creator<HiLinkFascialGunStatus>() {
        @Override
        public HiLinkFascialGunStatus createFromParcel(Parcel in) {
            return new HiLinkFascialGunStatus(in);
        }

        @Override
        public HiLinkFascialGunStatus[] newArray(int size) {
            return new HiLinkFascialGunStatus[size];
        }
    };

    public int getGear() {
        return gear;
    }

    public void setGear(int gear) {
        this.gear = gear;
    }

    public int getGunMode() {
        return gunMode;
    }

    public void setGunMode(int gunMode) {
        this.gunMode = gunMode;
    }

    public int getLaveTime() {
        return laveTime;
    }

    public void setLaveTime(int laveTime) {
        this.laveTime = laveTime;
    }

    public int getTotalTime() {
        return totalTime;
    }

    public void setTotalTime(int totalTime) {
        this.totalTime = totalTime;
    }

    public int getBatteryPercent() {
        return batteryPercent;
    }

    public void setBatteryPercent(int batteryPercent) {
        this.batteryPercent = batteryPercent;
    }

    @Override
    public String toString() {
        return "HiLinkFascialGunStatus{" + "gear=" + gear + ", " + "gunMode=" + gunMode + ", " + "laveTime=" + laveTime + ", " + "totalTime=" + totalTime + ", " + "batteryPercent=" + batteryPercent + "}";
    }
}
