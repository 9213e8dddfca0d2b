/*
 * Holds a user id, a mac string, an int index and an int key, each mapped by Gson to the JSON key
 * named in its SerializedName. The same four values go into a Parcel in the order user_id, mac,
 * index, key. writeToParcel and the Parcel constructor must agree on that order, because Parcel
 * values carry no names.
 */
package com.yolanda.health.qingniuplus.device.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class UploadScaleUserBean implements Parcelable {
    @SerializedName("user_id")
    private String user_id;
    @SerializedName("mac")
    private String mac;
    /**
     * If the index or key entry is missing from the JSON, that int stays 0, so a 0 here cannot be
     * told apart from an absent value.
     */
    @SerializedName("index")
    private int index;
    @SerializedName("key")
    private int key;

    public int getIndex() {
        return index;
    }

    public int getKey() {
        return key;
    }

    public String getMac() {
        return mac;
    }

    public String getUser_id() {
        return user_id;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public void setKey(int key) {
        this.key = key;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }


    /**
     * Gson can build the object through this no-argument constructor and then fill in only the
     * keys present in the JSON.
     */
    public UploadScaleUserBean() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The two strings go before the two ints; the constructor below reads them back in the
        // same order.
        dest.writeString(this.user_id);
        dest.writeString(this.mac);
        dest.writeInt(this.index);
        dest.writeInt(this.key);
    }

    /**
     * If a field were added to writeToParcel but not here, every value read after it would be
     * shifted.
     */
    protected UploadScaleUserBean(Parcel in) {
        this.user_id = in.readString();
        this.mac = in.readString();
        this.index = in.readInt();
        this.key = in.readInt();
    }

    /**
     * Android finds this static field by the name CREATOR and uses it to rebuild
     * UploadScaleUserBean objects and arrays from a Parcel.
     */
    public static final Creator<UploadScaleUserBean> CREATOR = new Creator<UploadScaleUserBean>() {
        @Override
        public UploadScaleUserBean createFromParcel(Parcel source) {
            return new UploadScaleUserBean(source);
        }

        @Override
        public UploadScaleUserBean[] newArray(int size) {
            return new UploadScaleUserBean[size];
        }
    };
}
