/*
 * Holds one blood pressure reading together with the device and user index it came from. Every
 * field except id carries a Gson @SerializedName whose key equals the field name, so JSON keys map
 * one to one onto these snake_case fields; the class has no logic beyond getters, setters and
 * three constructors.
 */
package com.yolanda.health.dbutils.bloodPressure;

import com.google.gson.annotations.SerializedName;

public class BloodPressureData {
    private Long id;
    /**
     * 设备ID
     */
    @SerializedName("mac")
    private String mac;
    /**
     * 输出设备名称
     */
    @SerializedName("scale_name")
    private String scale_name;
    /**
     * 设备内部型号
     */
    @SerializedName("internal_model")
    private String internal_model;
    /**
     * 收缩压
     */
    @SerializedName("systolic")
    private int systolic;
    /**
     * 舒张压
     */
    @SerializedName("diastolic")
    private int diastolic;
    /**
     * 血压单位
     */
    @SerializedName("blood_unit")
    private String blood_unit;
    /**
     * 血压状态
     */
    @SerializedName("blood_status")
    private int blood_status;
    /**
     * 用户序号
     */
    @SerializedName("user_index")
    private int user_index;
    /**
     * 脉搏值
     */
    @SerializedName("pulse")
    private int pulse;
    /**
     * 测量时间
     */
    @SerializedName("timestamp")
    private long timestamp;

    /**
     * Gson builds instances through this no-arg constructor, so any key missing from the JSON
     * leaves its field at the default: 0 for the int and long fields, null for the strings and for
     * id.
     */
    public BloodPressureData() {
    }

    public int getBlood_status() {
        return this.blood_status;
    }

    public String getBlood_unit() {
        return this.blood_unit;
    }

    public int getDiastolic() {
        return this.diastolic;
    }

    public Long getId() {
        return this.id;
    }

    public String getInternal_model() {
        return this.internal_model;
    }

    public String getMac() {
        return this.mac;
    }

    public int getPulse() {
        return this.pulse;
    }

    public String getScale_name() {
        return this.scale_name;
    }

    public int getSystolic() {
        return this.systolic;
    }

    public long getTimestamp() {
        return this.timestamp;
    }

    public int getUser_index() {
        return this.user_index;
    }

    public void setBlood_status(int blood_status) {
        this.blood_status = blood_status;
    }

    public void setBlood_unit(String blood_unit) {
        this.blood_unit = blood_unit;
    }

    public void setDiastolic(int diastolic) {
        this.diastolic = diastolic;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setInternal_model(String internal_model) {
        this.internal_model = internal_model;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }

    public void setPulse(int pulse) {
        this.pulse = pulse;
    }

    public void setScale_name(String scale_name) {
        this.scale_name = scale_name;
    }

    public void setSystolic(int systolic) {
        this.systolic = systolic;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public void setUser_index(int user_index) {
        this.user_index = user_index;
    }

    /**
     * Sets only id; every other field keeps its default of 0 or null.
     */
    public BloodPressureData(Long id) {
        this.id = id;
    }

    /**
     * systolic and diastolic are adjacent int parameters, as are blood_status, user_index and
     * pulse, so swapped arguments compile without complaint; callers must keep this exact order.
     */
    public BloodPressureData(Long id, String mac, String scale_name, String internal_model, int systolic, int diastolic, String blood_unit, int blood_status, int user_index, int pulse, long timestamp) {
        this.id = id;
        this.mac = mac;
        this.scale_name = scale_name;
        this.internal_model = internal_model;
        this.systolic = systolic;
        this.diastolic = diastolic;
        this.blood_unit = blood_unit;
        this.blood_status = blood_status;
        this.user_index = user_index;
        this.pulse = pulse;
        this.timestamp = timestamp;
    }
}
