/*
 * Represents a Bluetooth device that the library could not classify, as a BaseDevice subclass that
 * can travel in an Android Parcel. The public constructor fills name, MAC and signal strength from
 * a scan, and fixes the model to an empty string and the type to LibraryDeviceType.UNKNOWN. The
 * Parcel constructor, readFromParcel and writeToParcel must all keep the same field order: name,
 * MAC, rssi, model, then the type ordinal.
 */
package com.yolanda.health.qingniuplus.measure.mvp.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.dravanex.struct.blecenter.base.BaseDevice;
import com.dravanex.struct.blecenter.base.LibraryDeviceType;

public class UnknownStructDevice extends BaseDevice {

    public UnknownStructDevice(String bleName, String bleMac, int rssi){
        this.bluetoothName = bleName;
        this.mac = bleMac;
        this.rssi = rssi;
        this.internalModel = "";
        this.libDeviceType = LibraryDeviceType.UNKNOWN;
    }

    @Override public void logDeviceSupportFeature() {

    }

    @Override public int describeContents() {
        return 0;
    }

    public void readFromParcel(Parcel source) {
        bluetoothName = source.readString();
        mac = source.readString();
        rssi = source.readInt();
        internalModel = source.readString();
        int tmpUserDeviceType = source.readInt();
        // Reads back the -1 marker that writeToParcel uses for a null type. Any other number
        // indexes LibraryDeviceType.values(), so it decodes correctly only against the same enum
        // order that wrote it.
        libDeviceType = tmpUserDeviceType == -1 ? null : LibraryDeviceType.values()[tmpUserDeviceType];
    }

    @Override public String toString() {
        return "{\"UnknownStructDevice\": {\"bluetoothName\": " + "\"" + bluetoothName + "\"" + ", \"mac\": " + "\"" + mac + "\"" + ", \"rssi\":" + rssi + ", \"internalModel\": " + "\"" + internalModel + "\"" + ", \"libDeviceType\": " + "\"" + libDeviceType + "\"" + "}}";
    }

    @Override public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.bluetoothName);
        dest.writeString(this.mac);
        dest.writeInt(this.rssi);
        dest.writeString(this.internalModel);
        // A null type is written as -1 because ordinal() cannot be called on null. For example,
        // UNKNOWN writes its ordinal and reads back as UNKNOWN.
        dest.writeInt(this.libDeviceType == null ? -1 : this.libDeviceType.ordinal());
    }

    public UnknownStructDevice() {

    }

    protected UnknownStructDevice(Parcel in) {
        this.bluetoothName = in.readString();
        this.mac = in.readString();
        this.rssi = in.readInt();
        this.internalModel = in.readString();
        int tmpUserDeviceType = in.readInt();
        this.libDeviceType = tmpUserDeviceType == -1 ? null : LibraryDeviceType.values()[tmpUserDeviceType];
    }

    public static final Parcelable.Creator<UnknownStructDevice> CREATOR = new Parcelable.Creator<UnknownStructDevice>() {
        @Override public UnknownStructDevice createFromParcel(Parcel source) {
            return new UnknownStructDevice(source);
        }

        @Override public UnknownStructDevice[] newArray(int size) {
            return new UnknownStructDevice[size];
        }
    };
}
