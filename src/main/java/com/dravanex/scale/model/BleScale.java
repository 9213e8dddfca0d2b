package com.dravanex.scale.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The scale of a connection: mac, category (scale type), algorithm, model, firmware and what it
 * supports. The app fills it before connecting; the decoder adds what the scale reports.
 */
public class BleScale implements Parcelable {

    private String mac;
    private int scaleCategory;
    private int algorithm;
    private String modelId;
    private byte[] firmwareData;
    private boolean startWifiScan;
    private boolean supportWSPEight;
    private boolean useResistanceEncrypt;
    private boolean vaSupportSendRecentMeasureData;
    private boolean eightScaleSupportQuadMethod;
    private boolean supportOverwriteResistance;
    private boolean supportChasingZero;
    private boolean supportSwitchMeasureFat;
    private boolean supportUpdateUserInfoWithoutVisit;
    private boolean openMeasureFat;
    private boolean is18888Screen;
    private boolean vaSupportReadBattery;
    private boolean vaSupportBuzzer;
    private boolean vaSupportBabyMeasure;
    private boolean vaSupportReadScaleUserInfo;
    private boolean vaSupportSwitchStripLight;
    private boolean supportChangeScaleBodyAge;
    private boolean supportVisitorResistanceAdjust;

    public BleScale() {
    }

