package com.dravanex.fascialgun.model.ai;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Speed ranges (rpm) of the three AI programs (command 33).
 */
public class AiRmpSection implements Parcelable {
    private int minRelaxationRmp;
    private int maxRelaxationRmp;
    private int minSportRmp;
    private int maxSportRmp;
    private int minRegainRmp;
    private int maxRegainRmp;

    public AiRmpSection() {
    }

    protected AiRmpSection(Parcel in) {
        minRelaxationRmp = in.readInt();
        maxRelaxationRmp = in.readInt();
        minSportRmp = in.readInt();
        maxSportRmp = in.readInt();
        minRegainRmp = in.readInt();
        maxRegainRmp = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(minRelaxationRmp);
        dest.writeInt(maxRelaxationRmp);
        dest.writeInt(minSportRmp);
        dest.writeInt(maxSportRmp);
        dest.writeInt(minRegainRmp);
        dest.writeInt(maxRegainRmp);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<AiRmpSection> CREATOR = new Creator<AiRmpSection>() {
        @Override
        public AiRmpSection createFromParcel(Parcel in) {
            return new AiRmpSection(in);
        }

        @Override
        public AiRmpSection[] newArray(int size) {
            return new AiRmpSection[size];
        }
    };

    public int getMinRelaxationRmp() {
        return minRelaxationRmp;
    }

    public void setMinRelaxationRmp(int minRelaxationRmp) {
        this.minRelaxationRmp = minRelaxationRmp;
    }

    public int getMaxRelaxationRmp() {
        return maxRelaxationRmp;
    }

    public void setMaxRelaxationRmp(int maxRelaxationRmp) {
        this.maxRelaxationRmp = maxRelaxationRmp;
    }

    public int getMinSportRmp() {
        return minSportRmp;
    }

    public void setMinSportRmp(int minSportRmp) {
        this.minSportRmp = minSportRmp;
    }

    public int getMaxSportRmp() {
        return maxSportRmp;
    }

    public void setMaxSportRmp(int maxSportRmp) {
        this.maxSportRmp = maxSportRmp;
    }

    public int getMinRegainRmp() {
        return minRegainRmp;
    }

    public void setMinRegainRmp(int minRegainRmp) {
        this.minRegainRmp = minRegainRmp;
    }

    public int getMaxRegainRmp() {
        return maxRegainRmp;
    }

    public void setMaxRegainRmp(int maxRegainRmp) {
        this.maxRegainRmp = maxRegainRmp;
    }

    @Override
    public String toString() {
        return "AiRmpSection{" + "minRelaxationRmp=" + minRelaxationRmp + ", " + "maxRelaxationRmp=" + maxRelaxationRmp + ", " + "minSportRmp=" + minSportRmp + ", " + "maxSportRmp=" + maxSportRmp + ", " + "minRegainRmp=" + minRegainRmp + ", " + "maxRegainRmp=" + maxRegainRmp + "}";
    }
}
