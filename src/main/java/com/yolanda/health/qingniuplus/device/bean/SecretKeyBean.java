/*
 * Wraps a single int that Gson maps from the JSON key "key". It goes into a Parcel as one int and
 * comes back the same way.
 */
package com.yolanda.health.qingniuplus.device.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class SecretKeyBean implements Parcelable{
    @SerializedName("key")
    private int key;

    public int getKey() {
        return key;
    }

    public void setKey(int key) {
        this.key = key;
    }

    /**
     * When Gson builds the object and "key" is missing, key stays 0.
     */
    public SecretKeyBean() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This is the only value in the parcel, and the constructor below reads it back as one
        // int.
        dest.writeInt(this.key);
    }

    protected SecretKeyBean(Parcel in) {
        this.key = in.readInt();
    }

    public static final Creator<SecretKeyBean> CREATOR = new Creator<SecretKeyBean>() {
        @Override
        public SecretKeyBean createFromParcel(Parcel source) {
            return new SecretKeyBean(source);
        }

        @Override
        public SecretKeyBean[] newArray(int size) {
            return new SecretKeyBean[size];
        }
    };
}
