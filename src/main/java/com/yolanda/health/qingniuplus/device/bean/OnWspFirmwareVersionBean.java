/*
 * Holds a single integer flag that Gson fills from the JSON key new_firmware_version_flag. The
 * same object can pass between Android components as a Parcelable, written and read as one int.
 */
package com.yolanda.health.qingniuplus.device.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class OnWspFirmwareVersionBean implements Parcelable {

    @SerializedName("new_firmware_version_flag")
    private int newFirmwareVersionFlag;

    public int getNewFirmwareVersionFlag() {
        return newFirmwareVersionFlag;
    }

    public void setNewFirmwareVersionFlag(int newFirmwareVersionFlag) {
        this.newFirmwareVersionFlag = newFirmwareVersionFlag;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.newFirmwareVersionFlag);
    }

    /**
     * Gson and callers use this constructor, and the flag stays 0 until it is set or parsed.
     */
    public OnWspFirmwareVersionBean() {
    }

    /**
     * Reads back the one int written by writeToParcel. Any added field must be written and read in
     * matching order.
     */
    protected OnWspFirmwareVersionBean(Parcel in) {
        this.newFirmwareVersionFlag = in.readInt();
    }

    public static final Parcelable.Creator<OnWspFirmwareVersionBean> CREATOR = new Parcelable.Creator<OnWspFirmwareVersionBean>() {
        @Override
        public OnWspFirmwareVersionBean createFromParcel(Parcel source) {
            return new OnWspFirmwareVersionBean(source);
        }

        @Override
        public OnWspFirmwareVersionBean[] newArray(int size) {
            return new OnWspFirmwareVersionBean[size];
        }
    };
}
