package com.dravanex.wrist.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Display units of the band: 1 metric / 0 imperial, 1 24-hour / 0 12-hour, 1 Chinese / 0 English.
 */
public class WristUnit implements Parcelable {
    private int distanceUnit;
    private int weightUnit;
    private int timeUnit;
    private int languageUnit;

    public WristUnit() {
    }

    protected WristUnit(Parcel in) {
        distanceUnit = in.readInt();
        weightUnit = in.readInt();
        timeUnit = in.readInt();
        languageUnit = in.readInt();
    }

    public static final Creator<WristUnit> CREATOR = new Creator<WristUnit>() {
        @Override
        public WristUnit createFromParcel(Parcel in) {
            return new WristUnit(in);
        }

        @Override
        public WristUnit[] newArray(int size) {
            return new WristUnit[size];
        }
    };

    public int getDistanceUnit() {
        return distanceUnit;
    }

    public void setDistanceUnit(int distanceUnit) {
        this.distanceUnit = distanceUnit;
    }

    public int getWeightUnit() {
        return weightUnit;
    }

    public void setWeightUnit(int weightUnit) {
        this.weightUnit = weightUnit;
    }

    public int getTimeUnit() {
        return timeUnit;
    }

    public void setTimeUnit(int timeUnit) {
        this.timeUnit = timeUnit;
    }

    public int getLanguageUnit() {
        return languageUnit;
    }

    public void setLanguageUnit(int languageUnit) {
        this.languageUnit = languageUnit;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(distanceUnit);
        dest.writeInt(weightUnit);
        dest.writeInt(timeUnit);
        dest.writeInt(languageUnit);
    }

    @Override
    public String toString() {
        return "WristUnit{" +
                "distanceUnit=" + distanceUnit +
                ", weightUnit=" + weightUnit +
                ", timeUnit=" + timeUnit +
                ", languageUnit=" + languageUnit +
                '}';
    }
}
