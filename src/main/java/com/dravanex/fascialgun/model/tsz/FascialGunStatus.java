package com.dravanex.fascialgun.model.tsz;

import android.os.Parcel;
import android.os.Parcelable;
import com.dravanex.fascialgun.constant.tsz.LcdMode;
import com.dravanex.fascialgun.constant.tsz.PowerLevel;
import com.dravanex.fascialgun.constant.tsz.RmpMode;
import com.dravanex.fascialgun.constant.tsz.RotationState;

/**
 * Status report (0x15) of a TSZ fascial gun; times in 10 ms steps.
 */
public class FascialGunStatus implements Parcelable {
    private int batteryPercent;
    private int baseMode;
    private int subMode;
    private int photo;
    private int totalTenMillisecond;
    private int remainTenMillisecond;
    private int rmp;
    private RotationState rotationState;
    private PowerLevel powerLevel;
    private LcdMode lcdMode;
    private int totalLed;
    private int curLed;
    private RmpMode rmpMode;

    public FascialGunStatus() {
    }

    protected FascialGunStatus(Parcel in) {
        batteryPercent = in.readInt();
        baseMode = in.readInt();
        subMode = in.readInt();
        photo = in.readInt();
        totalTenMillisecond = in.readInt();
        remainTenMillisecond = in.readInt();
        rmp = in.readInt();
        rotationState = (RotationState) in.readSerializable();
        powerLevel = (PowerLevel) in.readSerializable();
        lcdMode = (LcdMode) in.readSerializable();
        totalLed = in.readInt();
        curLed = in.readInt();
        rmpMode = (RmpMode) in.readSerializable();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(batteryPercent);
        dest.writeInt(baseMode);
        dest.writeInt(subMode);
        dest.writeInt(photo);
        dest.writeInt(totalTenMillisecond);
        dest.writeInt(remainTenMillisecond);
        dest.writeInt(rmp);
        dest.writeSerializable(rotationState);
        dest.writeSerializable(powerLevel);
        dest.writeSerializable(lcdMode);
        dest.writeInt(totalLed);
        dest.writeInt(curLed);
        dest.writeSerializable(rmpMode);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<FascialGunStatus> CREATOR = new Creator<FascialGunStatus>() {
        @Override
        public FascialGunStatus createFromParcel(Parcel in) {
            return new FascialGunStatus(in);
        }

        @Override
        public FascialGunStatus[] newArray(int size) {
            return new FascialGunStatus[size];
        }
    };

    public int getBatteryPercent() {
        return batteryPercent;
    }

    public void setBatteryPercent(int batteryPercent) {
        this.batteryPercent = batteryPercent;
    }

    public int getBaseMode() {
        return baseMode;
    }

    public void setBaseMode(int baseMode) {
        this.baseMode = baseMode;
    }

    public int getSubMode() {
        return subMode;
    }

    public void setSubMode(int subMode) {
        this.subMode = subMode;
    }

    public int getPhoto() {
        return photo;
    }

    public void setPhoto(int photo) {
        this.photo = photo;
    }

    public int getTotalTenMillisecond() {
        return totalTenMillisecond;
    }

    public void setTotalTenMillisecond(int totalTenMillisecond) {
        this.totalTenMillisecond = totalTenMillisecond;
    }

    public int getRemainTenMillisecond() {
        return remainTenMillisecond;
    }

    public void setRemainTenMillisecond(int remainTenMillisecond) {
        this.remainTenMillisecond = remainTenMillisecond;
    }

    public int getRmp() {
        return rmp;
    }

    public void setRmp(int rmp) {
        this.rmp = rmp;
    }

    public RotationState getRotationState() {
        return rotationState;
    }

    public void setRotationState(RotationState rotationState) {
        this.rotationState = rotationState;
    }

    public PowerLevel getPowerLevel() {
        return powerLevel;
    }

    public void setPowerLevel(PowerLevel powerLevel) {
        this.powerLevel = powerLevel;
    }

    public LcdMode getLcdMode() {
        return lcdMode;
    }

    public void setLcdMode(LcdMode lcdMode) {
        this.lcdMode = lcdMode;
    }

    public int getTotalLed() {
        return totalLed;
    }

    public void setTotalLed(int totalLed) {
        this.totalLed = totalLed;
    }

    public int getCurLed() {
        return curLed;
    }

    public void setCurLed(int curLed) {
        this.curLed = curLed;
    }

    public RmpMode getRmpMode() {
        return rmpMode;
    }

    public void setRmpMode(RmpMode rmpMode) {
        this.rmpMode = rmpMode;
    }

    @Override
    public String toString() {
        return "FascialGunStatus{" + "batteryPercent=" + batteryPercent + ", " + "baseMode=" + baseMode + ", " + "subMode=" + subMode + ", " + "photo=" + photo + ", " + "totalTenMillisecond=" + totalTenMillisecond + ", " + "remainTenMillisecond=" + remainTenMillisecond + ", " + "rmp=" + rmp + ", " + "rotationState=" + rotationState + ", " + "powerLevel=" + powerLevel + ", " + "lcdMode=" + lcdMode + ", " + "totalLed=" + totalLed + ", " + "curLed=" + curLed + ", " + "rmpMode=" + rmpMode + "}";
    }
}
