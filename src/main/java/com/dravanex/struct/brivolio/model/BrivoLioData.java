package com.dravanex.struct.brivolio.model;

import android.os.Parcel;
import android.os.Parcelable;
import com.dravanex.struct.brivolio.constant.BrivoLioDataType;
import com.dravanex.struct.brivolio.constant.SlimWorkMode;

/**
 * One slim-scale measurement: weight (kg), the two resistances, the body-fat rate and BMI the scale computed, and the measurement time (s).
 */
public class BrivoLioData implements Parcelable {
    private BrivoLioDataType dataType;
    private int userIndex;
    /** Seconds since the epoch. */
    private long measureTime;
    private double weight;
    private int resistance50;
    private int resistance500;
    private double bodyFatRate;
    private double bmi;
    private SlimWorkMode workMode;
    private int measureCnt;

    public BrivoLioData() {
    }

    protected BrivoLioData(Parcel in) {
        dataType = (BrivoLioDataType) in.readSerializable();
        userIndex = in.readInt();
        measureTime = in.readLong();
        weight = in.readDouble();
        resistance50 = in.readInt();
        resistance500 = in.readInt();
        bodyFatRate = in.readDouble();
        bmi = in.readDouble();
        workMode = (SlimWorkMode) in.readSerializable();
        measureCnt = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeSerializable(dataType);
        dest.writeInt(userIndex);
        dest.writeLong(measureTime);
        dest.writeDouble(weight);
        dest.writeInt(resistance50);
        dest.writeInt(resistance500);
        dest.writeDouble(bodyFatRate);
        dest.writeDouble(bmi);
        dest.writeSerializable(workMode);
        dest.writeInt(measureCnt);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<BrivoLioData> CREATOR = new Creator<BrivoLioData>() {
        @Override
        public BrivoLioData createFromParcel(Parcel in) {
            return new BrivoLioData(in);
        }

        @Override
        public BrivoLioData[] newArray(int size) {
            return new BrivoLioData[size];
        }
    };

    public BrivoLioDataType getDataType() {
        return dataType;
    }

    public void setDataType(BrivoLioDataType dataType) {
        this.dataType = dataType;
    }

    public int getUserIndex() {
        return userIndex;
    }

    public void setUserIndex(int userIndex) {
        this.userIndex = userIndex;
    }

    public long getMeasureTime() {
        return measureTime;
    }

    public void setMeasureTime(long measureTime) {
        this.measureTime = measureTime;
    }

    public double getWeight() {
        return weight;
    }

    public void setWeight(double weight) {
        this.weight = weight;
    }

    public int getResistance50() {
        return resistance50;
    }

    public void setResistance50(int resistance50) {
        this.resistance50 = resistance50;
    }

    public int getResistance500() {
        return resistance500;
    }

    public void setResistance500(int resistance500) {
        this.resistance500 = resistance500;
    }

    public double getBodyFatRate() {
        return bodyFatRate;
    }

    public void setBodyFatRate(double bodyFatRate) {
        this.bodyFatRate = bodyFatRate;
    }

    public double getBmi() {
        return bmi;
    }

    public void setBmi(double bmi) {
        this.bmi = bmi;
    }

    public SlimWorkMode getWorkMode() {
        return workMode;
    }

    public void setWorkMode(SlimWorkMode workMode) {
        this.workMode = workMode;
    }

    public int getMeasureCnt() {
        return measureCnt;
    }

    public void setMeasureCnt(int measureCnt) {
        this.measureCnt = measureCnt;
    }

    @Override
    public String toString() {
        return "BrivoLioData{" + "dataType=" + dataType + ", " + "userIndex=" + userIndex + ", " + "measureTime=" + measureTime + ", " + "weight=" + weight + ", " + "resistance50=" + resistance50 + ", " + "resistance500=" + resistance500 + ", " + "bodyFatRate=" + bodyFatRate + ", " + "bmi=" + bmi + ", " + "workMode=" + workMode + ", " + "measureCnt=" + measureCnt + "}";
    }
}
