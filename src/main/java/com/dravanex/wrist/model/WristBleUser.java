package com.dravanex.wrist.model;

import android.os.Parcel;
import android.os.Parcelable;
import java.util.Date;

/**
 * The user that the wristband computes calories and distance for.
 */
public class WristBleUser implements Parcelable {
    // 用户ID
    private String userId;
    // 生日
    private Date birthday;
    // 性别 1男 0女
    private int gender;
    // 身高 cm
    private int height;
    // 体重 kg
    private double weight;

    public WristBleUser() {
    }

    protected WristBleUser(Parcel in) {
        userId = in.readString();
        long birthdayMillis = in.readLong();
        birthday = birthdayMillis == -1 ? null : new Date(birthdayMillis);
        gender = in.readInt();
        height = in.readInt();
        weight = in.readDouble();
    }

    public static final Creator<WristBleUser> CREATOR = new Creator<WristBleUser>() {
        @Override
        public WristBleUser createFromParcel(Parcel in) {
            return new WristBleUser(in);
        }

        @Override
        public WristBleUser[] newArray(int size) {
            return new WristBleUser[size];
        }
    };

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public Date getBirthday() {
        return birthday;
    }

    public void setBirthday(Date birthday) {
        this.birthday = birthday;
    }

    public int getGender() {
        return gender;
    }

    public void setGender(int gender) {
        this.gender = gender;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public double getWeight() {
        return weight;
    }

    public void setWeight(double weight) {
        this.weight = weight;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(userId);
        dest.writeLong(birthday == null ? -1 : birthday.getTime());
        dest.writeInt(gender);
        dest.writeInt(height);
        dest.writeDouble(weight);
    }

    @Override
    public String toString() {
        return "WristBleUser{" +
                "userId=" + userId +
                ", birthday=" + birthday +
                ", gender=" + gender +
                ", height=" + height +
                ", weight=" + weight +
                '}';
    }
}
