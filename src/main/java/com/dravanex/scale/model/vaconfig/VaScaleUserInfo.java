package com.dravanex.scale.model.vaconfig;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A user stored on a VA scale (reply to the user-list read).
 */
public class VaScaleUserInfo implements Parcelable {
    private int index;
    private int key;
    /** As the scale stores it. */
    private int genderFromScaleData;
    private int age;
    /** cm */
    private double height;
    private int algorithmScaleData;
    private int fatGrade;
    private int algorithmBodyAge;
    /** kg */
    private double weight;

    public VaScaleUserInfo() {
    }

    protected VaScaleUserInfo(Parcel in) {
        index = in.readInt();
        key = in.readInt();
        genderFromScaleData = in.readInt();
        age = in.readInt();
        height = in.readDouble();
        algorithmScaleData = in.readInt();
        fatGrade = in.readInt();
        algorithmBodyAge = in.readInt();
        weight = in.readDouble();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(index);
        dest.writeInt(key);
        dest.writeInt(genderFromScaleData);
        dest.writeInt(age);
        dest.writeDouble(height);
        dest.writeInt(algorithmScaleData);
        dest.writeInt(fatGrade);
        dest.writeInt(algorithmBodyAge);
        dest.writeDouble(weight);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<VaScaleUserInfo> CREATOR = new Creator<VaScaleUserInfo>() {
        @Override
        public VaScaleUserInfo createFromParcel(Parcel in) {
            return new VaScaleUserInfo(in);
        }

        @Override
        public VaScaleUserInfo[] newArray(int size) {
            return new VaScaleUserInfo[size];
        }
    };

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public int getKey() {
        return key;
    }

    public void setKey(int key) {
        this.key = key;
    }

    public int getGenderFromScaleData() {
        return genderFromScaleData;
    }

    public void setGenderFromScaleData(int genderFromScaleData) {
        this.genderFromScaleData = genderFromScaleData;
    }

    public int getAge() {
        return age;
    }

    public void setAge(int age) {
        this.age = age;
    }

    public double getHeight() {
        return height;
    }

    public void setHeight(double height) {
        this.height = height;
    }

    public int getAlgorithmScaleData() {
        return algorithmScaleData;
    }

    public void setAlgorithmScaleData(int algorithmScaleData) {
        this.algorithmScaleData = algorithmScaleData;
    }

    public int getFatGrade() {
        return fatGrade;
    }

    public void setFatGrade(int fatGrade) {
        this.fatGrade = fatGrade;
    }

    public int getAlgorithmBodyAge() {
        return algorithmBodyAge;
    }

    public void setAlgorithmBodyAge(int algorithmBodyAge) {
        this.algorithmBodyAge = algorithmBodyAge;
    }

    public double getWeight() {
        return weight;
    }

    public void setWeight(double weight) {
        this.weight = weight;
    }

    @Override
    public String toString() {
        return "VaScaleUserInfo{" + "index=" + index + ", " + "key=" + key + ", " + "genderFromScaleData=" + genderFromScaleData + ", " + "age=" + age + ", " + "height=" + height + ", " + "algorithmScaleData=" + algorithmScaleData + ", " + "fatGrade=" + fatGrade + ", " + "algorithmBodyAge=" + algorithmBodyAge + ", " + "weight=" + weight + "}";
    }
}
