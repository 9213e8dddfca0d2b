/*
 * Carries one heart-rate record together with the user's weight, body fat, birthday, gender and
 * body shape. Gson fills it from snake_case keys, and as a Parcelable it can be passed between
 * Android components. writeToParcel and the Parcel constructor handle the fourteen fields in the
 * same order and with the same types, because a Parcel is read back by position. CREATOR is the
 * entry point Android uses to rebuild an instance from that data. The public no-arg constructor
 * serves Gson and plain creation, while the protected one is what CREATOR calls.
 */
package com.yolanda.health.qingniuplus.measure.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class SportHeartBean implements Parcelable {

    /**
     * 心率Id
     */
    @SerializedName("sport_heart_id")
    private String sportHeartId;
    /**
     * 用户Id
     */
    @SerializedName("user_id")
    private String userId;

    /**
     * heartRate, minHeartRate and maxHeartRate are stored independently. Nothing here keeps min at
     * or below heartRate at or below max, so they can be set in any relation.
     */
    @SerializedName("heart_rate")
    private int heartRate;

    @SerializedName("min_heart_rate")
    private int minHeartRate;

    @SerializedName("max_heart_rate")
    private int maxHeartRate;

    /**
     * weight and bodyfat are doubles, and writeDouble and readDouble carry them at full precision,
     * so fractional values survive a Parcel round trip unchanged.
     */
    @SerializedName("weight")
    private double weight;

    @SerializedName("bodyfat")
    private double bodyfat;

    /**
     * measureDate, timestamp and birthday are longs held as sent, with no conversion or time zone
     * applied here.
     */
    @SerializedName("measure_date")
    private long measureDate;

    @SerializedName("timestamp")
    private long timestamp;

    @SerializedName("category")
    private int category;

    @SerializedName("birthday")
    private long birthday;

    @SerializedName("gender")
    private int gender;

    @SerializedName("body_shape")
    private int bodyShape;

    @SerializedName("accuracy_flag")
    private int accuracyFlag;

    public int getAccuracyFlag() {
        return accuracyFlag;
    }

    public long getBirthday() {
        return birthday;
    }

    public int getBodyShape() {
        return bodyShape;
    }

    public double getBodyfat() {
        return bodyfat;
    }

    public int getCategory() {
        return category;
    }

    public int getGender() {
        return gender;
    }

    public int getHeartRate() {
        return heartRate;
    }

    public int getMaxHeartRate() {
        return maxHeartRate;
    }

    public long getMeasureDate() {
        return measureDate;
    }

    public int getMinHeartRate() {
        return minHeartRate;
    }

    public String getSportHeartId() {
        return sportHeartId;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public String getUserId() {
        return userId;
    }

    public double getWeight() {
        return weight;
    }

    public void setAccuracyFlag(int accuracyFlag) {
        this.accuracyFlag = accuracyFlag;
    }

    public void setBirthday(long birthday) {
        this.birthday = birthday;
    }

    public void setBodyShape(int bodyShape) {
        this.bodyShape = bodyShape;
    }

    public void setBodyfat(double bodyfat) {
        this.bodyfat = bodyfat;
    }

    public void setCategory(int category) {
        this.category = category;
    }

    public void setGender(int gender) {
        this.gender = gender;
    }

    public void setHeartRate(int heartRate) {
        this.heartRate = heartRate;
    }

    public void setMaxHeartRate(int maxHeartRate) {
        this.maxHeartRate = maxHeartRate;
    }

    public void setMeasureDate(long measureDate) {
        this.measureDate = measureDate;
    }

    public void setMinHeartRate(int minHeartRate) {
        this.minHeartRate = minHeartRate;
    }

    public void setSportHeartId(String sportHeartId) {
        this.sportHeartId = sportHeartId;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setWeight(double weight) {
        this.weight = weight;
    }

    @Override
    public String toString() {
        return "SportHeartBean{" +
                "sportHeartId='" + sportHeartId + '\'' +
                ", userId='" + userId + '\'' +
                ", heartRate=" + heartRate +
                ", minHeartRate=" + minHeartRate +
                ", maxHeartRate=" + maxHeartRate +
                ", weight=" + weight +
                ", bodyfat=" + bodyfat +
                ", measureDate=" + measureDate +
                ", timestamp=" + timestamp +
                ", category=" + category +
                ", birthday=" + birthday +
                ", gender=" + gender +
                ", bodyShape=" + bodyShape +
                ", accuracyFlag=" + accuracyFlag +
                '}';
    }

    /**
     * Android looks this up by the field name CREATOR. createFromParcel hands the Parcel to the
     * protected constructor, and newArray only allocates an array of nulls of the requested size.
     */
    public static final Parcelable.Creator<SportHeartBean> CREATOR = new Parcelable.Creator<SportHeartBean>() {
        @Override
        public SportHeartBean createFromParcel(Parcel source) {
            return new SportHeartBean(source);
        }

        @Override
        public SportHeartBean[] newArray(int size) {
            return new SportHeartBean[size];
        }
    };

    @Override
    public int describeContents() {
        // Zero signals that the written data holds no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This order is the format the Parcel constructor reads back. If a field is added, removed
        // or moved here, the constructor must change the same way, or every later read gets
        // another field's data; swapping the birthday long with the category int, for example,
        // would shift all reads after it.
        dest.writeString(this.sportHeartId);
        dest.writeString(this.userId);
        dest.writeInt(this.heartRate);
        dest.writeInt(this.minHeartRate);
        dest.writeInt(this.maxHeartRate);
        dest.writeDouble(this.weight);
        dest.writeDouble(this.bodyfat);
        dest.writeLong(this.measureDate);
        dest.writeLong(this.timestamp);
        dest.writeInt(this.category);
        dest.writeLong(this.birthday);
        dest.writeInt(this.gender);
        dest.writeInt(this.bodyShape);
        dest.writeInt(this.accuracyFlag);
    }

    /**
     * Needed because declaring the Parcel constructor removes the implicit default one; Gson and
     * other callers use this to build an empty bean.
     */
    public SportHeartBean() {
    }

    protected SportHeartBean(Parcel in) {
        // Reads mirror writeToParcel exactly: two strings, three ints, two doubles, two longs, an
        // int, a long, then three ints.
        this.sportHeartId = in.readString();
        this.userId = in.readString();
        this.heartRate = in.readInt();
        this.minHeartRate = in.readInt();
        this.maxHeartRate = in.readInt();
        this.weight = in.readDouble();
        this.bodyfat = in.readDouble();
        this.measureDate = in.readLong();
        this.timestamp = in.readLong();
        this.category = in.readInt();
        this.birthday = in.readLong();
        this.gender = in.readInt();
        this.bodyShape = in.readInt();
        this.accuracyFlag = in.readInt();
    }
}
