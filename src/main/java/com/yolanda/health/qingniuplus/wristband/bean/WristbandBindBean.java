/*
 * Holds one wristband binding record, which Gson fills from snake_case JSON keys through the
 * @SerializedName annotations and the app reads back through plain getters and setters. Keys
 * missing from the JSON leave the Java defaults: 0 for bindAt and firmwareRevision, and null for
 * every String field. No value is checked or derived, so each getter returns exactly what was
 * parsed or last set.
 */
package com.yolanda.health.qingniuplus.wristband.bean;

import com.google.gson.annotations.SerializedName;

/**
 * 手环绑定
 */
public class WristbandBindBean {

    /**
     * 绑定时间
     */
    @SerializedName("bind_at")
    private long bindAt;
    /**
     * 设备版本
     */
    @SerializedName("firmware_revision")
    private int firmwareRevision;
    /**
     * 内部型号
     */
    @SerializedName("internal_model")
    private String internalModel;
    /**
     * 蓝牙mac
     */
    @SerializedName("mac")
    private String mac;

    /**
     * 手环型号
     */
    @SerializedName("model")
    private String model;
    /**
     * 手环广播名称
     */
    @SerializedName("scale_name")
    private String scaleName;
    /**
     * 设备udid
     */
    @SerializedName("udid")
    private String udid;

    /**
     * 用户ID
     */
    @SerializedName("user_id")
    private String userId; // 用户的userID

    /**
     * 手环绑定ID
     */
    @SerializedName("wristband_bind_id")
    private String wristbandBindId;

    /**
     * Returns the raw bind_at number unchanged; no unit conversion or formatting happens here, so
     * callers decide how to read it.
     */
    public long getBindAt() {
        return bindAt;
    }

    /**
     * Kept as an int, so revisions compare numerically rather than as strings.
     */
    public int getFirmwareRevision() {
        return firmwareRevision;
    }

    public String getInternalModel() {
        return internalModel;
    }

    public String getMac() {
        return mac;
    }

    public String getModel() {
        return model;
    }

    public String getScaleName() {
        return scaleName;
    }

    public String getUdid() {
        return udid;
    }

    public String getUserId() {
        return userId;
    }

    public String getWristbandBindId() {
        return wristbandBindId;
    }

    public void setBindAt(long bindAt) {
        this.bindAt = bindAt;
    }

    public void setFirmwareRevision(int firmwareRevision) {
        this.firmwareRevision = firmwareRevision;
    }

    public void setInternalModel(String internalModel) {
        this.internalModel = internalModel;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }

    public void setModel(String model) {
        this.model = model;
    }

    public void setScaleName(String scaleName) {
        this.scaleName = scaleName;
    }

    public void setUdid(String udid) {
        this.udid = udid;
    }

    /**
     * Accepts null without a check; a null id later prints as null in toString.
     */
    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setWristbandBindId(String wristbandBindId) {
        this.wristbandBindId = wristbandBindId;
    }

    @Override
    public String toString() {
        // Prints fields in a different order from their declarations, starting with
        // wristbandBindId. String values are wrapped in single quotes while firmwareRevision and
        // bindAt are not, so a null string shows as 'null'.
        return "WristbandBindBean{" +
                "wristbandBindId='" + wristbandBindId + '\'' +
                ", userId='" + userId + '\'' +
                ", scaleName='" + scaleName + '\'' +
                ", internalModel='" + internalModel + '\'' +
                ", firmwareRevision=" + firmwareRevision +
                ", mac='" + mac + '\'' +
                ", model='" + model + '\'' +
                ", udid='" + udid + '\'' +
                ", bindAt=" + bindAt +
                '}';
    }
}
