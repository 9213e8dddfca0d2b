package com.dravanex.struct.brivolio.model;

import android.os.Parcel;
import android.os.Parcelable;
import com.dravanex.struct.brivolio.constant.SlimUserType;

/**
 * A user stored on the slim scale, as it reports it.
 */
public class BrivoLioUserInfo implements Parcelable {
    private int index;
    private int key;
    private int genderFromScaleData;
    private int age;
    /** cm */
    private double height;
    private int algorithmScaleData;
    private int fatGrade;
    private double baseWeight;
    private SlimUserType userType;
    private double prePregnancyWeight;
    /** Seconds; 0 when unset. */
    private long pregnancyTime;
    private SlimWeightConfig slimWeightConfig;

    public BrivoLioUserInfo() {
    }

    protected BrivoLioUserInfo(Parcel in) {
        index = in.readInt();
        key = in.readInt();
        genderFromScaleData = in.readInt();
        age = in.readInt();
        height = in.readDouble();
        algorithmScaleData = in.readInt();
        fatGrade = in.readInt();
        baseWeight = in.readDouble();
        userType = (SlimUserType) in.readSerializable();
        prePregnancyWeight = in.readDouble();
        pregnancyTime = in.readLong();
        slimWeightConfig = in.readParcelable(SlimWeightConfig.class.getClassLoader());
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
        dest.writeDouble(baseWeight);
        dest.writeSerializable(userType);
        dest.writeDouble(prePregnancyWeight);
        dest.writeLong(pregnancyTime);
        dest.writeParcelable(slimWeightConfig, flags);

    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<BrivoLioUserInfo> CREATOR = new Creator<BrivoLioUserInfo>() {
        @Override
        public BrivoLioUserInfo createFromParcel(Parcel in) {
            return new BrivoLioUserInfo(in);
        }

        @Override
        public BrivoLioUserInfo[] newArray(int size) {
            return new BrivoLioUserInfo[size];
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

    public double getBaseWeight() {
        return baseWeight;
    }

    public void setBaseWeight(double baseWeight) {
        this.baseWeight = baseWeight;
    }

    public SlimUserType getUserType() {
        return userType;
    }

    public void setUserType(SlimUserType userType) {
        this.userType = userType;
    }

    public double getPrePregnancyWeight() {
        return prePregnancyWeight;
    }

    public void setPrePregnancyWeight(double prePregnancyWeight) {
        this.prePregnancyWeight = prePregnancyWeight;
    }

    public long getPregnancyTime() {
        return pregnancyTime;
    }

    public void setPregnancyTime(long pregnancyTime) {
        this.pregnancyTime = pregnancyTime;
    }

    public SlimWeightConfig getSlimWeightConfig() {
        return slimWeightConfig;
    }

    public void setSlimWeightConfig(SlimWeightConfig slimWeightConfig) {
        this.slimWeightConfig = slimWeightConfig;
    }

    @Override
    public String toString() {
        return "BrivoLioUserInfo{" + "index=" + index + ", " + "key=" + key + ", " + "genderFromScaleData=" + genderFromScaleData + ", " + "age=" + age + ", " + "height=" + height + ", " + "algorithmScaleData=" + algorithmScaleData + ", " + "fatGrade=" + fatGrade + ", " + "baseWeight=" + baseWeight + ", " + "userType=" + userType + ", " + "prePregnancyWeight=" + prePregnancyWeight + ", " + "pregnancyTime=" + pregnancyTime + ", " + "slimWeightConfig=" + slimWeightConfig + "}";
    }
}
