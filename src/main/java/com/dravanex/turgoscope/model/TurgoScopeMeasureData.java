package com.dravanex.turgoscope.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.dravanex.turgoscope.constant.MeasureError;
import com.dravanex.turgoscope.constant.PressureJudgment;
import com.dravanex.turgoscope.constant.PressureUnit;
import com.dravanex.turgoscope.constant.TurgoScopeMeasureDataType;

/**
 * One blood-pressure record: live result (0x10) or stored record (0x23).
 */
public class TurgoScopeMeasureData implements Parcelable {
    private TurgoScopeMeasureDataType dataType;
    private int deviceUserIndex;
    /** Seconds since the epoch (UTC). */
    private long measureTime;
    private PressureUnit unit;
    private double systolicPressure;
    private double diastolicPressure;
    private int heartRate;
    private PressureJudgment judgment;
    private MeasureError measureError;
    private int storageTotalCount;
    private int curStorageIndex;

    public TurgoScopeMeasureData() {
    }

    protected TurgoScopeMeasureData(Parcel in) {
        dataType = (TurgoScopeMeasureDataType) in.readSerializable();
        deviceUserIndex = in.readInt();
        measureTime = in.readLong();
        unit = (PressureUnit) in.readSerializable();
        systolicPressure = in.readDouble();
        diastolicPressure = in.readDouble();
        heartRate = in.readInt();
        judgment = (PressureJudgment) in.readSerializable();
        measureError = (MeasureError) in.readSerializable();
        storageTotalCount = in.readInt();
        curStorageIndex = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeSerializable(dataType);
        dest.writeInt(deviceUserIndex);
        dest.writeLong(measureTime);
        dest.writeSerializable(unit);
        dest.writeDouble(systolicPressure);
        dest.writeDouble(diastolicPressure);
        dest.writeInt(heartRate);
        dest.writeSerializable(judgment);
        dest.writeSerializable(measureError);
        dest.writeInt(storageTotalCount);
        dest.writeInt(curStorageIndex);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<TurgoScopeMeasureData> CREATOR = new Creator<TurgoScopeMeasureData>() {
        @Override
        public TurgoScopeMeasureData createFromParcel(Parcel in) {
            return new TurgoScopeMeasureData(in);
        }

        @Override
        public TurgoScopeMeasureData[] newArray(int size) {
            return new TurgoScopeMeasureData[size];
        }
    };

    public TurgoScopeMeasureDataType getDataType() {
        return dataType;
    }

    public void setDataType(TurgoScopeMeasureDataType dataType) {
        this.dataType = dataType;
    }

    public int getDeviceUserIndex() {
        return deviceUserIndex;
    }

    public void setDeviceUserIndex(int deviceUserIndex) {
        this.deviceUserIndex = deviceUserIndex;
    }

    public long getMeasureTime() {
        return measureTime;
    }

    public void setMeasureTime(long measureTime) {
        this.measureTime = measureTime;
    }

    public PressureUnit getUnit() {
        return unit;
    }

    public void setUnit(PressureUnit unit) {
        this.unit = unit;
    }

    public double getSystolicPressure() {
        return systolicPressure;
    }

    public void setSystolicPressure(double systolicPressure) {
        this.systolicPressure = systolicPressure;
    }

    public double getDiastolicPressure() {
        return diastolicPressure;
    }

    public void setDiastolicPressure(double diastolicPressure) {
        this.diastolicPressure = diastolicPressure;
    }

    public int getHeartRate() {
        return heartRate;
    }

    public void setHeartRate(int heartRate) {
        this.heartRate = heartRate;
    }

    public PressureJudgment getJudgment() {
        return judgment;
    }

    public void setJudgment(PressureJudgment judgment) {
        this.judgment = judgment;
    }

    public MeasureError getMeasureError() {
        return measureError;
    }

    public void setMeasureError(MeasureError measureError) {
        this.measureError = measureError;
    }

    public int getStorageTotalCount() {
        return storageTotalCount;
    }

    public void setStorageTotalCount(int storageTotalCount) {
        this.storageTotalCount = storageTotalCount;
    }

    public int getCurStorageIndex() {
        return curStorageIndex;
    }

    public void setCurStorageIndex(int curStorageIndex) {
        this.curStorageIndex = curStorageIndex;
    }

    @Override
    public String toString() {
        return "TurgoScopeMeasureData{dataType=" + dataType + ", systolic=" + systolicPressure + ", diastolic="
                + diastolicPressure + ", heartRate=" + heartRate + ", unit=" + unit + ", judgment=" + judgment + '}';
    }
}
