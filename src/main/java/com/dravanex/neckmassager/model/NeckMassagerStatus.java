package com.dravanex.neckmassager.model;

import android.os.Parcel;
import android.os.Parcelable;
import com.dravanex.neckmassager.constant.GearMode;
import com.dravanex.neckmassager.constant.HeatMode;
import com.dravanex.neckmassager.constant.WorkMode;
import com.dravanex.neckmassager.constant.WorkState;

/**
 * Status report (0x10) of the neck massager.
 */
public class NeckMassagerStatus implements Parcelable {
    private WorkMode workMode;
    private WorkState workState;
    private GearMode gearMode;
    private HeatMode heatMode;
    /** Intensity. */
    private int rmp;
    /** Degrees Celsius. */
    private int temperature;
    private int laveSeconds;
    private int totalSeconds;
    private int batteryPercent;

    public NeckMassagerStatus() {
    }

    protected NeckMassagerStatus(Parcel in) {
        workMode = (WorkMode) in.readSerializable();
        workState = (WorkState) in.readSerializable();
        gearMode = (GearMode) in.readSerializable();
        heatMode = (HeatMode) in.readSerializable();
        rmp = in.readInt();
        temperature = in.readInt();
        laveSeconds = in.readInt();
        totalSeconds = in.readInt();
        batteryPercent = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeSerializable(workMode);
        dest.writeSerializable(workState);
        dest.writeSerializable(gearMode);
        dest.writeSerializable(heatMode);
        dest.writeInt(rmp);
        dest.writeInt(temperature);
        dest.writeInt(laveSeconds);
        dest.writeInt(totalSeconds);
        dest.writeInt(batteryPercent);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<NeckMassagerStatus> CREATOR = new Creator<NeckMassagerStatus>() {
        @Override
        public NeckMassagerStatus createFromParcel(Parcel in) {
            return new NeckMassagerStatus(in);
        }

        @Override
        public NeckMassagerStatus[] newArray(int size) {
            return new NeckMassagerStatus[size];
        }
    };

    public WorkMode getWorkMode() {
        return workMode;
    }

    public void setWorkMode(WorkMode workMode) {
        this.workMode = workMode;
    }

    public WorkState getWorkState() {
        return workState;
    }

    public void setWorkState(WorkState workState) {
        this.workState = workState;
    }

    public GearMode getGearMode() {
        return gearMode;
    }

    public void setGearMode(GearMode gearMode) {
        this.gearMode = gearMode;
    }

    public HeatMode getHeatMode() {
        return heatMode;
    }

    public void setHeatMode(HeatMode heatMode) {
        this.heatMode = heatMode;
    }

    public int getRmp() {
        return rmp;
    }

    public void setRmp(int rmp) {
        this.rmp = rmp;
    }

    public int getTemperature() {
        return temperature;
    }

    public void setTemperature(int temperature) {
        this.temperature = temperature;
    }

    public int getLaveSeconds() {
        return laveSeconds;
    }

    public void setLaveSeconds(int laveSeconds) {
        this.laveSeconds = laveSeconds;
    }

    public int getTotalSeconds() {
        return totalSeconds;
    }

    public void setTotalSeconds(int totalSeconds) {
        this.totalSeconds = totalSeconds;
    }

    public int getBatteryPercent() {
        return batteryPercent;
    }

    public void setBatteryPercent(int batteryPercent) {
        this.batteryPercent = batteryPercent;
    }

    @Override
    public String toString() {
        return "NeckMassagerStatus{" + "workMode=" + workMode + ", " + "workState=" + workState + ", " + "gearMode=" + gearMode + ", " + "heatMode=" + heatMode + ", " + "rmp=" + rmp + ", " + "temperature=" + temperature + ", " + "laveSeconds=" + laveSeconds + ", " + "totalSeconds=" + totalSeconds + ", " + "batteryPercent=" + batteryPercent + "}";
    }
}
