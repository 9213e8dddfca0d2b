package com.dravanex.wrist.model.response;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One workout of a day (running, walking, fitness, ball games, swimming).
 */
public class WristDaySportDataDetail implements Parcelable {
    private long startTime;
    private long endTime;
    // 时长
    private int sportTime;
    private int step;
    private int distance;
    private int calories;
    private int maxRate;
    private int minHeartRate;
    private int aveHeartRate;
    // 配速 分
    private int minkmMinutes;
    // 配速 秒
    private int minkmSeconds;

    public WristDaySportDataDetail() {
    }

    protected WristDaySportDataDetail(Parcel in) {
        startTime = in.readLong();
        endTime = in.readLong();
        sportTime = in.readInt();
        step = in.readInt();
        distance = in.readInt();
        calories = in.readInt();
        maxRate = in.readInt();
        minHeartRate = in.readInt();
        aveHeartRate = in.readInt();
        minkmMinutes = in.readInt();
        minkmSeconds = in.readInt();
    }

    public static final Creator<WristDaySportDataDetail> CREATOR = new Creator<WristDaySportDataDetail>() {
        @Override
        public WristDaySportDataDetail createFromParcel(Parcel in) {
            return new WristDaySportDataDetail(in);
        }

        @Override
        public WristDaySportDataDetail[] newArray(int size) {
            return new WristDaySportDataDetail[size];
        }
    };

    public long getStartTime() {
        return startTime;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public long getEndTime() {
        return endTime;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public int getSportTime() {
        return sportTime;
    }

    public void setSportTime(int sportTime) {
        this.sportTime = sportTime;
    }

    public int getStep() {
        return step;
    }

    public void setStep(int step) {
        this.step = step;
    }

    public int getDistance() {
        return distance;
    }

    public void setDistance(int distance) {
        this.distance = distance;
    }

    public int getCalories() {
        return calories;
    }

    public void setCalories(int calories) {
        this.calories = calories;
    }

    public int getMaxRate() {
        return maxRate;
    }

    public void setMaxRate(int maxRate) {
        this.maxRate = maxRate;
    }

    public int getMinHeartRate() {
        return minHeartRate;
    }

    public void setMinHeartRate(int minHeartRate) {
        this.minHeartRate = minHeartRate;
    }

    public int getAveHeartRate() {
        return aveHeartRate;
    }

    public void setAveHeartRate(int aveHeartRate) {
        this.aveHeartRate = aveHeartRate;
    }

    public int getMinkmMinutes() {
        return minkmMinutes;
    }

    public void setMinkmMinutes(int minkmMinutes) {
        this.minkmMinutes = minkmMinutes;
    }

    public int getMinkmSeconds() {
        return minkmSeconds;
    }

    public void setMinkmSeconds(int minkmSeconds) {
        this.minkmSeconds = minkmSeconds;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(startTime);
        dest.writeLong(endTime);
        dest.writeInt(sportTime);
        dest.writeInt(step);
        dest.writeInt(distance);
        dest.writeInt(calories);
        dest.writeInt(maxRate);
        dest.writeInt(minHeartRate);
        dest.writeInt(aveHeartRate);
        dest.writeInt(minkmMinutes);
        dest.writeInt(minkmSeconds);
    }

    @Override
    public String toString() {
        return "WristDaySportDataDetail{" +
                "startTime=" + startTime +
                ", endTime=" + endTime +
                ", sportTime=" + sportTime +
                ", step=" + step +
                ", distance=" + distance +
                ", calories=" + calories +
                ", maxRate=" + maxRate +
                ", minHeartRate=" + minHeartRate +
                ", aveHeartRate=" + aveHeartRate +
                ", minkmMinutes=" + minkmMinutes +
                ", minkmSeconds=" + minkmSeconds +
                '}';
    }
}
