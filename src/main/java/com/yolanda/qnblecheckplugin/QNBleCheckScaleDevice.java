/*
 * Holds one scale's address, broadcast name, model id, accuracy, display type and two feature
 * flags as a mutable bean that is filled through setters and read through getters. It implements
 * Parcelable so it can be passed through an Android Parcel. writeToParcel flattens the fields, and
 * CREATOR rebuilds an instance through the protected Parcel constructor, which depends on the same
 * field order. toString renders every field, including nulls, as one line.
 */
package com.yolanda.qnblecheckplugin;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;

public class QNBleCheckScaleDevice implements Parcelable {
    private String mac;
    private String bleName;
    private String modelId;
    private QNBleCheckDeviceAccuracy deviceAccuracy;
    private QNVaScaleDisplayType displayType;
    private boolean supportMeasureBodyfat;// 是否支持体脂测量功能
    private boolean isNewBleLibDevice;

    public QNBleCheckScaleDevice(){
    }

    public String getBleName() {
        return bleName;
    }

    public QNBleCheckDeviceAccuracy getDeviceAccuracy() {
        return deviceAccuracy;
    }

    public QNVaScaleDisplayType getDisplayType() {
        return displayType;
    }

    public String getMac() {
        return mac;
    }

    public String getModelId() {
        return modelId;
    }

    public boolean isNewBleLibDevice() {
        return isNewBleLibDevice;
    }

    public boolean isSupportMeasureBodyfat() {
        return supportMeasureBodyfat;
    }

    public void setBleName(String bleName) {
        this.bleName = bleName;
    }

    public void setDeviceAccuracy(QNBleCheckDeviceAccuracy deviceAccuracy) {
        this.deviceAccuracy = deviceAccuracy;
    }

    public void setDisplayType(QNVaScaleDisplayType displayType) {
        this.displayType = displayType;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }

    public void setModelId(String modelId) {
        this.modelId = modelId;
    }

    /**
     * The parameter is named without the "is" prefix, so the field can be assigned without a this
     * qualifier.
     */
    public void setNewBleLibDevice(boolean newBleLibDevice) {
        isNewBleLibDevice = newBleLibDevice;
    }

    public void setSupportMeasureBodyfat(boolean supportMeasureBodyfat) {
        this.supportMeasureBodyfat = supportMeasureBodyfat;
    }

    @Override
    public String toString() {
        return "QNBleCheckScaleDevice{" +
                "mac='" + mac + '\'' +
                ", bleName='" + bleName + '\'' +
                ", modelId='" + modelId + '\'' +
                ", deviceAccuracy=" + deviceAccuracy +
                ", displayType=" + displayType +
                ", supportMeasureBodyfat=" + supportMeasureBodyfat +
                ", isNewBleLibDevice=" + isNewBleLibDevice +
                '}';
    }

    @Override
    public int describeContents() {
        // Returning 0 declares no CONTENTS_FILE_DESCRIPTOR flag for this object's parcel contents.
        return 0;
    }

    @Override
    public void writeToParcel(@NonNull Parcel dest, int flags) {
        // This write order is the contract with the Parcel constructor. All seven fields are
        // written; deviceAccuracy and displayType go last as values.
        dest.writeString(this.mac);
        dest.writeString(this.bleName);
        dest.writeString(this.modelId);
        // Each boolean takes one byte, 1 for true and 0 for false. The constructor maps any
        // nonzero byte back to true.
        dest.writeByte((byte) (this.supportMeasureBodyfat ? 1 : 0));
        dest.writeByte((byte) (this.isNewBleLibDevice ? 1 : 0));
        // writeValue stores a type tag ahead of the value, so a null accuracy or display type is
        // written and read back as null. A non-null value must be of a kind Parcel.writeValue can
        // write.
        dest.writeValue(this.deviceAccuracy);
        dest.writeValue(this.displayType);
    }

    /**
     * Android finds this public static field by name when unparcelling. newArray only allocates a
     * null-filled array for typed array reads.
     */
    public static final Creator<QNBleCheckScaleDevice> CREATOR = new Creator<QNBleCheckScaleDevice>() {
        @Override
        public QNBleCheckScaleDevice createFromParcel(Parcel source) {
            return new QNBleCheckScaleDevice(source);
        }

        @Override
        public QNBleCheckScaleDevice[] newArray(int size) {
            return new QNBleCheckScaleDevice[size];
        }
    };

    /**
     * Must read in exactly the order writeToParcel writes, since a mismatch shifts every later
     * read. deviceAccuracy and displayType are read last, as writeToParcel writes them.
     */
    protected QNBleCheckScaleDevice(Parcel in) {
        // readString gives back null wherever a null string was written, so mac, bleName and
        // modelId may be null after unparcelling.
        this.mac = in.readString();
        this.bleName = in.readString();
        this.modelId = in.readString();
        this.supportMeasureBodyfat = in.readByte() != 0;
        this.isNewBleLibDevice = in.readByte() != 0;
        // The class loader lets readValue resolve a stored value's class. The cast throws
        // ClassCastException if the stored value is of another type.
        this.deviceAccuracy = (QNBleCheckDeviceAccuracy) in.readValue(QNBleCheckDeviceAccuracy.class.getClassLoader());
        this.displayType = (QNVaScaleDisplayType) in.readValue(QNVaScaleDisplayType.class.getClassLoader());
    }

}
