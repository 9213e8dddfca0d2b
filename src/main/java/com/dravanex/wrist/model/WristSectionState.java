package com.dravanex.wrist.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * All settings of a newer band sent in one command (user, units, goal and switches).
 */
public class WristSectionState implements Parcelable {
    private int age;
    private int gender;
    private int height;
    private double weight;
    // 时间制
    private int timeUnit;
    // 语言
    private int languageUnit;
    // 单位
    private int weightUnit;
    // 运动目标
    private int sportGoal;
    private boolean enableAutoHeart;
    private boolean enableRecognition;
    private boolean enableLost;
    private boolean enableFind;

    public WristSectionState() {
    }

    protected WristSectionState(Parcel in) {
        age = in.readInt();
        gender = in.readInt();
        height = in.readInt();
        weight = in.readDouble();
        timeUnit = in.readInt();
        languageUnit = in.readInt();
        weightUnit = in.readInt();
        sportGoal = in.readInt();
        enableAutoHeart = in.readByte() != 0;
        enableRecognition = in.readByte() != 0;
        enableLost = in.readByte() != 0;
        enableFind = in.readByte() != 0;
    }

    public static final Creator<WristSectionState> CREATOR = new Creator<WristSectionState>() {
        @Override
        public WristSectionState createFromParcel(Parcel in) {
            return new WristSectionState(in);
        }

        @Override
        public WristSectionState[] newArray(int size) {
            return new WristSectionState[size];
        }
    };

    public int getAge() {
        return age;
    }

    public void setAge(int age) {
        this.age = age;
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

    public int getTimeUnit() {
        return timeUnit;
    }

    public void setTimeUnit(int timeUnit) {
        this.timeUnit = timeUnit;
    }

    public int getLanguageUnit() {
        return languageUnit;
    }

    public void setLanguageUnit(int languageUnit) {
        this.languageUnit = languageUnit;
    }

    public int getWeightUnit() {
        return weightUnit;
    }

    public void setWeightUnit(int weightUnit) {
        this.weightUnit = weightUnit;
    }

    public int getSportGoal() {
        return sportGoal;
    }

    public void setSportGoal(int sportGoal) {
        this.sportGoal = sportGoal;
    }

    public boolean getEnableAutoHeart() {
        return enableAutoHeart;
    }

    public void setEnableAutoHeart(boolean enableAutoHeart) {
        this.enableAutoHeart = enableAutoHeart;
    }

    public boolean getEnableRecognition() {
        return enableRecognition;
    }

    public void setEnableRecognition(boolean enableRecognition) {
        this.enableRecognition = enableRecognition;
    }

    public boolean getEnableLost() {
        return enableLost;
    }

    public void setEnableLost(boolean enableLost) {
        this.enableLost = enableLost;
    }

    public boolean getEnableFind() {
        return enableFind;
    }

    public void setEnableFind(boolean enableFind) {
        this.enableFind = enableFind;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(age);
        dest.writeInt(gender);
        dest.writeInt(height);
        dest.writeDouble(weight);
        dest.writeInt(timeUnit);
        dest.writeInt(languageUnit);
        dest.writeInt(weightUnit);
        dest.writeInt(sportGoal);
        dest.writeByte((byte) (enableAutoHeart ? 1 : 0));
        dest.writeByte((byte) (enableRecognition ? 1 : 0));
        dest.writeByte((byte) (enableLost ? 1 : 0));
        dest.writeByte((byte) (enableFind ? 1 : 0));
    }

    @Override
    public String toString() {
        return "WristSectionState{" +
                "age=" + age +
                ", gender=" + gender +
                ", height=" + height +
                ", weight=" + weight +
                ", timeUnit=" + timeUnit +
                ", languageUnit=" + languageUnit +
                ", weightUnit=" + weightUnit +
                ", sportGoal=" + sportGoal +
                ", enableAutoHeart=" + enableAutoHeart +
                ", enableRecognition=" + enableRecognition +
                ", enableLost=" + enableLost +
                ", enableFind=" + enableFind +
                '}';
    }
}
