/*
 * Describes a user of a height device by MAC, gender, user ID and an int HeightType, and moves it
 * across Android Parcels. The three-argument constructor leaves HeightType at 0, and the
 * no-argument one leaves every field null or 0. writeToParcel and the Parcel constructor keep one
 * order (mac, gender, userId, HeightType), and both must change together.
 */
package com.dravanex.qnheightdecoder.model;

import android.os.Parcel;
import android.os.Parcelable;

public class HeightUser implements Parcelable {
    private String mac;
    private int gender;
    private String userId;

    /**
     * Stays 0 on every construction path unless setHeightType or a Parcel supplies another value.
     */
    private int HeightType = 0;

    public HeightUser(String mac, int gender, String userId) {
        this.mac = mac;
        this.gender = gender;
        this.userId = userId;
    }

    public int getGender() {
        return gender;
    }

    public int getHeightType() {
        return HeightType;
    }

    public String getMac() {
        return mac;
    }

    public String getUserId() {
        return userId;
    }

    public void setGender(int gender) {
        this.gender = gender;
    }

    public void setHeightType(int heightType) {
        HeightType = heightType;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    @Override
    public String toString() {
        return "HeightUser{" +
                "mac='" + mac + '\'' +
                ", gender=" + gender +
                ", userId='" + userId + '\'' +
                ", HeightType=" + HeightType +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.mac);
        dest.writeInt(this.gender);
        dest.writeString(this.userId);
        // HeightType is written last and read last; reordering only one side would shift every
        // value after it.
        dest.writeInt(this.HeightType);
    }

    public HeightUser() {
    }

    protected HeightUser(Parcel in) {
        this.mac = in.readString();
        this.gender = in.readInt();
        this.userId = in.readString();
        this.HeightType = in.readInt();
    }

    public static final Parcelable.Creator<HeightUser> CREATOR = new Parcelable.Creator<HeightUser>() {
        @Override
        public HeightUser createFromParcel(Parcel source) {
            return new HeightUser(source);
        }

        @Override
        public HeightUser[] newArray(int size) {
            return new HeightUser[size];
        }
    };
}
