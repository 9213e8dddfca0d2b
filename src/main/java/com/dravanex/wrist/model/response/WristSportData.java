/*
 * Carries one live sport-session reading from the wristband: the sport type, step, calorie and
 * distance counts, elapsed time split into hours, minutes and seconds, pace split into minutes and
 * seconds, and heart rate. It is a Parcelable whose writeToParcel and Parcel constructor handle
 * ten ints in one fixed order. Its setters return this, so a reading can be filled in with one
 * chained expression.
 */
package com.dravanex.wrist.model.response;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 手环运动数据
 */
public class WristSportData implements Parcelable {
    /**
     * 运动类型
     */
    private int sportType;
    /**
     * 步数
     */
    private int step;
    /**
     * 热量
     */
    private int calories;
    /**
     * 距离
     */
    private int distance;
    /**
     * 时
     */
    private int sportTimeHours;
    /**
     * 分
     */
    private int sportTimeMinutes;
    /**
     * 秒
     */
    private int sportTimeSeconds;
    /**
     * 实时配速分
     */
    private int minkmMinutes;
    /**
     * 实时配速秒
     */
    private int minkmSeconds;
    /**
     * 实时心率
     */
    private int heartRate;

    /**
     * Every field starts at 0 until it is set.
     */
    public WristSportData() {
    }

    /**
     * Reads ten ints back in the order writeToParcel writes them; a Parcel carries no names, so
     * the two sequences must stay aligned field for field.
     */
    protected WristSportData(Parcel in) {
        sportType = in.readInt();
        step = in.readInt();
        calories = in.readInt();
        distance = in.readInt();
        sportTimeHours = in.readInt();
        sportTimeMinutes = in.readInt();
        sportTimeSeconds = in.readInt();
        minkmMinutes = in.readInt();
        minkmSeconds = in.readInt();
        heartRate = in.readInt();
    }

    public static final Creator<WristSportData> CREATOR = new Creator<WristSportData>() {
        @Override
        public WristSportData createFromParcel(Parcel in) {
            return new WristSportData(in);
        }

        @Override
        public WristSportData[] newArray(int size) {
            return new WristSportData[size];
        }
    };

    public int getCalories() {
        return calories;
    }

    public int getDistance() {
        return distance;
    }

    public int getHeartRate() {
        return heartRate;
    }

    public int getMinkmMinutes() {
        return minkmMinutes;
    }

    public int getMinkmSeconds() {
        return minkmSeconds;
    }

    public int getSportTimeHours() {
        return sportTimeHours;
    }

    public int getSportTimeMinutes() {
        return sportTimeMinutes;
    }

    public int getSportTimeSeconds() {
        return sportTimeSeconds;
    }

    public int getSportType() {
        return sportType;
    }

    public int getStep() {
        return step;
    }

    /**
     * Setters store values as given and nothing normalises the split parts; for example,
     * sportTimeMinutes of 75 stays 75 rather than being carried into sportTimeHours, and the same
     * holds for minkmSeconds.
     */
    public WristSportData setCalories(int calories) {
        this.calories = calories;
        return this;
    }

    public WristSportData setDistance(int distance) {
        this.distance = distance;
        return this;
    }

    public WristSportData setHeartRate(int heartRate) {
        this.heartRate = heartRate;
        return this;
    }

    public WristSportData setMinkmMinutes(int minkmMinutes) {
        this.minkmMinutes = minkmMinutes;
        return this;
    }

    public WristSportData setMinkmSeconds(int minkmSeconds) {
        this.minkmSeconds = minkmSeconds;
        return this;
    }

    public WristSportData setSportTimeHours(int sportTimeHours) {
        this.sportTimeHours = sportTimeHours;
        return this;
    }

    public WristSportData setSportTimeMinutes(int sportTimeMinutes) {
        this.sportTimeMinutes = sportTimeMinutes;
        return this;
    }

    public WristSportData setSportTimeSeconds(int sportTimeSeconds) {
        this.sportTimeSeconds = sportTimeSeconds;
        return this;
    }

    /**
     * sportType is kept as a plain int; this class defines no set of valid codes and does no
     * check.
     */
    public WristSportData setSportType(int sportType) {
        this.sportType = sportType;
        return this;
    }

    public WristSportData setStep(int step) {
        this.step = step;
        return this;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes the ten ints in declaration order, which the Parcel constructor mirrors; the flags
     * argument is not used.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(sportType);
        dest.writeInt(step);
        dest.writeInt(calories);
        dest.writeInt(distance);
        dest.writeInt(sportTimeHours);
        dest.writeInt(sportTimeMinutes);
        dest.writeInt(sportTimeSeconds);
        dest.writeInt(minkmMinutes);
        dest.writeInt(minkmSeconds);
        dest.writeInt(heartRate);
    }
}
