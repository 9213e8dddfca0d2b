package com.dravanex.scale.config;

/**
 * Corrected factory settings of a (non-VA) scale: model, weight range and scope, battery type
 * and heart-rate flag, written to the scale on the next connection.
 */
public class ProductionConfig {

    private String internalModel = "";
    private String minWeight = "";
    private String maxWeight = "";
    private String overWeight = "";
    private int batteryType = 4;
    private int heartRateFlag = 2;

    public String getInternalModel() { return internalModel; }
    public void setInternalModel(String internalModel) { this.internalModel = internalModel; }
    public String getMinWeight() { return minWeight; }
    public void setMinWeight(String minWeight) { this.minWeight = minWeight; }
    public String getMaxWeight() { return maxWeight; }
    public void setMaxWeight(String maxWeight) { this.maxWeight = maxWeight; }
    public String getOverWeight() { return overWeight; }
    public void setOverWeight(String overWeight) { this.overWeight = overWeight; }
    public int getBatteryType() { return batteryType; }
    public void setBatteryType(int batteryType) { this.batteryType = batteryType; }
    public int getHeartRateFlag() { return heartRateFlag; }
    public void setHeartRateFlag(int heartRateFlag) { this.heartRateFlag = heartRateFlag; }
}
