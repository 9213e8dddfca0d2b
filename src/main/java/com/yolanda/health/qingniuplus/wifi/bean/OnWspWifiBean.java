/*
 * Holds three strings that Gson reads from JSON under snake_case keys, and carries them between
 * Android components as a Parcelable. The parcel constructor reads the strings back in the order
 * writeToParcel writes them: serverUrl, otaUrl, then secretKey. Any added field must go at the
 * same position on both sides. A key that is absent from the JSON leaves its field null, and the
 * field is then parceled as a null string.
 */
package com.yolanda.health.qingniuplus.wifi.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class OnWspWifiBean implements Parcelable {

    /**
     * The annotation binds the JSON key server_url to this field, which Gson needs because the key
     * and the field name differ; the same holds for the two fields below.
     */
    @SerializedName("server_url")
    private String serverUrl;

    @SerializedName("ota_url")
    private String otaUrl;

    @SerializedName("secret_key")
    private String secretKey;

    public String getOtaUrl() {
        return otaUrl;
    }

    public String getSecretKey() {
        return secretKey;
    }

    public String getServerUrl() {
        return serverUrl;
    }

    public void setOtaUrl(String otaUrl) {
        this.otaUrl = otaUrl;
    }

    public void setSecretKey(String secretKey) {
        this.secretKey = secretKey;
    }

    public void setServerUrl(String serverUrl) {
        this.serverUrl = serverUrl;
    }

    @Override
    public String toString() {
        return "OnWspWifiBean{" +
                "serverUrl='" + serverUrl + '\'' +
                ", otaUrl='" + otaUrl + '\'' +
                ", secretKey='" + secretKey + '\'' +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * This write order is the format the protected constructor reads; reordering either side would
     * swap values on the receiving end.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.serverUrl);
        dest.writeString(this.otaUrl);
        dest.writeString(this.secretKey);
    }

    public OnWspWifiBean() {
    }

    protected OnWspWifiBean(Parcel in) {
        this.serverUrl = in.readString();
        this.otaUrl = in.readString();
        this.secretKey = in.readString();
    }

    /**
     * The Android framework uses this to rebuild instances from a parcel; newArray only allocates
     * an array of nulls.
     */
    public static final Creator<OnWspWifiBean> CREATOR = new Creator<OnWspWifiBean>() {
        @Override
        public OnWspWifiBean createFromParcel(Parcel source) {
            return new OnWspWifiBean(source);
        }

        @Override
        public OnWspWifiBean[] newArray(int size) {
            return new OnWspWifiBean[size];
        }
    };
}
