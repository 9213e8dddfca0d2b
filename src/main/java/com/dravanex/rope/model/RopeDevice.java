package com.dravanex.rope.model;

import android.os.Parcel;
import android.os.Parcelable;

public class RopeDevice implements Parcelable {
    private String mac;
    private String bluetoothName;
    private String internalModel;
    private int protocolVer;
    private int broadcastStorageCount;
    private int featureFlags = 0; // 功能配置标志位, bit 0: 是否支持静音配置， bit 1: 是否支持震动配置
    private boolean isOldFirmware;

    private double userWeight;


    public RopeDevice() {

    }

    /**
     * 获得蓝牙名称
     */
    public String getBluetoothName() {
        return bluetoothName;
    }

    public int getBroadcastStorageCount() {
        return broadcastStorageCount;
    }

    /**
     * 获得功能标识
     */
    public int getFun1() {
        return featureFlags;
    }

    /**
     * 获得内部型号
     */
    public String getInternalModel() {
        return internalModel;
    }

    public String getMac() {
        return mac;
    }

    /**
     * 获得协议版本
     */
    public int getProtocolVer() {
        return protocolVer;
    }

    public double getUserWeight() {
        return userWeight;
    }

    public boolean isOldFirmware() {
        return isOldFirmware;
    }

    /**
     * 是否支持请求设备回传测量数据
     */
    public boolean isSupportApplyReceiveMeasureData() {
        return protocolVer >= 3;
    }

    /**
     * 是否支持静音配置
     */
    public boolean isSupportSetSound() {
        return (featureFlags & 0x01) == 0;
    }

    /**
     * 是否支持震动配置
     */
    public boolean isSupportSetVibration() {
        return ((featureFlags >> 1) & 0x01) == 0;
    }

    public void readFromParcel(Parcel source) {
        this.mac = source.readString();
        this.bluetoothName = source.readString();
        this.internalModel = source.readString();
        this.protocolVer = source.readInt();
        this.broadcastStorageCount = source.readInt();
        this.featureFlags = source.readInt();
        this.isOldFirmware = source.readByte() != 0;
        this.userWeight = source.readDouble();
    }

    public void setBluetoothName(String bluetoothName) {
        this.bluetoothName = bluetoothName;
    }

    public void setBroadcastStorageCount(int broadcastStorageCount) {
        this.broadcastStorageCount = broadcastStorageCount;
    }

    public void setFun1(int featureFlags) {
        this.featureFlags = featureFlags;
    }

    public void setInternalModel(String internalModel) {
        this.internalModel = internalModel;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }

    public void setOldFirmware(boolean oldFirmware) {
        isOldFirmware = oldFirmware;
    }

    public void setProtocolVer(int protocolVer) {
        this.protocolVer = protocolVer;
    }

    public void setUserWeight(double userWeight) {
        this.userWeight = userWeight;
    }

    @Override
    public String toString() {
        return "RopeDevice{" +
                "mac='" + mac + '\'' +
                ", bluetoothName='" + bluetoothName + '\'' +
                ", internalModel='" + internalModel + '\'' +
                ", protocolVer=" + protocolVer +
                ", broadcastStorageCount=" + broadcastStorageCount +
                ", fun1=" + featureFlags +
                ", isOldFirmware=" + isOldFirmware +
                ", userWeight=" + userWeight +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.mac);
        dest.writeString(this.bluetoothName);
        dest.writeString(this.internalModel);
        dest.writeInt(this.protocolVer);
        dest.writeInt(this.broadcastStorageCount);
        dest.writeInt(this.featureFlags);
        dest.writeByte(this.isOldFirmware ? (byte) 1 : (byte) 0);
        dest.writeDouble(this.userWeight);
    }

    protected RopeDevice(Parcel in) {
        this.mac = in.readString();
        this.bluetoothName = in.readString();
        this.internalModel = in.readString();
        this.protocolVer = in.readInt();
        this.broadcastStorageCount = in.readInt();
        this.featureFlags = in.readInt();
        this.isOldFirmware = in.readByte() != 0;
        this.userWeight = in.readDouble();
    }

    public static final Parcelable.Creator<RopeDevice> CREATOR = new Parcelable.Creator<RopeDevice>() {
        @Override
        public RopeDevice createFromParcel(Parcel source) {
            return new RopeDevice(source);
        }

        @Override
        public RopeDevice[] newArray(int size) {
            return new RopeDevice[size];
        }
    };
}
