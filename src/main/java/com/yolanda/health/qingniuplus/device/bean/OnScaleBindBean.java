/*
 * Holds the binds, devices and correct_devices lists of a scale bind response: the same three
 * lists OnDeviceBean carries, but without its timestamps. Unlike that class, it parcels all three
 * lists, using typed lists that store no class names. The read side must therefore name each
 * element type's CREATOR, in the order the lists were written.
 */
package com.yolanda.health.qingniuplus.device.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class OnScaleBindBean implements Parcelable {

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

    public void setBinds(List<BindsBean> binds) {
        this.binds = binds;
    }

    public void setCorrectDevices(List<OnCorrectDeviceBean> correctDevices) {
        this.correctDevices = correctDevices;
    }

    public void setDevices(List<DevicesBean> devices) {
        this.devices = devices;
    }

    @Override
    public String toString() {
        // Quotes the field names and nests them under an "OnScaleBindBean" key; each list is
        // rendered by its own toString, and a null list prints as null.
        return "{" +
                "\"OnScaleBindBean\": "
                + "{" +
                "\"binds\":" + binds +
                ", \"devices\":" + devices +
                ", \"correctDevices\":" + correctDevices +
                '}' +
                '}';
    }

    public OnScaleBindBean() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeTypedList writes a count and then each element's own writeToParcel; a null list is
        // written as -1.
        dest.writeTypedList(this.binds);
        dest.writeTypedList(this.devices);
        dest.writeTypedList(this.correctDevices);
    }

    protected OnScaleBindBean(Parcel in) {
        // Reads binds, devices and correctDevices in write order; each CREATOR must match the
        // element type written, and a stored count of -1 yields null.
        this.binds = in.createTypedArrayList(BindsBean.CREATOR);
        this.devices = in.createTypedArrayList(DevicesBean.CREATOR);
        this.correctDevices = in.createTypedArrayList(OnCorrectDeviceBean.CREATOR);
    }

    public static final Creator<OnScaleBindBean> CREATOR = new Creator<OnScaleBindBean>() {
        @Override
        public OnScaleBindBean createFromParcel(Parcel source) {
            return new OnScaleBindBean(source);
        }

        @Override
        public OnScaleBindBean[] newArray(int size) {
            return new OnScaleBindBean[size];
        }
    };
}
