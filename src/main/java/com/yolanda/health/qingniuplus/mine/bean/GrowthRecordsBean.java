/*
 * Holds one growth record for a baby (height, weight, headline, picture and dates) as mapped by
 * Gson from server JSON, plus three display flags, and carries all of them through an Android
 * Parcel. writeToParcel and the Parcel constructor must list fields in the same order: the four
 * strings, the three doubles, the long, then the three flags.
 */
package com.yolanda.health.qingniuplus.mine.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class GrowthRecordsBean implements Parcelable {
    @SerializedName("updated_at")
    private long updatedAt;
    @SerializedName("picture")
    private String picture;
    @SerializedName("height")
    private double height;
    @SerializedName("weight")
    private double weight;
    @SerializedName("baby_id")
    private String babyId;
    @SerializedName("record_date")
    private String recordDate;
    @SerializedName("growth_record_id")
    private String growthRecordId;
    /**
     * headline is a double like height and weight, and it is parcelled right after height.
     */
    @SerializedName("headline")
    private double headline;

    public String getBabyId() {
        return babyId;
    }

    public String getGrowthRecordId() {
        return growthRecordId;
    }

    public double getHeadline() {
        return headline;
    }

    public double getHeight() {
        return height;
    }

    public String getPicture() {
        return picture;
    }

    public String getRecordDate() {
        return recordDate;
    }

    public long getUpdatedAt() {
        return updatedAt;
    }

    public double getWeight() {
        return weight;
    }

    public void setBabyId(String babyId) {
        this.babyId = babyId;
    }

    public void setGrowthRecordId(String growthRecordId) {
        this.growthRecordId = growthRecordId;
    }

    public void setHeadline(double headline) {
        this.headline = headline;
    }

    public void setHeight(double height) {
        this.height = height;
    }

    public void setPicture(String picture) {
        this.picture = picture;
    }

    public void setRecordDate(String recordDate) {
        this.recordDate = recordDate;
    }

    public void setUpdatedAt(long updatedAt) {
        this.updatedAt = updatedAt;
    }

    public void setWeight(double weight) {
        this.weight = weight;
    }

    public boolean isEmpty() {
        return isEmpty;
    }

    public boolean isFoot() {
        return isFoot;
    }

    public boolean isHead() {
        return isHead;
    }

    public void setEmpty(boolean empty) {
        isEmpty = empty;
    }

    public void setFoot(boolean foot) {
        isFoot = foot;
    }

    public void setHead(boolean head) {
        isHead = head;
    }

    private boolean isHead;
    private boolean isEmpty;
    private boolean isFoot;

    public GrowthRecordsBean(){
    }

    /**
     * Prints every field, with strings wrapped in single quotes, so a null id appears as 'null'.
     */
    @Override public String toString() {
        return "GrowthRecordsBean{" + "growthRecordId='" + growthRecordId + '\'' + ", babyId='" + babyId + '\'' + ", recordDate='" + recordDate + '\'' + ", picture='" + picture + '\'' + ", weight=" + weight + ", height=" + height + ", headline=" + headline + ", updatedAt=" + updatedAt
                + ", isHead=" + isHead
                + ", isEmpty=" + isEmpty
                + ", isFoot=" + isFoot + '}';
    }

    @Override public int describeContents() {
        return 0;
    }

    @Override public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.growthRecordId);
        dest.writeString(this.babyId);
        dest.writeString(this.recordDate);
        dest.writeString(this.picture);
        dest.writeDouble(this.weight);
        dest.writeDouble(this.height);
        dest.writeDouble(this.headline);
        dest.writeLong(this.updatedAt);
        // Each boolean goes out as one byte, 1 for true and 0 for false, in the order head, empty,
        // foot.
        dest.writeByte(this.isHead ? (byte) 1 : (byte) 0);
        dest.writeByte(this.isEmpty ? (byte) 1 : (byte) 0);
        dest.writeByte(this.isFoot ? (byte) 1 : (byte) 0);
    }

    /**
     * Reads in exactly the order writeToParcel wrote. Swapping two reads of the same type, such as
     * weight and height, would silently exchange their values rather than fail.
     */
    protected GrowthRecordsBean(Parcel in) {
        this.growthRecordId = in.readString();
        this.babyId = in.readString();
        this.recordDate = in.readString();
        this.picture = in.readString();
        this.weight = in.readDouble();
        this.height = in.readDouble();
        this.headline = in.readDouble();
        this.updatedAt = in.readLong();
        // Any nonzero byte reads back as true, which matches the 1 written for true.
        this.isHead = in.readByte() != 0;
        this.isEmpty = in.readByte() != 0;
        this.isFoot = in.readByte() != 0;
    }

    /**
     * CREATOR is the static field Android looks up to rebuild instances from a Parcel. newArray
     * only allocates an array of nulls.
     */
    public static final Parcelable.Creator<GrowthRecordsBean> CREATOR = new Parcelable.Creator<GrowthRecordsBean>() {
        @Override public GrowthRecordsBean createFromParcel(Parcel source) {
            return new GrowthRecordsBean(source);
        }

        @Override public GrowthRecordsBean[] newArray(int size) {
            return new GrowthRecordsBean[size];
        }
    };
}
