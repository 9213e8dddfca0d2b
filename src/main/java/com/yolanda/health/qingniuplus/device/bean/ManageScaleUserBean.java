/*
 * Wraps the scale_users list from a Gson response so it can pass through a Parcel as a single
 * object.
 */
package com.yolanda.health.qingniuplus.device.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class ManageScaleUserBean implements Parcelable {
    @SerializedName("scale_users")
    private List<ScaleUsersBean> scaleUsers;

    public List<ScaleUsersBean> getScaleUsers() {
        return scaleUsers;
    }

    public void setScaleUsers(List<ScaleUsersBean> scaleUsers) {
        this.scaleUsers = scaleUsers;
    }

    @Override
    public String toString() {
        return "ManageScaleUserBean{" +
                "scaleUsers=" + scaleUsers +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public ManageScaleUserBean() {
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeList stores each element through writeValue, which records the element's type
        // alongside its Parcelable data.
        dest.writeList(this.scaleUsers);
    }

    /**
     * Starts from a new ArrayList because readList appends into an existing list; ScaleUsersBean's
     * class loader lets Parcel find the element class by name.
     */
    protected ManageScaleUserBean(Parcel in) {
        this.scaleUsers = new ArrayList<ScaleUsersBean>();
        in.readList(this.scaleUsers, ScaleUsersBean.class.getClassLoader());
    }

    public static final Parcelable.Creator<ManageScaleUserBean> CREATOR = new Parcelable.Creator<ManageScaleUserBean>() {
        @Override
        public ManageScaleUserBean createFromParcel(Parcel source) {
            return new ManageScaleUserBean(source);
        }

        @Override
        public ManageScaleUserBean[] newArray(int size) {
            return new ManageScaleUserBean[size];
        }
    };
}
