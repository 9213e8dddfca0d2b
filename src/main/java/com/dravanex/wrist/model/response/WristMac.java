package com.dravanex.wrist.model.response;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The mac address that the band reports.
 */
public class WristMac extends BaseResponseData implements Parcelable {
    private String mac;

    public WristMac() {
    }

    protected WristMac(Parcel in) {
        super(in);
        mac = in.readString();
    }

    public static final Creator<WristMac> CREATOR = new Creator<WristMac>() {
        @Override
        public WristMac createFromParcel(Parcel in) {
            return new WristMac(in);
        }

        @Override
        public WristMac[] newArray(int size) {
            return new WristMac[size];
        }
    };

    public String getMac() {
        return mac;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(mac);
    }

    @Override
    public String toString() {
        return "WristMac{" +
                "mac=" + mac +
                '}';
    }
}
