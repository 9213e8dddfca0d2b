package com.dravanex.fascialgun.model.ai;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Default speed (rpm) of each gear (commands 18 and 29).
 */
public class DefaultRmpSetting implements Parcelable {
    private int firstRmp;
    private int secondRmp;
    private int thirdRmp;
    private int fourRmp;
    private int fifthRmp;

    public DefaultRmpSetting() {
    }

    protected DefaultRmpSetting(Parcel in) {
        firstRmp = in.readInt();
        secondRmp = in.readInt();
        thirdRmp = in.readInt();
        fourRmp = in.readInt();
        fifthRmp = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(firstRmp);
        dest.writeInt(secondRmp);
        dest.writeInt(thirdRmp);
        dest.writeInt(fourRmp);
        dest.writeInt(fifthRmp);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<DefaultRmpSetting> CREATOR = new Creator<DefaultRmpSetting>() {
        @Override
        public DefaultRmpSetting createFromParcel(Parcel in) {
            return new DefaultRmpSetting(in);
        }

        @Override
        public DefaultRmpSetting[] newArray(int size) {
            return new DefaultRmpSetting[size];
        }
    };

    public int getFirstRmp() {
        return firstRmp;
    }

    public void setFirstRmp(int firstRmp) {
        this.firstRmp = firstRmp;
    }

    public int getSecondRmp() {
        return secondRmp;
    }

    public void setSecondRmp(int secondRmp) {
        this.secondRmp = secondRmp;
    }

    public int getThirdRmp() {
        return thirdRmp;
    }

    public void setThirdRmp(int thirdRmp) {
        this.thirdRmp = thirdRmp;
    }

    public int getFourRmp() {
        return fourRmp;
    }

    public void setFourRmp(int fourRmp) {
        this.fourRmp = fourRmp;
    }

    public int getFifthRmp() {
        return fifthRmp;
    }

    public void setFifthRmp(int fifthRmp) {
        this.fifthRmp = fifthRmp;
    }

    @Override
    public String toString() {
        return "DefaultRmpSetting{" + "firstRmp=" + firstRmp + ", " + "secondRmp=" + secondRmp + ", " + "thirdRmp=" + thirdRmp + ", " + "fourRmp=" + fourRmp + ", " + "fifthRmp=" + fifthRmp + "}";
    }
}
