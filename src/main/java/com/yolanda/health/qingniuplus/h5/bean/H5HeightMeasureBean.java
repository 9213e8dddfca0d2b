/*
 * Holds one height measurement exchanged with page script. Gson fills the fields from the JSON
 * keys id, height, date, timestamp and mac, and the Parcelable methods let the same object be
 * written to and rebuilt from an Android Parcel. writeToParcel and the Parcel constructor must
 * visit the fields in the same order, and CREATOR is how Android rebuilds instances.
 */
package com.yolanda.health.qingniuplus.h5.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * JS传输的身高测量对象
 */
public class H5HeightMeasureBean implements Parcelable {

    @SerializedName("id")
    private long id;
    @SerializedName("height")
    private float height;
    @SerializedName("date")
    private String date;
    @SerializedName("timestamp")
    private long timestamp;
    @SerializedName("mac")
    private String mac;

    /**
     * Android looks up this static field by name when unmarshalling. createFromParcel hands the
     * Parcel to the protected constructor, and newArray only allocates an empty array of the
     * requested length.
     */
    public static final Creator<H5HeightMeasureBean> CREATOR = new Creator<H5HeightMeasureBean>() {
        @Override
        public H5HeightMeasureBean createFromParcel(Parcel in) {
            return new H5HeightMeasureBean(in);
        }

        @Override
        public H5HeightMeasureBean[] newArray(int size) {
            return new H5HeightMeasureBean[size];
        }
    };

    public String getDate() {
        return date;
    }

    public float getHeight() {
        return height;
    }

    public long getId() {
        return id;
    }

    public String getMac() {
        return mac;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public void setHeight(float height) {
        this.height = height;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order is id, height, date, timestamp, mac, and the Parcel constructor reads that
        // same sequence. Adding or moving a field here without the matching change there shifts
        // every later value.
        dest.writeLong(this.id);
        dest.writeFloat(this.height);
        dest.writeString(this.date);
        dest.writeLong(this.timestamp);
        dest.writeString(this.mac);
    }

    /**
     * Until setters or Gson fill them, numbers stay zero and strings stay null.
     */
    public H5HeightMeasureBean() {
    }

    protected H5HeightMeasureBean(Parcel in) {
        this.id = in.readLong();
        this.height = in.readFloat();
        this.date = in.readString();
        this.timestamp = in.readLong();
        this.mac = in.readString();
    }
}
