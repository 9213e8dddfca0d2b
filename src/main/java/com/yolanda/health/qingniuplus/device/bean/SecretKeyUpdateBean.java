/*
 * Pairs a mac string with a secret_key string and sends them through a Parcel as two strings, mac
 * first. Unlike the other beans here, it has no SerializedName annotations.
 */
package com.yolanda.health.qingniuplus.device.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class SecretKeyUpdateBean implements Parcelable {
    private String mac;

    /**
     * The field name uses snake_case, and its getter and setter keep that same spelling.
     */
    private String secret_key;

    public String getMac() {
        return mac;
    }

    public String getSecret_key() {
        return secret_key;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }

    public void setSecret_key(String secret_key) {
        this.secret_key = secret_key;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The protected constructor reads mac first and then secret_key, so the two writes must
        // stay in this order.
        dest.writeString(this.mac);
        dest.writeString(this.secret_key);
    }

    public SecretKeyUpdateBean() {
    }

    protected SecretKeyUpdateBean(Parcel in) {
        this.mac = in.readString();
        this.secret_key = in.readString();
    }

    /**
     * Android finds this static field by the name CREATOR and uses it to rebuild
     * SecretKeyUpdateBean objects from a Parcel.
     */
    public static final Creator<SecretKeyUpdateBean> CREATOR = new Creator<SecretKeyUpdateBean>() {
        @Override
        public SecretKeyUpdateBean createFromParcel(Parcel source) {
            return new SecretKeyUpdateBean(source);
        }

        @Override
        public SecretKeyUpdateBean[] newArray(int size) {
            return new SecretKeyUpdateBean[size];
        }
    };
}
