/*
 * Wraps the scale_users list of OnScaleUserBean entries for Gson and parcels it as a typed list.
 */
package com.yolanda.health.qingniuplus.device.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class OnScaleUserListBean implements Parcelable {

    @SerializedName("scale_users")
    private List<OnScaleUserBean> scaleUsers;

    public List<OnScaleUserBean> getScaleUsers() {
        return scaleUsers;
    }

    public void setScaleUsers(List<OnScaleUserBean> scaleUsers) {
        this.scaleUsers = scaleUsers;
    }

    /**
     * For a standard List, the list's toString calls OnScaleUserBean.toString on each entry,
     * giving scaleUsers=[OnScaleUserBean{...}, ...].
     */
    @Override
    public String toString() {
        return "OnScaleUserListBean{" +
                "scaleUsers=" + scaleUsers +
                '}';
    }

    public OnScaleUserListBean() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeTypedList stores the count and then each entry's own fields, with no class name; a
        // null list is written as -1.
        dest.writeTypedList(this.scaleUsers);
    }

    protected OnScaleUserListBean(Parcel in) {
        // Must use OnScaleUserBean.CREATOR because no type tag is stored; a count of -1 yields
        // null, and a count of 0 yields an empty ArrayList.
        this.scaleUsers = in.createTypedArrayList(OnScaleUserBean.CREATOR);
    }

    public static final Creator<OnScaleUserListBean> CREATOR = new Creator<OnScaleUserListBean>() {
        @Override
        public OnScaleUserListBean createFromParcel(Parcel source) {
            return new OnScaleUserListBean(source);
        }

        @Override
        public OnScaleUserListBean[] newArray(int size) {
            return new OnScaleUserListBean[size];
        }
    };
}
