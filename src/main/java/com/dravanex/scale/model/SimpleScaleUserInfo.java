package com.dravanex.scale.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The user a stored record was measured for, as the scale keeps it: gender (scale byte 0 male,
 * 1 female, stored as 1 male, 0 female like BleUser), age, height in cm and algorithm.
 */
public class SimpleScaleUserInfo implements Parcelable {
    private int gender;
    private int age;
    private double height;
    private int algorithm;

    public SimpleScaleUserInfo() {
    }

    protected SimpleScaleUserInfo(Parcel in) {
        gender = in.readInt();
        age = in.readInt();
        height = in.readDouble();
        algorithm = in.readInt();
    }

    /** The scale sends 0 for a male user (BleUser gender 1) and 1 for a female one. */
    public void setGenderFromScaleData(int scaleGender) {
        this.gender = scaleGender == 0 ? 1 : 0;
    }

    public int getGender() { return gender; }
    public void setGender(int gender) { this.gender = gender; }
    public int getAge() { return age; }
    public void setAge(int age) { this.age = age; }
    public double getHeight() { return height; }
    public void setHeight(double height) { this.height = height; }
    public int getAlgorithm() { return algorithm; }
    public void setAlgorithmScaleData(int algorithm) { this.algorithm = algorithm; }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(gender);
        dest.writeInt(age);
        dest.writeDouble(height);
        dest.writeInt(algorithm);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<SimpleScaleUserInfo> CREATOR = new Creator<SimpleScaleUserInfo>() {
        @Override
        public SimpleScaleUserInfo createFromParcel(Parcel in) {
            return new SimpleScaleUserInfo(in);
        }

        @Override
        public SimpleScaleUserInfo[] newArray(int size) {
            return new SimpleScaleUserInfo[size];
        }
    };
}
