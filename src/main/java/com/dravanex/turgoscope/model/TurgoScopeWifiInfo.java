package com.dravanex.turgoscope.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A Wi-Fi network seen by the monitor (name and signal), or the setup sent to it (name, password,
 * server, FOTA address and encryption key).
 */
public class TurgoScopeWifiInfo implements Parcelable {
    private String wifiName;
    private String wifiPassword;
    private String serverUrl;
    private String fotaUrl;
    private String encryptionKey;
    private int rssi;

    public TurgoScopeWifiInfo() {
    }

    protected TurgoScopeWifiInfo(Parcel in) {
        wifiName = in.readString();
        wifiPassword = in.readString();
        serverUrl = in.readString();
        fotaUrl = in.readString();
        encryptionKey = in.readString();
        rssi = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(wifiName);
        dest.writeString(wifiPassword);
        dest.writeString(serverUrl);
        dest.writeString(fotaUrl);
        dest.writeString(encryptionKey);
        dest.writeInt(rssi);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<TurgoScopeWifiInfo> CREATOR = new Creator<TurgoScopeWifiInfo>() {
        @Override
        public TurgoScopeWifiInfo createFromParcel(Parcel in) {
            return new TurgoScopeWifiInfo(in);
        }

        @Override
        public TurgoScopeWifiInfo[] newArray(int size) {
            return new TurgoScopeWifiInfo[size];
        }
    };

    public String getWifiName() {
        return wifiName;
    }

    public void setWifiName(String wifiName) {
        this.wifiName = wifiName;
    }

    public String getWifiPassword() {
        return wifiPassword;
    }

    public void setWifiPassword(String wifiPassword) {
        this.wifiPassword = wifiPassword;
    }

    public String getServerUrl() {
        return serverUrl;
    }

    public void setServerUrl(String serverUrl) {
        this.serverUrl = serverUrl;
    }

    public String getFotaUrl() {
        return fotaUrl;
    }

    public void setFotaUrl(String fotaUrl) {
        this.fotaUrl = fotaUrl;
    }

    public String getEncryptionKey() {
        return encryptionKey;
    }

    public void setEncryptionKey(String encryptionKey) {
        this.encryptionKey = encryptionKey;
    }

    public int getRssi() {
        return rssi;
    }

    public void setRssi(int rssi) {
        this.rssi = rssi;
    }
}
