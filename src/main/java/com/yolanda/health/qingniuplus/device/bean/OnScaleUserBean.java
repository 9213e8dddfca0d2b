/*
 * Links a scale user record to a user and a device: two string ids, a MAC, and int index and key
 * values, each from its snake_case JSON key. toString prints all five fields, and parceling moves
 * three strings and then two ints in one fixed order. OnScaleUserListBean carries instances of
 * this class in its scale_users list and parcels them with this class's CREATOR.
 */
package com.yolanda.health.qingniuplus.device.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class OnScaleUserBean implements Parcelable {

    @SerializedName("scale_user_id")
    private String scaleUserId;
    @SerializedName("user_id")
    private String userId;
    @SerializedName("mac")
    private String mac;
    /**
     * index and key are raw ints; a response missing either key leaves 0, which the bean cannot
     * tell apart from a real 0.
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

    public String getScaleUserId() {
        return scaleUserId;
    }

    public String getUserId() {
        return userId;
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

    public void setScaleUserId(String scaleUserId) {
        this.scaleUserId = scaleUserId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    /**
     * Strings are wrapped in single quotes even when null, so a null userId prints as
     * userId='null'.
     */
    @Override
    public String toString() {
        return "OnScaleUserBean{" +
                "scaleUserId='" + scaleUserId + '\'' +
                ", userId='" + userId + '\'' +
                ", mac='" + mac + '\'' +
                ", index=" + index +
                ", key=" + key +
                '}';
    }

    public OnScaleUserBean() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Order is scaleUserId, userId, mac, index, key; the Parcel constructor must read in
        // exactly this sequence.
        dest.writeString(this.scaleUserId);
        dest.writeString(this.userId);
        dest.writeString(this.mac);
        dest.writeInt(this.index);
        dest.writeInt(this.key);
    }

    /**
     * Reads in write order; a null string written above comes back as null.
     */
    protected OnScaleUserBean(Parcel in) {
        this.scaleUserId = in.readString();
        this.userId = in.readString();
        this.mac = in.readString();
        this.index = in.readInt();
        this.key = in.readInt();
    }

    /**
     * OnScaleUserListBean passes this CREATOR to createTypedArrayList to rebuild each list entry.
     */
    public static final Creator<OnScaleUserBean> CREATOR = new Creator<OnScaleUserBean>() {
        @Override
        public OnScaleUserBean createFromParcel(Parcel source) {
            return new OnScaleUserBean(source);
        }

        @Override
        public OnScaleUserBean[] newArray(int size) {
            return new OnScaleUserBean[size];
        }
    };
}
