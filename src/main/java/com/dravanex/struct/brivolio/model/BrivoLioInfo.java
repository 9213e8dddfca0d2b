package com.dravanex.struct.brivolio.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * What a slim scale reports in its info frame. scaleDivision: bit 0 weight in 0.01 kg (else 0.1 kg), bit 1 lb in 0.01 (else 0.1). scaleStatus: bits 0-3 work mode, bit 4 charging supported. bleType: bit 0 result display time settable, bit 1 stored users readable, bit 2 app weight identification, bit 3 user update without visit. scaleDivision1: units kg (bit 0), lb (1), jin (2), st:lb (3), st (4).
 */
public class BrivoLioInfo implements Parcelable {
    private int scaleVer;
    private int scaleDivision;
    private int bleVer;
    private int scaleStatus;
    private int bleType;
    private int scaleDivision1;
    private int scaleDivision2;
    private int scaleDivision3;
    // 硬件版本号（设置单位的回复中带回）
    private int hardwareVersion;

    public BrivoLioInfo() {
    }

    protected BrivoLioInfo(Parcel in) {
        scaleVer = in.readInt();
        scaleDivision = in.readInt();
        bleVer = in.readInt();
        scaleStatus = in.readInt();
        bleType = in.readInt();
        scaleDivision1 = in.readInt();
        scaleDivision2 = in.readInt();
        scaleDivision3 = in.readInt();
        hardwareVersion = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(scaleVer);
        dest.writeInt(scaleDivision);
        dest.writeInt(bleVer);
        dest.writeInt(scaleStatus);
        dest.writeInt(bleType);
        dest.writeInt(scaleDivision1);
        dest.writeInt(scaleDivision2);
        dest.writeInt(scaleDivision3);
        dest.writeInt(hardwareVersion);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<BrivoLioInfo> CREATOR = new Creator<BrivoLioInfo>() {
        @Override
        public BrivoLioInfo createFromParcel(Parcel in) {
            return new BrivoLioInfo(in);
        }

        @Override
        public BrivoLioInfo[] newArray(int size) {
            return new BrivoLioInfo[size];
        }
    };

    public int getScaleVer() {
        return scaleVer;
    }

    public void setScaleVer(int scaleVer) {
        this.scaleVer = scaleVer;
    }

    public int getScaleDivision() {
        return scaleDivision;
    }

    public void setScaleDivision(int scaleDivision) {
        this.scaleDivision = scaleDivision;
    }

    public int getBleVer() {
        return bleVer;
    }

    public void setBleVer(int bleVer) {
        this.bleVer = bleVer;
    }

    public int getScaleStatus() {
        return scaleStatus;
    }

    public void setScaleStatus(int scaleStatus) {
        this.scaleStatus = scaleStatus;
    }

    public int getBleType() {
        return bleType;
    }

    public void setBleType(int bleType) {
        this.bleType = bleType;
    }

    public int getScaleDivision1() {
        return scaleDivision1;
    }

    public void setScaleDivision1(int scaleDivision1) {
        this.scaleDivision1 = scaleDivision1;
    }

    public int getScaleDivision2() {
        return scaleDivision2;
    }

    public void setScaleDivision2(int scaleDivision2) {
        this.scaleDivision2 = scaleDivision2;
    }

    public int getScaleDivision3() {
        return scaleDivision3;
    }

    public void setScaleDivision3(int scaleDivision3) {
        this.scaleDivision3 = scaleDivision3;
    }

    @Override
    public String toString() {
        return "BrivoLioInfo{" + "scaleVer=" + scaleVer + ", " + "scaleDivision=" + scaleDivision + ", " + "bleVer=" + bleVer + ", " + "scaleStatus=" + scaleStatus + ", " + "bleType=" + bleType + ", " + "scaleDivision1=" + scaleDivision1 + ", " + "scaleDivision2=" + scaleDivision2 + ", " + "scaleDivision3=" + scaleDivision3 + "}";
    }

    private BrivoLioFeatureConfig brivoLioFeatureConfig;

    public BrivoLioFeatureConfig getBrivoLioFeatureConfig() {
        return brivoLioFeatureConfig;
    }

    public void setBrivoLioFeatureConfig(BrivoLioFeatureConfig brivoLioFeatureConfig) {
        this.brivoLioFeatureConfig = brivoLioFeatureConfig;
    }

    public double getWeightRatio() {
        return (scaleDivision & 0x01) != 0 ? 0.01 : 0.1;
    }

    public double getLbWeightRatio() {
        return (scaleDivision & 0x02) != 0 ? 0.01 : 0.1;
    }

    /** Decimal places of lb readings. */
    public int getLbPrecision() {
        return (scaleDivision & 0x02) != 0 ? 2 : 1;
    }

    public com.dravanex.struct.brivolio.constant.SlimWorkMode getWorkMode() {
        return com.dravanex.struct.brivolio.constant.SlimWorkMode.createByByte(scaleStatus & 0x0F);
    }

    public boolean isSupportCharge() {
        return (scaleStatus & 0x10) != 0;
    }

    public boolean isSupportSetShowResultSeconds() {
        return (bleType & 0x01) != 0;
    }

    public boolean isSupportReadScaleUserInfo() {
        return (bleType & 0x02) != 0;
    }

    public boolean isSupportAppIdentifyWeight() {
        return (bleType & 0x04) != 0;
    }

    public boolean isSupportUpdateUserInfoWithoutVisit() {
        return (bleType & 0x08) != 0;
    }

    public boolean isSupportKg() {
        return (scaleDivision1 & 0x01) != 0;
    }

    public boolean isSupportLb() {
        return (scaleDivision1 & 0x02) != 0;
    }

    public boolean isSupportJin() {
        return (scaleDivision1 & 0x04) != 0;
    }

    public boolean isSupportStLb() {
        return (scaleDivision1 & 0x08) != 0;
    }

    public boolean isSupportSt() {
        return (scaleDivision1 & 0x10) != 0;
    }


    public int getHardwareVersion() {
        return hardwareVersion;
    }

    public void setHardwareVersion(int hardwareVersion) {
        this.hardwareVersion = hardwareVersion;
    }
}
