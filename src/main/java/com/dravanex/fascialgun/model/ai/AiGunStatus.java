package com.dravanex.fascialgun.model.ai;

import android.os.Parcel;
import android.os.Parcelable;
import com.dravanex.fascialgun.constant.ai.Gear;
import com.dravanex.fascialgun.constant.ai.WorkState;

/**
 * Status report (command 16) of an AI fascial gun.
 */
public class AiGunStatus implements Parcelable {
    private Gear gear;
    private int rmp;
    private int aiBaseMode;
    private int aiSubMode;
    private WorkState workState;
    /** Set working time in 30 s steps. */
    private int totalThirtySecondsTime;
    /** Seconds worked. */
    private int massageTime;
    /** Percent. */
    private int battery;

    public AiGunStatus() {
    }

    protected AiGunStatus(Parcel in) {
        gear = (Gear) in.readSerializable();
        rmp = in.readInt();
        aiBaseMode = in.readInt();
        aiSubMode = in.readInt();
        workState = (WorkState) in.readSerializable();
        totalThirtySecondsTime = in.readInt();
        massageTime = in.readInt();
        battery = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeSerializable(gear);
        dest.writeInt(rmp);
        dest.writeInt(aiBaseMode);
        dest.writeInt(aiSubMode);
        dest.writeSerializable(workState);
        dest.writeInt(totalThirtySecondsTime);
        dest.writeInt(massageTime);
        dest.writeInt(battery);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<AiGunStatus> CREATOR = new Creator<AiGunStatus>() {
        @Override
        public AiGunStatus createFromParcel(Parcel in) {
            return new AiGunStatus(in);
        }

        @Override
        public AiGunStatus[] newArray(int size) {
            return new AiGunStatus[size];
        }
    };

    public Gear getGear() {
        return gear;
    }

    public void setGear(Gear gear) {
        this.gear = gear;
    }

    public int getRmp() {
        return rmp;
    }

    public void setRmp(int rmp) {
        this.rmp = rmp;
    }

    public int getAiBaseMode() {
        return aiBaseMode;
    }

    public void setAiBaseMode(int aiBaseMode) {
        this.aiBaseMode = aiBaseMode;
    }

    public int getAiSubMode() {
        return aiSubMode;
    }

    public void setAiSubMode(int aiSubMode) {
        this.aiSubMode = aiSubMode;
    }

    public WorkState getWorkState() {
        return workState;
    }

    public void setWorkState(WorkState workState) {
        this.workState = workState;
    }

    public int getTotalThirtySecondsTime() {
        return totalThirtySecondsTime;
    }

    public void setTotalThirtySecondsTime(int totalThirtySecondsTime) {
        this.totalThirtySecondsTime = totalThirtySecondsTime;
    }

    public int getMassageTime() {
        return massageTime;
    }

    public void setMassageTime(int massageTime) {
        this.massageTime = massageTime;
    }

    public int getBattery() {
        return battery;
    }

    public void setBattery(int battery) {
        this.battery = battery;
    }

    @Override
    public String toString() {
        return "AiGunStatus{" + "gear=" + gear + ", " + "rmp=" + rmp + ", " + "aiBaseMode=" + aiBaseMode + ", " + "aiSubMode=" + aiSubMode + ", " + "workState=" + workState + ", " + "totalThirtySecondsTime=" + totalThirtySecondsTime + ", " + "massageTime=" + massageTime + ", " + "battery=" + battery + "}";
    }
}
