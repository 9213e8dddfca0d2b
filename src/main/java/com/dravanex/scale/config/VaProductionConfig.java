package com.dravanex.scale.config;

/**
 * Corrected factory settings of a VA scale, written by the 0x40/0x46/0x43 sequence. Model and
 * weights are hex strings.
 */
public class VaProductionConfig {

    private String qnId = "";
    private String scaleMin = "";
    private String scaleMax = "";
    private String overWeight = "";
    private int batteryNum = 4;
    private boolean supportHeartRate;
    private double weightPrecision;
    private boolean fixKgUnit;
    private boolean displayTemperature;
    private int displayIndicator;
    private int indicatorValueDisplayType;

    public String getQnId() { return qnId; }
    public void setQnId(String qnId) { this.qnId = qnId; }
    public String getScaleMin() { return scaleMin; }
    public void setScaleMin(String scaleMin) { this.scaleMin = scaleMin; }
    public String getScaleMax() { return scaleMax; }
    public void setScaleMax(String scaleMax) { this.scaleMax = scaleMax; }
    public String getOverWeight() { return overWeight; }
    public void setOverWeight(String overWeight) { this.overWeight = overWeight; }
    public int getBatteryNum() { return batteryNum; }
    public void setBatteryNum(int batteryNum) { this.batteryNum = batteryNum; }
    public boolean isSupportHeartRate() { return supportHeartRate; }
    public void setSupportHeartRate(boolean supportHeartRate) { this.supportHeartRate = supportHeartRate; }
    public double getWeightPrecision() { return weightPrecision; }
    public void setWeightPrecision(double weightPrecision) { this.weightPrecision = weightPrecision; }
    public boolean isFixKgUnit() { return fixKgUnit; }
    public void setFixKgUnit(boolean fixKgUnit) { this.fixKgUnit = fixKgUnit; }
    public boolean isDisplayTemperature() { return displayTemperature; }
    public void setDisplayTemperature(boolean displayTemperature) { this.displayTemperature = displayTemperature; }
    public int getDisplayIndicator() { return displayIndicator; }
    public void setDisplayIndicator(int displayIndicator) { this.displayIndicator = displayIndicator; }
    public int getIndicatorValueDisplayType() { return indicatorValueDisplayType; }
    public void setIndicatorValueDisplayType(int indicatorValueDisplayType) { this.indicatorValueDisplayType = indicatorValueDisplayType; }

    @Override
    public String toString() {
        return "VaProductionConfig{qnId='" + qnId + "', scaleMin='" + scaleMin + "', scaleMax='" + scaleMax
                + "', overWeight='" + overWeight + "', batteryNum=" + batteryNum + ", weightPrecision=" + weightPrecision + '}';
    }
}
