/*
 * Holds the identity and version data of one fascial gun and carries it between Android components
 * as a Parcelable. writeToParcel writes the fields in a fixed order, and both the Parcel
 * constructor and readFromParcel read them back in that same order. gunType is stored as its enum
 * ordinal, with -1 standing for null.
 */
package com.dravanex.fascialgun.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.dravanex.fascialgun.constant.GunType;

public class FascialGunDevice implements Parcelable {


    private String mac;              //Mac号码，用于连接设备
    private String bluetoothName;    //蓝牙名，未处理前的蓝牙名
    private String internalModel;    //型号，已经处理完成的机型
    private int fascialGunType;      //筋膜枪类型
    private int firmwareVer;         //固件版本号
    private int protVer;             //协议版本号
    private int status;              //设备状态
    private int mcuVer;
    private GunType gunType;         //筋膜枪发布的型号机型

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

    public int getFascialGunType() {
        return fascialGunType;
    }

    public void setFascialGunType(int fascialGunType) {
        this.fascialGunType = fascialGunType;
    }

    public int getFirmwareVer() {
        return firmwareVer;
    }

    public void setFirmwareVer(int firmwareVer) {
        this.firmwareVer = firmwareVer;
    }

    public int getProtVer() {
        return protVer;
    }

    public void setProtVer(int protVer) {
        this.protVer = protVer;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getMcuVer() {
        return mcuVer;
    }

    public void setMcuVer(int mcuVer) {
        this.mcuVer = mcuVer;
    }

    public GunType getGunType() {
        return gunType;
    }

    public void setGunType(GunType gunType) {
        this.gunType = gunType;
    }

    @Override
    public String toString() {
        // Builds JSON-like text by concatenation, so a null string field appears as "null" inside
        // quotes. For example, a null mac prints as "mac": "null", and a null gunType prints the
        // same way.
        return "{"
                + "\"FascialGunDevice\": {"
                + "\"mac\": \"" + mac + "\""
                + ", \"bluetoothName\": \"" + bluetoothName + "\""
                + ", \"internalModel\": \"" + internalModel + "\""
                + ", \"fascialGunType\":" + fascialGunType
                + ", \"firmwareVer\":" + firmwareVer
                + ", \"protVer\":" + protVer
                + ", \"status\":" + status
                + ", \"mcuVer\":" + mcuVer
                + ", \"gunType\": \"" + gunType + "\""
                + "}"
                + "}";
    }

    public FascialGunDevice() {
    }

    /**
     * Android uses this factory to rebuild instances from a Parcel; it delegates to the protected
     * Parcel constructor.
     */
    public static final Parcelable.Creator<FascialGunDevice> CREATOR = new Parcelable.Creator<FascialGunDevice>() {
        @Override
        public FascialGunDevice createFromParcel(Parcel source) {
            return new FascialGunDevice(source);
        }

        @Override
        public FascialGunDevice[] newArray(int size) {
            return new FascialGunDevice[size];
        }
    };

    /**
     * Refills an existing instance rather than creating one. The read order must match
     * writeToParcel exactly, or every later value would land in the wrong field.
     */
    public void readFromParcel(Parcel source) {
        this.mac = source.readString();
        this.bluetoothName = source.readString();
        this.internalModel = source.readString();
        this.fascialGunType = source.readInt();
        this.firmwareVer = source.readInt();
        this.protVer = source.readInt();
        this.status = source.readInt();
        this.mcuVer = source.readInt();
        int tmpGunType = source.readInt();
        // -1 restores null; any other value indexes GunType.values(). Because of this, the writer
        // and the reader need the same constant order in GunType.
        this.gunType = tmpGunType == -1 ? null : GunType.values()[tmpGunType];
    }

    /**
     * Mirrors readFromParcel field for field, so any change to the field order must be made in
     * both places and in writeToParcel.
     */
    protected FascialGunDevice(Parcel in) {
        this.mac = in.readString();
        this.bluetoothName = in.readString();
        this.internalModel = in.readString();
        this.fascialGunType = in.readInt();
        this.firmwareVer = in.readInt();
        this.protVer = in.readInt();
        this.status = in.readInt();
        this.mcuVer = in.readInt();
        int tmpGunType = in.readInt();
        this.gunType = tmpGunType == -1 ? null : GunType.values()[tmpGunType];
    }

    @Override
    public int describeContents() {
        // 0 means the parcel holds no file descriptors or other special objects.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.mac);
        dest.writeString(this.bluetoothName);
        dest.writeString(this.internalModel);
        dest.writeInt(this.fascialGunType);
        dest.writeInt(this.firmwareVer);
        dest.writeInt(this.protVer);
        dest.writeInt(this.status);
        dest.writeInt(this.mcuVer);
        // Writes -1 for a null gunType because an ordinal is never negative, which lets the
        // readers tell the two cases apart.
        dest.writeInt(this.gunType == null ? -1 : this.gunType.ordinal());
    }
}
