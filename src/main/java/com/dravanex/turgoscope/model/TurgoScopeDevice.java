package com.dravanex.turgoscope.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.dravanex.turgoscope.constant.BloodPressureStandard;

/**
 * A blood-pressure monitor found by the scan, with what its 0x12 device-info frame reports.
 */
public class TurgoScopeDevice implements Parcelable {
    private String mac;
    private String bluetoothName;
    private String internalModel;
    private int deviceInfo;
    private int deviceStatus;
    private int storageDataCount;
    /** Standard the monitor judges by; follows the last config written to it. */
    private BloodPressureStandard nowBloodPressureStandard = BloodPressureStandard.CHINA;

    public TurgoScopeDevice() {
    }

    protected TurgoScopeDevice(Parcel in) {
        mac = in.readString();
        bluetoothName = in.readString();
        internalModel = in.readString();
        deviceInfo = in.readInt();
        deviceStatus = in.readInt();
        storageDataCount = in.readInt();
        nowBloodPressureStandard = BloodPressureStandard.values()[in.readInt()];
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(mac);
        dest.writeString(bluetoothName);
        dest.writeString(internalModel);
        dest.writeInt(deviceInfo);
        dest.writeInt(deviceStatus);
        dest.writeInt(storageDataCount);
        dest.writeInt(nowBloodPressureStandard.ordinal());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<TurgoScopeDevice> CREATOR = new Creator<TurgoScopeDevice>() {
        @Override
        public TurgoScopeDevice createFromParcel(Parcel in) {
            return new TurgoScopeDevice(in);
        }

        @Override
        public TurgoScopeDevice[] newArray(int size) {
            return new TurgoScopeDevice[size];
        }
    };

    public String getMac() {
        return mac;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }

    public String getBluetoothName() {
        return bluetoothName;
    }

    public void setBluetoothName(String bluetoothName) {
        this.bluetoothName = bluetoothName;
    }

    public String getInternalModel() {
        return internalModel;
    }

    public void setInternalModel(String internalModel) {
        this.internalModel = internalModel;
    }

    public int getDeviceInfo() {
        return deviceInfo;
    }

    public void setDeviceInfo(int deviceInfo) {
        this.deviceInfo = deviceInfo;
    }

    public int getDeviceStatus() {
        return deviceStatus;
    }

    public void setDeviceStatus(int deviceStatus) {
        this.deviceStatus = deviceStatus;
    }

    public int getStorageDataCount() {
        return storageDataCount;
    }

    public void setStorageDataCount(int storageDataCount) {
        this.storageDataCount = storageDataCount;
    }

    public BloodPressureStandard getNowBloodPressureStandard() {
        return nowBloodPressureStandard;
    }

    public void setNowBloodPressureStandard(BloodPressureStandard standard) {
        if (standard != null) {
            this.nowBloodPressureStandard = standard;
        }
    }

    @Override
    public String toString() {
        return "TurgoScopeDevice{mac='" + mac + "', internalModel='" + internalModel + "', deviceInfo=" + deviceInfo
                + ", deviceStatus=" + deviceStatus + ", storageDataCount=" + storageDataCount + '}';
    }
}
