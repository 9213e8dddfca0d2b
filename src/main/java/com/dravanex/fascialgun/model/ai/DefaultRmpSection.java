package com.dravanex.fascialgun.model.ai;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Allowed speed range (rpm) of each gear (command 31).
 */
public class DefaultRmpSection implements Parcelable {
    private int minFirstRmp;
    private int maxFirstRmp;
    private int minSecondRmp;
    private int maxSecondRmp;
    private int minThirdRmp;
    private int maxThirdRmp;
    private int minFourRmp;
    private int maxFourRmp;
    private int minFifthRmp;
    private int maxFifthRmp;

    public DefaultRmpSection() {
    }

    protected DefaultRmpSection(Parcel in) {
        minFirstRmp = in.readInt();
        maxFirstRmp = in.readInt();
        minSecondRmp = in.readInt();
        maxSecondRmp = in.readInt();
        minThirdRmp = in.readInt();
        maxThirdRmp = in.readInt();
        minFourRmp = in.readInt();
        maxFourRmp = in.readInt();
        minFifthRmp = in.readInt();
        maxFifthRmp = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(minFirstRmp);
        dest.writeInt(maxFirstRmp);
        dest.writeInt(minSecondRmp);
        dest.writeInt(maxSecondRmp);
        dest.writeInt(minThirdRmp);
        dest.writeInt(maxThirdRmp);
        dest.writeInt(minFourRmp);
        dest.writeInt(maxFourRmp);
        dest.writeInt(minFifthRmp);
        dest.writeInt(maxFifthRmp);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<DefaultRmpSection> CREATOR = new Creator<DefaultRmpSection>() {
        @Override
        public DefaultRmpSection createFromParcel(Parcel in) {
            return new DefaultRmpSection(in);
        }

        @Override
        public DefaultRmpSection[] newArray(int size) {
            return new DefaultRmpSection[size];
        }
    };

    public int getMinFirstRmp() {
        return minFirstRmp;
    }

    public void setMinFirstRmp(int minFirstRmp) {
        this.minFirstRmp = minFirstRmp;
    }

    public int getMaxFirstRmp() {
        return maxFirstRmp;
    }

    public void setMaxFirstRmp(int maxFirstRmp) {
        this.maxFirstRmp = maxFirstRmp;
    }

    public int getMinSecondRmp() {
        return minSecondRmp;
    }

    public void setMinSecondRmp(int minSecondRmp) {
        this.minSecondRmp = minSecondRmp;
    }

    public int getMaxSecondRmp() {
        return maxSecondRmp;
    }

    public void setMaxSecondRmp(int maxSecondRmp) {
        this.maxSecondRmp = maxSecondRmp;
    }

    public int getMinThirdRmp() {
        return minThirdRmp;
    }

    public void setMinThirdRmp(int minThirdRmp) {
        this.minThirdRmp = minThirdRmp;
    }

    public int getMaxThirdRmp() {
        return maxThirdRmp;
    }

    public void setMaxThirdRmp(int maxThirdRmp) {
        this.maxThirdRmp = maxThirdRmp;
    }

    public int getMinFourRmp() {
        return minFourRmp;
    }

    public void setMinFourRmp(int minFourRmp) {
        this.minFourRmp = minFourRmp;
    }

    public int getMaxFourRmp() {
        return maxFourRmp;
    }

    public void setMaxFourRmp(int maxFourRmp) {
        this.maxFourRmp = maxFourRmp;
    }

    public int getMinFifthRmp() {
        return minFifthRmp;
    }

    public void setMinFifthRmp(int minFifthRmp) {
        this.minFifthRmp = minFifthRmp;
    }

    public int getMaxFifthRmp() {
        return maxFifthRmp;
    }

    public void setMaxFifthRmp(int maxFifthRmp) {
        this.maxFifthRmp = maxFifthRmp;
    }

    @Override
    public String toString() {
        return "DefaultRmpSection{" + "minFirstRmp=" + minFirstRmp + ", " + "maxFirstRmp=" + maxFirstRmp + ", " + "minSecondRmp=" + minSecondRmp + ", " + "maxSecondRmp=" + maxSecondRmp + ", " + "minThirdRmp=" + minThirdRmp + ", " + "maxThirdRmp=" + maxThirdRmp + ", " + "minFourRmp=" + minFourRmp + ", " + "maxFourRmp=" + maxFourRmp + ", " + "minFifthRmp=" + minFifthRmp + ", " + "maxFifthRmp=" + maxFifthRmp + "}";
    }
}
