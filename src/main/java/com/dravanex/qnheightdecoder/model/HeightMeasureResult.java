/*
 * Holds one height measurement (device MAC, gender, height, uint, user ID, measurement time and an
 * optional temperature) and carries it across Android Parcels. writeToParcel and the Parcel
 * constructor must handle the fields in the same order, because the Parcel stores no field names.
 * CREATOR is what the platform uses to rebuild instances, and its newArray returns an array of
 * nulls.
 */
package com.dravanex.qnheightdecoder.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Date;

public class HeightMeasureResult implements Parcelable {

    private String mac;
    private int gender;
    private String uint;
    private double height;
    private String userId;
    private Date measureDate;
    /**
     * Boxed so that a result without a temperature keeps null; writeValue and readValue carry that
     * null through the Parcel.
     */
    private Double temperature;

    public HeightMeasureResult() {
    }

    public int getGender() {
        return gender;
    }

    public double getHeight() {
        return height;
    }

    public String getMac() {
        return mac;
    }

    public Date getMeasureDate() {
        return measureDate;
    }

    public Double getTemperature() {
        return temperature;
    }

    public String getUint() {
        return uint;
    }

    public String getUserId() {
        return userId;
    }

    public void setGender(int gender) {
        this.gender = gender;
    }

    public void setHeight(double height) {
        this.height = height;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }

    public void setMeasureDate(Date measureDate) {
        this.measureDate = measureDate;
    }

    public void setTemperature(Double temperature) {
        this.temperature = temperature;
    }

    public void setUint(String uint) {
        this.uint = uint;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.mac);
        dest.writeInt(this.gender);
        dest.writeString(this.uint);
        dest.writeDouble(this.height);
        dest.writeString(this.userId);
        // A null date is written as the sentinel -1 and read back as null, so a Date whose
        // getTime() is exactly -1 also comes back as null.
        dest.writeLong(this.measureDate != null ? this.measureDate.getTime() : -1);
        dest.writeValue(this.temperature);
    }

    /**
     * Reads in the exact order writeToParcel wrote: mac, gender, uint, height, userId, date,
     * temperature; adding a field means changing both methods the same way.
     */
    protected HeightMeasureResult(Parcel in) {
        this.mac = in.readString();
        this.gender = in.readInt();
        this.uint = in.readString();
        this.height = in.readDouble();
        this.userId = in.readString();
        long tmpMeasureDate = in.readLong();
        this.measureDate = tmpMeasureDate == -1 ? null : new Date(tmpMeasureDate);
        this.temperature = (Double) in.readValue(Double.class.getClassLoader());
    }

    public static final Parcelable.Creator<HeightMeasureResult> CREATOR = new Parcelable.Creator<HeightMeasureResult>() {
        @Override
        public HeightMeasureResult createFromParcel(Parcel source) {
            return new HeightMeasureResult(source);
        }

        @Override
        public HeightMeasureResult[] newArray(int size) {
            return new HeightMeasureResult[size];
        }
    };
}
