package com.dravanex.scale.model;

/**
 * What a connected or advertising scale reports about itself: mac, category, unit, scale and BLE version.
 */
public class ScaleInfo {
    private String mac;
    private int scaleCategory;
    private int scaleUnit;
    private int scaleVersion;
    private int bleVersion;

    public String getMac() { return mac; }
    public void setMac(String mac) { this.mac = mac; }
    public int getScaleCategory() { return scaleCategory; }
    public void setScaleCategory(int scaleCategory) { this.scaleCategory = scaleCategory; }
    public int getScaleUnit() { return scaleUnit; }
    public void setScaleUnit(int scaleUnit) { this.scaleUnit = scaleUnit; }
    public int getScaleVersion() { return scaleVersion; }
    public void setScaleVersion(int scaleVersion) { this.scaleVersion = scaleVersion; }
    public int getBleVersion() { return bleVersion; }
    public void setBleVersion(int bleVersion) { this.bleVersion = bleVersion; }

    @Override
    public String toString() {
        return "ScaleInfo{mac='" + mac + "', scaleCategory=" + scaleCategory + ", scaleUnit=" + scaleUnit
                + ", scaleVersion=" + scaleVersion + ", bleVersion=" + bleVersion + '}';
    }
}
