/*
 * Holds one sport record (type, steps, calories, distance, duration in hours, minutes and seconds,
 * pace per kilometre and heart rate), passes all ten fields through a Parcel, and packs nine of
 * them into a fifteen-byte command. The sport type is parcelled but never placed in the command.
 * Setters return this so a record can be built by chained calls.
 */
package com.dravanex.wrist.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class WristSport implements Parcelable {
    // 运动类型
    private int sportType;

    // 步数
    private int step;

    // 卡路里
    private int calories;

    // 距离
    private int distance;

    // 运动时间（时）
    private int sportTimeHours;

    // 运动时间（分）
    private int sportTimeMinutes;

    // 运动时间（秒）
    private int sportTimeSeconds;

    // 平均每公里用时（分）
    private int minkmMinutes;

    // 平均每公里用时（秒）
    private int minkmSeconds;

    // 心率
    private int heartRate;

    public WristSport() {

    }

    /**
     * Reads the ten ints in the order writeToParcel writes them; both sides must change together.
     */
    protected WristSport(Parcel in) {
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

    public static final Creator<WristSport> CREATOR = new Creator<WristSport>() {
        @Override
        public WristSport createFromParcel(Parcel in) {
            return new WristSport(in);
        }

        @Override
        public WristSport[] newArray(int size) {
            return new WristSport[size];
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

    public WristSport setCalories(int calories) {
        this.calories = calories;
        return this;
    }

    public WristSport setDistance(int distance) {
        this.distance = distance;
        return this;
    }

    public WristSport setHeartRate(int heartRate) {
        this.heartRate = heartRate;
        return this;
    }

    public WristSport setMinkmMinutes(int minkmMinutes) {
        this.minkmMinutes = minkmMinutes;
        return this;
    }

    public WristSport setMinkmSeconds(int minkmSeconds) {
        this.minkmSeconds = minkmSeconds;
        return this;
    }

    public WristSport setSportTimeHours(int sportTimeHours) {
        this.sportTimeHours = sportTimeHours;
        return this;
    }

    public WristSport setSportTimeMinutes(int sportTimeMinutes) {
        this.sportTimeMinutes = sportTimeMinutes;
        return this;
    }

    public WristSport setSportTimeSeconds(int sportTimeSeconds) {
        this.sportTimeSeconds = sportTimeSeconds;
        return this;
    }

    public WristSport setSportType(int sportType) {
        this.sportType = sportType;
        return this;
    }

    public WristSport setStep(int step) {
        this.step = step;
        return this;
    }

    public ArrayList<Byte> getWristSportCmd() {
        ArrayList<Byte> sportList = new ArrayList<>();
        // Steps take three bytes, least significant first, so 70000 (0x011170) is sent as 0x70,
        // 0x11, 0x01; anything from 16777216 up loses its top byte.
        sportList.add((byte) (step & 0xff));
        sportList.add((byte) ((step >> 8) & 0xff));
        sportList.add((byte) ((step >> 16) & 0xff));

        // Calories use the same three-byte, low-byte-first layout as steps.
        sportList.add((byte) (calories & 0xff));
        sportList.add((byte) ((calories >> 8) & 0xff));
        sportList.add((byte) ((calories >> 16) & 0xff));

        // Distance uses the same three-byte, low-byte-first layout, so its range also stops below
        // 16777216.
        sportList.add((byte) (distance & 0xff));
        sportList.add((byte) ((distance >> 8) & 0xff));
        sportList.add((byte) ((distance >> 16) & 0xff));

        // Each duration part takes a single byte with no range check, so only the low eight bits
        // of each value are sent.
        sportList.add((byte) sportTimeHours);
        sportList.add((byte) sportTimeMinutes);
        sportList.add((byte) sportTimeSeconds);

        // Pace minutes then seconds, one byte each, making bytes 13 and 14 of the command.
        sportList.add((byte) minkmMinutes);
        sportList.add((byte) minkmSeconds);

        // Heart rate is the fifteenth and last byte; sportType is not included anywhere in the
        // command.
        sportList.add((byte) heartRate);

        return sportList;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Write order must match the Parcel constructor field for field, starting with sportType
        // and ending with heartRate.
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
