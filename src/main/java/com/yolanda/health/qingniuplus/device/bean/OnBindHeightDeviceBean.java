/*
 * Describes one bound height meter as read by Gson (model, name, MAC, bind time, count, Wi-Fi
 * name, device name and the height_meter_id value) and moves it through Android Parcels.
 * writeToParcel and the Parcel constructor share one fixed field order. CREATOR ties them together
 * so lists of these objects can be rebuilt, as the height-device list bean in this package does.
 */
package com.yolanda.health.qingniuplus.device.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class OnBindHeightDeviceBean implements Parcelable {

    @SerializedName("internal_model")
    private String internalModel;
    @SerializedName("scale_name")
    private String scaleName;
    @SerializedName("mac")
    private String mac;
    /**
     * The bind time is a long written with writeLong, while count is an int, so the two take
     * different sizes in the parcel.
     */
    @SerializedName("bind_timestamp")
    private long bindTimestamp;
    @SerializedName("count")
    private int count;
    @SerializedName("wifi_name")
    private String wifiName;
    @SerializedName("device_name")
    private String deviceName;
    /**
     * The JSON key height_meter_id is stored under the field name veldeRelId, so Gson reads and
     * writes the key, not the field name.
     */
    @SerializedName("height_meter_id")
    private String veldeRelId;

    public long getBindTimestamp() {
        return bindTimestamp;
    }

    public int getCount() {
        return count;
    }

    public String getDeviceName() {
        return deviceName;
    }

    public String getVeldeRelId() {
        return veldeRelId;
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

    public void setBindTimestamp(long bindTimestamp) {
        this.bindTimestamp = bindTimestamp;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }

    public void setVeldeRelId(String veldeRelId) {
        this.veldeRelId = veldeRelId;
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

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order here is the parcel contract: three Strings, a long, an int, then three more
        // Strings. The constructor below must read in this same sequence; reading count before
        // bindTimestamp, for example, would pair the wrong bytes with each field.
        dest.writeString(this.internalModel);
        dest.writeString(this.scaleName);
        dest.writeString(this.mac);
        dest.writeLong(this.bindTimestamp);
        dest.writeInt(this.count);
        dest.writeString(this.wifiName);
        dest.writeString(this.deviceName);
        dest.writeString(this.veldeRelId);
    }

    public OnBindHeightDeviceBean() {
    }

    /**
     * Called by CREATOR; Strings that were null when written with writeString come back as null.
     */
    protected OnBindHeightDeviceBean(Parcel in) {
        this.internalModel = in.readString();
        this.scaleName = in.readString();
        this.mac = in.readString();
        this.bindTimestamp = in.readLong();
        this.count = in.readInt();
        this.wifiName = in.readString();
        this.deviceName = in.readString();
        this.veldeRelId = in.readString();
    }

    /**
     * A public static field, so Parcel and createTypedArrayList can find it when rebuilding these
     * objects.
     */
    public static final Parcelable.Creator<OnBindHeightDeviceBean> CREATOR = new Parcelable.Creator<OnBindHeightDeviceBean>() {
        @Override
        public OnBindHeightDeviceBean createFromParcel(Parcel source) {
            return new OnBindHeightDeviceBean(source);
        }

        @Override
        public OnBindHeightDeviceBean[] newArray(int size) {
            return new OnBindHeightDeviceBean[size];
        }
    };
}
