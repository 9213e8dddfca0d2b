/*
 * Carries a device model's scale name, internal model, MAC, Wi-Fi name and device name, filled by
 * Gson from the annotated keys, and passes them between Android components as a Parcel. All five
 * fields are Strings. writeToParcel writes them in declaration order and the Parcel constructor
 * reads them in that same order, so both must change together. With no readFromParcel method,
 * CREATOR always builds a fresh instance.
 */
package com.yolanda.health.qingniuplus.device.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * 设备型号
 */
public class BpgModelBean implements Parcelable {

    /**
     * 型号名称
     */
    @SerializedName("scale_name")
    private String scaleName;
    /**
     * 内部型号标识
     */
    @SerializedName("internal_model")
    private String internalModel;

    /**
     * mac地址
     */
    @SerializedName("mac")
    private String mac;

    /**
     * wifi名称
     */
    @SerializedName("wifi_name")
    private String wifiName;

    /**
     * 设备名称
     */
    @SerializedName("device_name")
    private String deviceName;

    public String getDeviceName() {
        return deviceName;
    }

    public String getInternalModel() {
        return internalModel;
    }

    public String getMac() {
        return mac;
    }

    public String getScaleName() {
        return scaleName;
    }

    public String getWifiName() {
        return wifiName;
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }

    public void setInternalModel(String internalModel) {
        this.internalModel = internalModel;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }

    public void setScaleName(String scaleName) {
        this.scaleName = scaleName;
    }

    public void setWifiName(String wifiName) {
        this.wifiName = wifiName;
    }

    /**
     * Inserts values without escaping; a null field appears as the quoted word null.
     */
    @Override
    public String toString() {
        return "{\"BpgModelBean\": {" +
                "\"scaleName\": \"" + scaleName + "\", " +
                "\"internalModel\": \"" + internalModel + "\", " +
                "\"mac\": \"" + mac + "\", " +
                "\"wifiName\": \"" + wifiName + "\", " +
                "\"deviceName\": \"" + deviceName + "\"}}";
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The Parcel constructor reads these by position, so a new field must be added at the same
     * place in both; null Strings survive the round trip as null.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.scaleName);
        dest.writeString(this.internalModel);
        dest.writeString(this.mac);
        dest.writeString(this.wifiName);
        dest.writeString(this.deviceName);
    }

    public BpgModelBean() {
    }

    protected BpgModelBean(Parcel in) {
        this.scaleName = in.readString();
        this.internalModel = in.readString();
        this.mac = in.readString();
        this.wifiName = in.readString();
        this.deviceName = in.readString();
    }

    /**
     * Looked up by name when a BpgModelBean is unparcelled; createFromParcel hands the Parcel to
     * the protected constructor.
     */
    public static final Parcelable.Creator<BpgModelBean> CREATOR = new Parcelable.Creator<BpgModelBean>() {
        @Override
        public BpgModelBean createFromParcel(Parcel source) {
            return new BpgModelBean(source);
        }

        @Override
        public BpgModelBean[] newArray(int size) {
            return new BpgModelBean[size];
        }
    };
}
