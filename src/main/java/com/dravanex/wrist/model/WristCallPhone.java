package com.dravanex.wrist.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * An incoming call shown on the band.
 */
public class WristCallPhone implements Parcelable {
    // 来电号码
    private String userPhone;
    // 联系人
    private String userName;

    public WristCallPhone() {
    }

    protected WristCallPhone(Parcel in) {
        userPhone = in.readString();
        userName = in.readString();
    }

    public static final Creator<WristCallPhone> CREATOR = new Creator<WristCallPhone>() {
        @Override
        public WristCallPhone createFromParcel(Parcel in) {
            return new WristCallPhone(in);
        }

        @Override
        public WristCallPhone[] newArray(int size) {
            return new WristCallPhone[size];
        }
    };

    public String getUserPhone() {
        return userPhone;
    }

    public void setUserPhone(String userPhone) {
        this.userPhone = userPhone;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(userPhone);
        dest.writeString(userName);
    }

    @Override
    public String toString() {
        return "WristCallPhone{" +
                "userPhone=" + userPhone +
                ", userName=" + userName +
                '}';
    }
}
