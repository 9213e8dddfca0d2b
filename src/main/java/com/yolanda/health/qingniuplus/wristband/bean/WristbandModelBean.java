/*
 * Describes one wristband model, which Gson fills from snake_case JSON keys through
 * @SerializedName and the app reads through plain getters and setters. The five version and
 * category fields are ints and stay 0 when their keys are absent, and the five String fields stay
 * null. Nothing here validates or combines values; internalModel, model and scaleName use the same
 * JSON keys as the binding record, so both records can be matched on those strings.
 */
package com.yolanda.health.qingniuplus.wristband.bean;

import com.google.gson.annotations.SerializedName;

/**
 * 手环型号
 */
public class WristbandModelBean {

    /**
     * ble广播版本
     */
    @SerializedName("ble_broadcast_version")
    private int bleBroadcastVersion;

    /**
     * ble profile版本
     */
    @SerializedName("ble_profile_version")
    private int bleProfileVersion;

    /**
     * 设备种类
     */
    @SerializedName("category")
    private int category;

    /**
     * ble芯片版本
     */
    @SerializedName("hw_ble_version")
    private int hwBleVersion;

    /**
     * 硬件版本
     */
    @SerializedName("hw_software_version")
    private int hwSoftwareVersion;

    /**
     * 手环internal_model
     */
    @SerializedName("internal_model")
    private String internalModel;

    /**
     * 品牌logo
     */
    @SerializedName("logo")
    private String logo;

    /**
     * 手环model
     */
    @SerializedName("model")
    private String model;

    /**
     * 手环广播名称
     */
    @SerializedName("scale_name")
    private String scaleName;

    /**
     * 手环型号id
     */
    @SerializedName("wristband_model_id")
    private String wristbandModelId;

    /**
     * Returns the parsed ble_broadcast_version as is; 0 can mean either a real 0 or a missing key,
     * since the field has no separate presence flag.
     */
    public int getBleBroadcastVersion() {
        return bleBroadcastVersion;
    }

    public int getBleProfileVersion() {
        return bleProfileVersion;
    }

    /**
     * Category is kept as a bare int with no mapping to named kinds in this class, so any meaning
     * is applied by callers.
     */
    public int getCategory() {
        return category;
    }

    public int getHwBleVersion() {
        return hwBleVersion;
    }

    public int getHwSoftwareVersion() {
        return hwSoftwareVersion;
    }

    public String getInternalModel() {
        return internalModel;
    }

    /**
     * Returns the logo string exactly as parsed, with no URL handling or null fallback.
     */
    public String getLogo() {
        return logo;
    }

    public String getModel() {
        return model;
    }

    public String getScaleName() {
        return scaleName;
    }

    /**
     * The model id is a String, so ids are compared by text, not by number.
     */
    public String getWristbandModelId() {
        return wristbandModelId;
    }

    public void setBleBroadcastVersion(int bleBroadcastVersion) {
        this.bleBroadcastVersion = bleBroadcastVersion;
    }

    public void setBleProfileVersion(int bleProfileVersion) {
        this.bleProfileVersion = bleProfileVersion;
    }

    public void setCategory(int category) {
        this.category = category;
    }

    public void setHwBleVersion(int hwBleVersion) {
        this.hwBleVersion = hwBleVersion;
    }

    public void setHwSoftwareVersion(int hwSoftwareVersion) {
        this.hwSoftwareVersion = hwSoftwareVersion;
    }

    public void setInternalModel(String internalModel) {
        this.internalModel = internalModel;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public void setModel(String model) {
        this.model = model;
    }

    public void setScaleName(String scaleName) {
        this.scaleName = scaleName;
    }

    public void setWristbandModelId(String wristbandModelId) {
        this.wristbandModelId = wristbandModelId;
    }

    @Override
    public String toString() {
        // Puts wristbandModelId first and category last, unlike the declaration order. Every
        // String value except logo is wrapped in single quotes, so a null logo prints as plain
        // null and the others as 'null'.
        return "WristbandModelBean{" +
                "wristbandModelId='" + wristbandModelId + '\'' +
                ", scaleName='" + scaleName + '\'' +
                ", internalModel='" + internalModel + '\'' +
                ", model='" + model + '\'' +
                ", hwBleVersion=" + hwBleVersion +
                ", hwSoftwareVersion=" + hwSoftwareVersion +
                ", bleBroadcastVersion=" + bleBroadcastVersion +
                ", bleProfileVersion=" + bleProfileVersion +
                ", category=" + category +
                ", logo=" + logo +
                '}';
    }
}
