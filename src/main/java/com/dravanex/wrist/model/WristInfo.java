/*
 * Carries the wristband's reported details (BLE protocol version, firmware version, battery level,
 * company code and type) as plain ints between Android components through a Parcel. It builds no
 * command; it only stores, parcels and prints these five values.
 */
package com.dravanex.wrist.model;

import android.os.Parcel;
import android.os.Parcelable;

public class WristInfo implements Parcelable {
    //蓝牙协议版本
    private int bleVersion;
    //固件版本
    private int firmwareVersion;
    //电池信息-电量
    private int batteryInfo;
    //公司码
    private int companyCode;
    //类型
    private int wristType;


    public WristInfo() {

    }

    /**
     * Reads the five ints in exactly the order writeToParcel writes them; reordering one side
     * alone swaps values between fields.
     */
    protected WristInfo(Parcel in) {
        bleVersion = in.readInt();
        firmwareVersion = in.readInt();
        batteryInfo = in.readInt();
        companyCode = in.readInt();
        wristType = in.readInt();
    }

    public static final Creator<WristInfo> CREATOR = new Creator<WristInfo>() {
        @Override
        public WristInfo createFromParcel(Parcel in) {
            return new WristInfo(in);
        }

        @Override
        public WristInfo[] newArray(int size) {
            return new WristInfo[size];
        }
    };

    public int getBatteryInfo() {
        return batteryInfo;
    }

    public int getBleVersion() {
        return bleVersion;
    }

    /**
     * getCode and setCode are the only accessors for the wristType field, so callers reach the
     * type value under the name code.
     */
    public int getCode() {
        return wristType;
    }

    public int getCompanyCode() {
        return companyCode;
    }

    public int getFirmwareVersion() {
        return firmwareVersion;
    }

    public void setBatteryInfo(int batteryInfo) {
        this.batteryInfo = batteryInfo;
    }

    public void setBleVersion(int bleVersion) {
        this.bleVersion = bleVersion;
    }

    public void setCode(int code) {
        this.wristType = code;
    }

    public void setCompanyCode(int companyCode) {
        this.companyCode = companyCode;
    }

    public void setFirmwareVersion(int firmwareVersion) {
        this.firmwareVersion = firmwareVersion;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Write order here is bleVersion, firmwareVersion, batteryInfo, companyCode, wristType and
        // must match the Parcel constructor.
        dest.writeInt(bleVersion);
        dest.writeInt(firmwareVersion);
        dest.writeInt(batteryInfo);
        dest.writeInt(companyCode);
        dest.writeInt(wristType);
    }

    /**
     * Prints all five fields, labelling the value behind getCode as wristType.
     */
    @Override
    public String toString() {
        return "WristInfo{" +
                "bleVersion=" + bleVersion +
                ", firmwareVersion=" + firmwareVersion +
                ", batteryInfo=" + batteryInfo +
                ", companyCode=" + companyCode +
                ", wristType=" + wristType +
                '}';
    }
}
