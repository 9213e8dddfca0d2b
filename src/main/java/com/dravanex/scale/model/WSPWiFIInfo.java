package com.dravanex.scale.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A Wi-Fi network a Wi-Fi scale found when asked to search: its name and signal strength (dBm).
 */
public class WSPWiFIInfo implements Parcelable {
    private String wifiName;
    private int rssi;

    public WSPWiFIInfo() {
    }

    public WSPWiFIInfo(String wifiName, int rssi) {
        this.wifiName = wifiName;
        this.rssi = rssi;
    }

    protected WSPWiFIInfo(Parcel in) {
        wifiName = in.readString();
        rssi = in.readInt();
    }

    public String getWifiName() {
        return wifiName;
    }

    public void setWifiName(String wifiName) {
        this.wifiName = wifiName;
    }

    public int getRssi() {
        return rssi;
    }

    public void setRssi(int rssi) {
        this.rssi = rssi;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(wifiName);
        dest.writeInt(rssi);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<WSPWiFIInfo> CREATOR = new Creator<WSPWiFIInfo>() {
        @Override
        public WSPWiFIInfo createFromParcel(Parcel in) {
            return new WSPWiFIInfo(in);
        }

        @Override
        public WSPWiFIInfo[] newArray(int size) {
            return new WSPWiFIInfo[size];
        }
    };

    @Override
    public String toString() {
        return "WSPWiFIInfo{wifiName='" + wifiName + "', rssi=" + rssi + '}';
    }
}
