/*
 * A plain data holder for one weighing record, with fields for the user, the device address, the
 * dress status and weight, BMI and body fat values. Gson's SerializedName annotations fix each
 * field's JSON key, and getters, setters and three constructors give the only access to the state.
 * Nothing is checked or derived: every setter and constructor stores its argument as given.
 */
package com.yolanda.health.dbutils.scale;

import com.google.gson.annotations.SerializedName;

public class ElaborateWeight {
    /**
     * Boxed Long, so it stays null until set. It has no SerializedName, so Gson falls back to the
     * field name under its default naming policy.
     */
    private Long id;
    /**
     * Each annotation value matches its field name, so renaming a Java field keeps the JSON key
     * unchanged.
     */
    @SerializedName("elaborate_weight_id")
    private String elaborate_weight_id;
    @SerializedName("user_id")
    private String user_id;
    @SerializedName("timestamp")
    private long timestamp;
    @SerializedName("mac")
    private String mac;
    @SerializedName("before_weighing_status")
    private int before_weighing_status;
    @SerializedName("dress_status")
    private int dress_status;
    @SerializedName("clothing_weight")
    private double clothing_weight;
    @SerializedName("undressing_weight")
    private double undressing_weight;
    @SerializedName("undressing_bmi")
    private double undressing_bmi;
    @SerializedName("undressing_bodyfat")
    private double undressing_bodyfat;
    @SerializedName("figure_picture")
    private String figure_picture;
    @SerializedName("remark")
    private String remark;
    @SerializedName("accuracy_flag")
    private Integer accuracy_flag;
    /**
     * Gson uses a no-argument constructor when one exists, so each field keeps its Java default
     * unless the JSON supplies a value.
     */
    public ElaborateWeight() {
    }

    /**
     * May return null. Assigning the result straight to an int unboxes it and throws
     * NullPointerException in that case.
     */
    public Integer getAccuracy_flag() {
        return this.accuracy_flag;
    }

    public int getBefore_weighing_status() {
        return this.before_weighing_status;
    }

    public double getClothing_weight() {
        return this.clothing_weight;
    }

    public int getDress_status() {
        return this.dress_status;
    }

    public String getElaborate_weight_id() {
        return this.elaborate_weight_id;
    }

    public String getFigure_picture() {
        return this.figure_picture;
    }

    public Long getId() {
        return this.id;
    }

    public String getMac() {
        return this.mac;
    }

    public String getRemark() {
        return this.remark;
    }

    public long getTimestamp() {
        return this.timestamp;
    }

    public double getUndressing_bmi() {
        return this.undressing_bmi;
    }

    public double getUndressing_bodyfat() {
        return this.undressing_bodyfat;
    }

    public double getUndressing_weight() {
        return this.undressing_weight;
    }

    public String getUser_id() {
        return this.user_id;
    }

    public void setAccuracy_flag(Integer accuracy_flag) {
        this.accuracy_flag = accuracy_flag;
    }

    public void setBefore_weighing_status(int before_weighing_status) {
        this.before_weighing_status = before_weighing_status;
    }

    public void setClothing_weight(double clothing_weight) {
        this.clothing_weight = clothing_weight;
    }

    public void setDress_status(int dress_status) {
        this.dress_status = dress_status;
    }

    public void setElaborate_weight_id(String elaborate_weight_id) {
        this.elaborate_weight_id = elaborate_weight_id;
    }

    public void setFigure_picture(String figure_picture) {
        this.figure_picture = figure_picture;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public void setUndressing_bmi(double undressing_bmi) {
        this.undressing_bmi = undressing_bmi;
    }

    public void setUndressing_bodyfat(double undressing_bodyfat) {
        this.undressing_bodyfat = undressing_bodyfat;
    }

    public void setUndressing_weight(double undressing_weight) {
        this.undressing_weight = undressing_weight;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    /**
     * Sets only id. The other fields keep their defaults: null for the strings and accuracy_flag,
     * and zero for the numbers.
     */
    public ElaborateWeight(Long id) {
        this.id = id;
    }

    /**
     * Arguments follow field order. Several neighbours share a type, such as the four doubles and
     * the two status ints, so swapping two of them still compiles and quietly stores values in the
     * wrong fields.
     */
    public ElaborateWeight(Long id, String elaborate_weight_id, String user_id, long timestamp, String mac, int before_weighing_status, int dress_status, double clothing_weight, double undressing_weight, double undressing_bmi, double undressing_bodyfat, String figure_picture, String remark, Integer accuracy_flag) {
        this.id = id;
        this.elaborate_weight_id = elaborate_weight_id;
        this.user_id = user_id;
        this.timestamp = timestamp;
        this.mac = mac;
        this.before_weighing_status = before_weighing_status;
        this.dress_status = dress_status;
        this.clothing_weight = clothing_weight;
        this.undressing_weight = undressing_weight;
        this.undressing_bmi = undressing_bmi;
        this.undressing_bodyfat = undressing_bodyfat;
        this.figure_picture = figure_picture;
        this.remark = remark;
        this.accuracy_flag = accuracy_flag;
    }
}
