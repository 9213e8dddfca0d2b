package com.dravanex.scale.model;

/**
 * Scale settings set by the app: display unit (1 kg, 2 lb, 4 jin), backlight interval and the company id (hex) of the scales to accept.
 */
public class BleScaleConfig {
    private int scaleUnit;
    private int lightInterval;
    private String companyId;

    public BleScaleConfig() {
    }

    {
        scaleUnit = 1;
        lightInterval = 0x10;
    }

    public int getScaleUnit() {
        return scaleUnit;
    }

    public void setScaleUnit(int scaleUnit) {
        this.scaleUnit = scaleUnit;
    }

    public int getLightInterval() {
        return lightInterval;
    }

    public void setLightInterval(int lightInterval) {
        this.lightInterval = lightInterval;
    }

    public String getCompanyId() {
        return companyId;
    }

    public void setCompanyId(String companyId) {
        this.companyId = companyId;
    }

    @Override
    public String toString() {
        return "BleScaleConfig{" + "scaleUnit=" + scaleUnit + ", " + "lightInterval=" + lightInterval + ", " + "companyId=" + companyId + "}";
    }
}
