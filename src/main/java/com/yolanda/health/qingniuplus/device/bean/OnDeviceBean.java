/*
 * Holds a device sync response mapped by Gson: an unbind MAC, four long timestamps, and three
 * lists of bind, device and correction beans, each tied to a snake_case JSON key. Getters and
 * setters hand out and replace the stored references directly, so a caller that edits a returned
 * list edits this bean's list. As a Parcelable it writes the five scalar fields in a fixed order,
 * and the Parcel constructor, reached through CREATOR, reads them back in that same order.
 */
package com.yolanda.health.qingniuplus.device.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class OnDeviceBean implements Parcelable {

    /**
     * The JSON key comes from the annotation, not the Java field name, so renaming a field leaves
     * the wire format unchanged while editing a key string changes it.
     */
    @SerializedName("unbind_mac")
    private String unbindMac;

    /**
     * A response without one of these keys leaves that long at 0, because Gson does not touch
     * fields missing from the JSON.
     */
    @SerializedName("last_updated_at")
    private long lastUpdatedAt;

    @SerializedName("pre_updated_at")
    private long preUpdatedAt;

    @SerializedName("last_device_at")
    private long lastDeviceAt;

    @SerializedName("pre_device_at")
    private long preDeviceAt;

    @SerializedName("binds")
    private List<BindsBean> binds;

    @SerializedName("devices")
    private List<DevicesBean> devices;

    @SerializedName("correct_devices")
    private List<OnCorrectDeviceBean> correctDevices;

    public List<BindsBean> getBinds() {
        return binds;
    }

    public List<OnCorrectDeviceBean> getCorrectDevices() {
        return correctDevices;
    }

    public List<DevicesBean> getDevices() {
        return devices;
    }

    public long getLastDeviceAt() {
        return lastDeviceAt;
    }

    public long getLastUpdatedAt() {
        return lastUpdatedAt;
    }

    public long getPreDeviceAt() {
        return preDeviceAt;
    }

    public long getPreUpdatedAt() {
        return preUpdatedAt;
    }

    public String getUnbindMac() {
        return unbindMac;
    }

    public void setBinds(List<BindsBean> binds) {
        this.binds = binds;
    }

    public void setCorrectDevices(List<OnCorrectDeviceBean> correctDevices) {
        this.correctDevices = correctDevices;
    }

    public void setDevices(List<DevicesBean> devices) {
        this.devices = devices;
    }

    public void setLastDeviceAt(long lastDeviceAt) {
        this.lastDeviceAt = lastDeviceAt;
    }

    public void setLastUpdatedAt(long lastUpdatedAt) {
        this.lastUpdatedAt = lastUpdatedAt;
    }

    public void setPreDeviceAt(long preDeviceAt) {
        this.preDeviceAt = preDeviceAt;
    }

    public void setPreUpdatedAt(long preUpdatedAt) {
        this.preUpdatedAt = preUpdatedAt;
    }

    public void setUnbindMac(String unbindMac) {
        this.unbindMac = unbindMac;
    }

    /**
     * Prints every field, including the three lists through their own toString; a null list prints
     * as null.
     */
    @Override
    public String toString() {
        return "OnDeviceBean{" +
                "unbindMac='" + unbindMac + '\'' +
                ", lastUpdatedAt=" + lastUpdatedAt +
                ", preUpdatedAt=" + preUpdatedAt +
                ", lastDeviceAt=" + lastDeviceAt +
                ", preDeviceAt=" + preDeviceAt +
                ", binds=" + binds +
                ", devices=" + devices +
                ", correctDevices=" + correctDevices +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    // Only the scalar fields are parcelled; the lists are not.
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Write order is read order: the Parcel constructor must read one string and then four
        // longs in exactly this sequence, or values land in the wrong fields.
        dest.writeString(this.unbindMac);
        dest.writeLong(this.lastUpdatedAt);
        dest.writeLong(this.preUpdatedAt);
        dest.writeLong(this.lastDeviceAt);
        dest.writeLong(this.preDeviceAt);
    }

    /**
     * Gson and callers build instances through this constructor, so the strings and lists start
     * null and the longs start at 0.
     */
    public OnDeviceBean() {
    }

    protected OnDeviceBean(Parcel in) {
        this.unbindMac = in.readString();
        this.lastUpdatedAt = in.readLong();
        this.preUpdatedAt = in.readLong();
        this.lastDeviceAt = in.readLong();
        this.preDeviceAt = in.readLong();
    }

    /**
     * Android finds this static field by name when rebuilding instances from a Parcel; newArray
     * only allocates an array of the given size, filled with nulls.
     */
    public static final Creator<OnDeviceBean> CREATOR = new Creator<OnDeviceBean>() {
        @Override
        public OnDeviceBean createFromParcel(Parcel source) {
            return new OnDeviceBean(source);
        }

        @Override
        public OnDeviceBean[] newArray(int size) {
            return new OnDeviceBean[size];
        }
    };
}
