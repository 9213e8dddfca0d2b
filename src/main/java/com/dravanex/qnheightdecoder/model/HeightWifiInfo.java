/*
 * Carries network settings for a device (wifiName, wifiPassword, serverUrl, fotaUrl, encryptionKey
 * and an int rssi) and moves them across Android Parcels. All string fields start null and rssi
 * starts at 0 until a setter or the Parcel constructor fills them. writeToParcel and the Parcel
 * constructor share one fixed order, five strings followed by the int, and must be changed
 * together.
 */
package com.dravanex.qnheightdecoder.model;

import android.os.Parcel;
import android.os.Parcelable;

public class HeightWifiInfo implements Parcelable {

    private String wifiName;
    private String wifiPassword;
    private String serverUrl;
    private String fotaUrl;
    private String encryptionKey;
    /**
     * A plain int, so an unset value cannot be told apart from a real reading of 0.
     */
    private int rssi;

    public HeightWifiInfo() {
    }

    public String getEncryptionKey() {
        return encryptionKey;
    }

    public String getFotaUrl() {
        return fotaUrl;
    }

    public int getRssi() {
        return rssi;
    }

    public String getServerUrl() {
        return serverUrl;
    }

    public String getWifiName() {
        return wifiName;
    }

    public String getWifiPassword() {
        return wifiPassword;
    }

    public void setEncryptionKey(String encryptionKey) {
        this.encryptionKey = encryptionKey;
    }

    public void setFotaUrl(String fotaUrl) {
        this.fotaUrl = fotaUrl;
    }

    public void setRssi(int rssi) {
        this.rssi = rssi;
    }

    public void setServerUrl(String serverUrl) {
        this.serverUrl = serverUrl;
    }

    public void setWifiName(String wifiName) {
        this.wifiName = wifiName;
    }

    public void setWifiPassword(String wifiPassword) {
        this.wifiPassword = wifiPassword;
    }

    /**
     * The returned text includes wifiPassword and encryptionKey verbatim, so anywhere this string
     * is printed, those values are printed too.
     */
    @Override
    public String toString() {
        return "HeightWifiInfo{" +
                "wifiName='" + wifiName + '\'' +
                ", wifiPassword='" + wifiPassword + '\'' +
                ", serverUrl='" + serverUrl + '\'' +
                ", fotaUrl='" + fotaUrl + '\'' +
                ", encryptionKey='" + encryptionKey + '\'' +
                ", rssi=" + rssi +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.wifiName);
        dest.writeString(this.wifiPassword);
        dest.writeString(this.serverUrl);
        dest.writeString(this.fotaUrl);
        dest.writeString(this.encryptionKey);
        dest.writeInt(this.rssi);
    }

    /**
     * Must read in writeToParcel's order; a mismatch would put strings into the wrong fields
     * without any error.
     */
    protected HeightWifiInfo(Parcel in) {
        this.wifiName = in.readString();
        this.wifiPassword = in.readString();
        this.serverUrl = in.readString();
        this.fotaUrl = in.readString();
        this.encryptionKey = in.readString();
        this.rssi = in.readInt();
    }

    public static final Parcelable.Creator<HeightWifiInfo> CREATOR = new Parcelable.Creator<HeightWifiInfo>() {
        @Override
        public HeightWifiInfo createFromParcel(Parcel source) {
            return new HeightWifiInfo(source);
        }

        @Override
        public HeightWifiInfo[] newArray(int size) {
            return new HeightWifiInfo[size];
        }
    };
}
