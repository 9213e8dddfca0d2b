/*
 * Holds one weight reading with its id and timestamp. Gson maps it to and from JSON through the
 * serialized names, and Android passes it between components as a Parcelable. The Parcel order is
 * id, weight, timestamp, which differs from the field order; the constructor and writeToParcel
 * must keep that order in step.
 */
package com.yolanda.health.qingniuplus.measure.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class UnknownMeasurementBean implements Parcelable {
    @SerializedName("unknown_measurement_id")
    private String unknownMeasurementId;

    @SerializedName("timestamp")
    private long timestamp;

    @SerializedName("weight")
    private double weight;

    /**
     * Leaves the id null and the weight and timestamp at zero until the setters fill them.
     */
    public UnknownMeasurementBean() {

    }

    /**
     * Reads a string, then a double, then a long, mirroring writeToParcel; reading in any other
     * order would put the bytes into the wrong fields.
     */
    protected UnknownMeasurementBean(Parcel in) {
        unknownMeasurementId = in.readString();
        weight = in.readDouble();
        timestamp = in.readLong();
    }

    /**
     * Android looks up this static CREATOR field to rebuild instances and arrays from a Parcel.
     */
    public static final Creator<UnknownMeasurementBean> CREATOR = new Creator<UnknownMeasurementBean>() {
        @Override
        public UnknownMeasurementBean createFromParcel(Parcel in) {
            return new UnknownMeasurementBean(in);
        }

        @Override
        public UnknownMeasurementBean[] newArray(int size) {
            return new UnknownMeasurementBean[size];
        }
    };

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public void setUnknownMeasurementId(String unknownMeasurementId) {
        this.unknownMeasurementId = unknownMeasurementId;
    }

    public void setWeight(double weight) {
        this.weight = weight;
    }

    public double getWeight() {
        return weight;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public String getUnknownMeasurementId() {
        return unknownMeasurementId;
    }

    @Override
    public int describeContents() {
        // Returns 0 because no file descriptors are written into the Parcel.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(unknownMeasurementId);
        dest.writeDouble(weight);
        dest.writeLong(timestamp);
    }
}
