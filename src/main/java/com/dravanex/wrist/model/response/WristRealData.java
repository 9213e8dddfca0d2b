/*
 * Carries a snapshot of six current wristband readings, all stored as long values, and moves it
 * between Android components as a Parcelable. writeToParcel and the Parcel constructor handle the
 * fields in declaration order, so a field added to one must be added to the other at the same
 * position.
 */
package com.dravanex.wrist.model.response;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 手环实时数据
 */
public class WristRealData implements Parcelable {
    /**
     * A new instance leaves all six counters at 0; the setters store values with no range check,
     * and nothing here ties the counters to one another.
     */
    private long curStep;
    private long curCalories;
    private long curDistance;
    private long curActiveTime;
    private long curHeart;
    private long curSleep;

    public WristRealData() {
    }

    /**
     * Reads six longs in exactly the order writeToParcel writes them, because a Parcel carries no
     * field names.
     */
    protected WristRealData(Parcel in) {
        curStep = in.readLong();
        curCalories = in.readLong();
        curDistance = in.readLong();
        curActiveTime = in.readLong();
        curHeart = in.readLong();
        curSleep = in.readLong();
    }

    public static final Creator<WristRealData> CREATOR = new Creator<WristRealData>() {
        @Override
        public WristRealData createFromParcel(Parcel in) {
            return new WristRealData(in);
        }

        @Override
        public WristRealData[] newArray(int size) {
            return new WristRealData[size];
        }
    };

    public long getCurActiveTime() {
        return curActiveTime;
    }

    public long getCurCalories() {
        return curCalories;
    }

    public long getCurDistance() {
        return curDistance;
    }

    public long getCurHeart() {
        return curHeart;
    }

    public long getCurSleep() {
        return curSleep;
    }

    public long getCurStep() {
        return curStep;
    }

    public void setCurActiveTime(long curActiveTime) {
        this.curActiveTime = curActiveTime;
    }

    public void setCurCalories(long curCalories) {
        this.curCalories = curCalories;
    }

    public void setCurDistance(long curDistance) {
        this.curDistance = curDistance;
    }

    public void setCurHeart(long curHeart) {
        this.curHeart = curHeart;
    }

    public void setCurSleep(long curSleep) {
        this.curSleep = curSleep;
    }

    public void setCurStep(long curStep) {
        this.curStep = curStep;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Each value goes out as a long, matching the readLong calls one for one.
        dest.writeLong(curStep);
        dest.writeLong(curCalories);
        dest.writeLong(curDistance);
        dest.writeLong(curActiveTime);
        dest.writeLong(curHeart);
        dest.writeLong(curSleep);
    }
}
