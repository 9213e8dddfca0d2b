/*
 * Carries one device's upgrade state: its MAC, internal model, current and latest scale versions,
 * and an upgrade status. The fields have no @SerializedName, so a Gson mapping of this class would
 * use the field names themselves, which are already snake_case. writeToParcel and the Parcel
 * constructor move two strings and then three ints in the same fixed order.
 */
package com.yolanda.health.qingniuplus.device.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class OnDeviceOtaBean implements Parcelable {

    private String mac;
    private String internal_model;
    private int current_scale_version;
    private int upgrade_status;
    private int latest_scale_version;

    public int getCurrent_scale_version() {
        return current_scale_version;
    }

    public String getInternal_model() {
        return internal_model;
    }

    public int getLatest_scale_version() {
        return latest_scale_version;
    }

    public String getMac() {
        return mac;
    }

    public int getUpgrade_status() {
        return upgrade_status;
    }

    public void setCurrent_scale_version(int current_scale_version) {
        this.current_scale_version = current_scale_version;
    }

    public void setInternal_model(String internal_model) {
        this.internal_model = internal_model;
    }

    public void setLatest_scale_version(int latest_scale_version) {
        this.latest_scale_version = latest_scale_version;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }

    public void setUpgrade_status(int upgrade_status) {
        this.upgrade_status = upgrade_status;
    }

    public OnDeviceOtaBean() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Order must match the constructor below: mac, internal_model, then current_scale_version,
        // upgrade_status, latest_scale_version.
        dest.writeString(this.mac);
        dest.writeString(this.internal_model);
        dest.writeInt(this.current_scale_version);
        dest.writeInt(this.upgrade_status);
        dest.writeInt(this.latest_scale_version);
    }

    /**
     * Reads back in write order; a null string written by writeString comes back as null.
     */
    protected OnDeviceOtaBean(Parcel in) {
        this.mac = in.readString();
        this.internal_model = in.readString();
        this.current_scale_version = in.readInt();
        this.upgrade_status = in.readInt();
        this.latest_scale_version = in.readInt();
    }

    /**
     * Looked up by name when an OnDeviceOtaBean is read from a Parcel; newArray only allocates the
     * array.
     */
    public static final Creator<OnDeviceOtaBean> CREATOR = new Creator<OnDeviceOtaBean>() {
        @Override
        public OnDeviceOtaBean createFromParcel(Parcel source) {
            return new OnDeviceOtaBean(source);
        }

        @Override
        public OnDeviceOtaBean[] newArray(int size) {
            return new OnDeviceOtaBean[size];
        }
    };
}
