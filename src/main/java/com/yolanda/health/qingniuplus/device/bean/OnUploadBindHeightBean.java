/*
 * Carries six plain values (five strings and one long) through getters and setters, and lets the
 * object cross Android component boundaries as a Parcelable. Setters fill the fields.
 * writeToParcel flattens them in one fixed order, and the Parcel constructor, reached through
 * CREATOR, reads them back in that same order.
 */
package com.yolanda.health.qingniuplus.device.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class OnUploadBindHeightBean implements Parcelable {
    private String mac;
    private String internal_model;
    private String scale_name;
    private long bind_timestamp;
    private String wifi_name;
    private String device_name;

    /**
     * The no-argument constructor leaves every string null and bind_timestamp at 0 until the
     * setters run.
     */
    public OnUploadBindHeightBean() {

    }

    public long getBind_timestamp() {
        return bind_timestamp;
    }

    public String getDevice_name() {
        return device_name;
    }

    public String getInternal_model() {
        return internal_model;
    }

    public String getMac() {
        return mac;
    }

    public String getScale_name() {
        return scale_name;
    }

    public String getWifi_name() {
        return wifi_name;
    }

    public void setBind_timestamp(long bind_timestamp) {
        this.bind_timestamp = bind_timestamp;
    }

    public void setDevice_name(String device_name) {
        this.device_name = device_name;
    }

    public void setInternal_model(String internal_model) {
        this.internal_model = internal_model;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }

    public void setScale_name(String scale_name) {
        this.scale_name = scale_name;
    }

    public void setWifi_name(String wifi_name) {
        this.wifi_name = wifi_name;
    }

    @Override
    public int describeContents() {
        // Returns 0 because no field holds a file descriptor, so no special content flags apply.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes the fields in the order mac, internal_model, scale_name, bind_timestamp,
        // wifi_name, device_name. The Parcel constructor must read them in exactly this order,
        // because a Parcel records no field names.
        dest.writeString(this.mac);
        dest.writeString(this.internal_model);
        dest.writeString(this.scale_name);
        dest.writeLong(this.bind_timestamp);
        dest.writeString(this.wifi_name);
        dest.writeString(this.device_name);
    }

    /**
     * Rebuilds an instance from a Parcel by position. A new field has to go at the same position
     * here and in writeToParcel; otherwise every later value shifts, and the long would be read
     * from string bytes.
     */
    protected OnUploadBindHeightBean(Parcel in) {
        this.mac = in.readString();
        this.internal_model = in.readString();
        this.scale_name = in.readString();
        this.bind_timestamp = in.readLong();
        this.wifi_name = in.readString();
        this.device_name = in.readString();
    }

    /**
     * The Android framework looks up this static field by its exact name to unparcel the type.
     * newArray only allocates an array of nulls.
     */
    public static final Parcelable.Creator<OnUploadBindHeightBean> CREATOR = new Parcelable.Creator<OnUploadBindHeightBean>() {
        @Override
        public OnUploadBindHeightBean createFromParcel(Parcel source) {
            return new OnUploadBindHeightBean(source);
        }

        @Override
        public OnUploadBindHeightBean[] newArray(int size) {
            return new OnUploadBindHeightBean[size];
        }
    };
}