    protected BleScale(Parcel in) {
        mac = in.readString();
        scaleCategory = in.readInt();
        algorithm = in.readInt();
        modelId = in.readString();
        firmwareData = in.createByteArray();
        boolean[] flags = new boolean[18];
        in.readBooleanArray(flags);
        startWifiScan = flags[0];
        supportWSPEight = flags[1];
        useResistanceEncrypt = flags[2];
        vaSupportSendRecentMeasureData = flags[3];
        eightScaleSupportQuadMethod = flags[4];
        supportOverwriteResistance = flags[5];
        supportChasingZero = flags[6];
        supportSwitchMeasureFat = flags[7];
        supportUpdateUserInfoWithoutVisit = flags[8];
        openMeasureFat = flags[9];
        is18888Screen = flags[10];
        vaSupportReadBattery = flags[11];
        vaSupportBuzzer = flags[12];
        vaSupportBabyMeasure = flags[13];
        vaSupportReadScaleUserInfo = flags[14];
        vaSupportSwitchStripLight = flags[15];
        supportChangeScaleBodyAge = flags[16];
        supportVisitorResistanceAdjust = flags[17];
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(mac);
        dest.writeInt(scaleCategory);
        dest.writeInt(algorithm);
        dest.writeString(modelId);
        dest.writeByteArray(firmwareData);
        dest.writeBooleanArray(new boolean[]{startWifiScan, supportWSPEight, useResistanceEncrypt, vaSupportSendRecentMeasureData, eightScaleSupportQuadMethod, supportOverwriteResistance, supportChasingZero, supportSwitchMeasureFat, supportUpdateUserInfoWithoutVisit, openMeasureFat, is18888Screen, vaSupportReadBattery, vaSupportBuzzer, vaSupportBabyMeasure, vaSupportReadScaleUserInfo, vaSupportSwitchStripLight, supportChangeScaleBodyAge, supportVisitorResistanceAdjust});
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<BleScale> CREATOR = new Creator<BleScale>() {
        @Override
        public BleScale createFromParcel(Parcel in) {
            return new BleScale(in);
        }

        @Override
        public BleScale[] newArray(int size) {
            return new BleScale[size];
        }
    };

    public String getMac() { return mac; }
    public void setMac(String mac) { this.mac = mac; }
    public int getScaleCategory() { return scaleCategory; }
    public void setScaleCategory(int scaleCategory) { this.scaleCategory = scaleCategory; }
    public int getAlgorithm() { return algorithm; }
    public void setAlgorithm(int algorithm) { this.algorithm = algorithm; }
    public String getModelId() { return modelId; }
    public void setModelId(String modelId) { this.modelId = modelId; }
    public byte[] getFirmwareData() { return firmwareData; }
    public void setFirmwareData(byte[] firmwareData) { this.firmwareData = firmwareData; }
    public boolean getStartWifiScan() { return startWifiScan; }
    public void setStartWifiScan(boolean startWifiScan) { this.startWifiScan = startWifiScan; }
    public boolean getSupportWSPEight() { return supportWSPEight; }
    public boolean isSupportWSPEight() { return supportWSPEight; }
    public void setSupportWSPEight(boolean supportWSPEight) { this.supportWSPEight = supportWSPEight; }
    public boolean getUseResistanceEncrypt() { return useResistanceEncrypt; }
    public void setUseResistanceEncrypt(boolean useResistanceEncrypt) { this.useResistanceEncrypt = useResistanceEncrypt; }
    public boolean getVaSupportSendRecentMeasureData() { return vaSupportSendRecentMeasureData; }
    public boolean isVaSupportSendRecentMeasureData() { return vaSupportSendRecentMeasureData; }
    public void setVaSupportSendRecentMeasureData(boolean vaSupportSendRecentMeasureData) { this.vaSupportSendRecentMeasureData = vaSupportSendRecentMeasureData; }
    public boolean isEightScaleSupportQuadMethod() { return eightScaleSupportQuadMethod; }
    public void setEightScaleSupportQuadMethod(boolean eightScaleSupportQuadMethod) { this.eightScaleSupportQuadMethod = eightScaleSupportQuadMethod; }
    public boolean isSupportOverwriteResistance() { return supportOverwriteResistance; }
    public void setSupportOverwriteResistance(boolean supportOverwriteResistance) { this.supportOverwriteResistance = supportOverwriteResistance; }
    public boolean isSupportChasingZero() { return supportChasingZero; }
    public void setSupportChasingZero(boolean supportChasingZero) { this.supportChasingZero = supportChasingZero; }
    public boolean isSupportSwitchMeasureFat() { return supportSwitchMeasureFat; }
    public void setSupportSwitchMeasureFat(boolean supportSwitchMeasureFat) { this.supportSwitchMeasureFat = supportSwitchMeasureFat; }
    public boolean isSupportUpdateUserInfoWithoutVisit() { return supportUpdateUserInfoWithoutVisit; }
    public void setSupportUpdateUserInfoWithoutVisit(boolean supportUpdateUserInfoWithoutVisit) { this.supportUpdateUserInfoWithoutVisit = supportUpdateUserInfoWithoutVisit; }
    public boolean isOpenMeasureFat() { return openMeasureFat; }
    public void setOpenMeasureFat(boolean openMeasureFat) { this.openMeasureFat = openMeasureFat; }
    public boolean is18888Screen() { return is18888Screen; }
    public void set18888Screen(boolean is18888Screen) { this.is18888Screen = is18888Screen; }
    public boolean isVaSupportReadBattery() { return vaSupportReadBattery; }
    public void setVaSupportReadBattery(boolean vaSupportReadBattery) { this.vaSupportReadBattery = vaSupportReadBattery; }
    public boolean isVaSupportBuzzer() { return vaSupportBuzzer; }
    public void setVaSupportBuzzer(boolean vaSupportBuzzer) { this.vaSupportBuzzer = vaSupportBuzzer; }
    public boolean isVaSupportBabyMeasure() { return vaSupportBabyMeasure; }
    public void setVaSupportBabyMeasure(boolean vaSupportBabyMeasure) { this.vaSupportBabyMeasure = vaSupportBabyMeasure; }
    public boolean isVaSupportReadScaleUserInfo() { return vaSupportReadScaleUserInfo; }
    public void setVaSupportReadScaleUserInfo(boolean vaSupportReadScaleUserInfo) { this.vaSupportReadScaleUserInfo = vaSupportReadScaleUserInfo; }
    public boolean isVaSupportSwitchStripLight() { return vaSupportSwitchStripLight; }
    public void setVaSupportSwitchStripLight(boolean vaSupportSwitchStripLight) { this.vaSupportSwitchStripLight = vaSupportSwitchStripLight; }
    public boolean isSupportChangeScaleBodyAge() { return supportChangeScaleBodyAge; }
    public boolean isSupportVisitorResistanceAdjust() { return supportVisitorResistanceAdjust; }
    public void setSupportVisitorResistanceAdjust(boolean support) { this.supportVisitorResistanceAdjust = support; }
    public void setSupportChangeScaleBodyAge(boolean supportChangeScaleBodyAge) { this.supportChangeScaleBodyAge = supportChangeScaleBodyAge; }
}
