package com.dravanex.fascialgun.model.ai;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One point of an AI speed curve: how long (in 250 ms steps) the gun runs at rmp.
 */
public class AiCurveSetting implements Parcelable {
    private int twoHundredFiftyMillisecondsTime;
    private int rmp;

    public AiCurveSetting() {
    }

    public AiCurveSetting(int twoHundredFiftyMillisecondsTime, int rmp) {
        this.twoHundredFiftyMillisecondsTime = twoHundredFiftyMillisecondsTime;
        this.rmp = rmp;
    }

    protected AiCurveSetting(Parcel in) {
        twoHundredFiftyMillisecondsTime = in.readInt();
        rmp = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(twoHundredFiftyMillisecondsTime);
        dest.writeInt(rmp);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<AiCurveSetting> CREATOR = new Creator<AiCurveSetting>() {
        @Override
        public AiCurveSetting createFromParcel(Parcel in) {
            return new AiCurveSetting(in);
        }

        @Override
        public AiCurveSetting[] newArray(int size) {
            return new AiCurveSetting[size];
        }
    };

    public int getTwoHundredFiftyMillisecondsTime() {
        return twoHundredFiftyMillisecondsTime;
    }

    public void setTwoHundredFiftyMillisecondsTime(int twoHundredFiftyMillisecondsTime) {
        this.twoHundredFiftyMillisecondsTime = twoHundredFiftyMillisecondsTime;
    }

    public int getRmp() {
        return rmp;
    }

    public void setRmp(int rmp) {
        this.rmp = rmp;
    }

    @Override
    public String toString() {
        return "AiCurveSetting{" + "twoHundredFiftyMillisecondsTime=" + twoHundredFiftyMillisecondsTime + ", " + "rmp=" + rmp + "}";
    }
}
