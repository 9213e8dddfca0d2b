package com.dravanex.scale.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Firmware information of a Wi-Fi scale read from its advertisement, for the OTA check.
 */
public class WspOTAInfo implements Parcelable {
    private String mac;
    private int hardware_model;
    private String internal_model;
    private int current_firmware_version;
    private int scaleVersion;

    public WspOTAInfo() {
    }

    protected WspOTAInfo(Parcel in) {
        mac = in.readString();
        hardware_model = in.readInt();
        internal_model = in.readString();
        current_firmware_version = in.readInt();
        scaleVersion = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(mac);
        dest.writeInt(hardware_model);
        dest.writeString(internal_model);
        dest.writeInt(current_firmware_version);
        dest.writeInt(scaleVersion);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<WspOTAInfo> CREATOR = new Creator<WspOTAInfo>() {
        @Override
        public WspOTAInfo createFromParcel(Parcel in) {
            return new WspOTAInfo(in);
        }

        @Override
        public WspOTAInfo[] newArray(int size) {
            return new WspOTAInfo[size];
        }
    };

    public String getMac() {
        return mac;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }

    public int getHardware_model() {
        return hardware_model;
    }

    public void setHardware_model(int hardware_model) {
        this.hardware_model = hardware_model;
    }

    public String getInternal_model() {
        return internal_model;
    }

    public void setInternal_model(String internal_model) {
        this.internal_model = internal_model;
    }

    public int getCurrent_firmware_version() {
        return current_firmware_version;
    }

    public void setCurrent_firmware_version(int current_firmware_version) {
        this.current_firmware_version = current_firmware_version;
    }

    public int getScaleVersion() {
        return scaleVersion;
    }

    public void setScaleVersion(int scaleVersion) {
        this.scaleVersion = scaleVersion;
    }

    @Override
    public String toString() {
        return "WspOTAInfo{" + "mac=" + mac + ", " + "hardware_model=" + hardware_model + ", " + "internal_model=" + internal_model + ", " + "current_firmware_version=" + current_firmware_version + ", " + "scaleVersion=" + scaleVersion + "}";
    }
}
