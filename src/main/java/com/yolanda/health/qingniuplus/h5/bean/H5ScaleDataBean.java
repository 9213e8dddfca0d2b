/*
 * Holds one scale reading as a mutable bean whose six fields Gson binds to snake_case JSON keys
 * through @SerializedName; each accessor just reads or writes one field, and toString prints them
 * all.
 */
package com.yolanda.health.qingniuplus.h5.bean;

import com.google.gson.annotations.SerializedName;

/**
 * 体重秤数据
 */
public class H5ScaleDataBean {
    /**
     * The number carries no unit of its own; read it together with weightUnit.
     */
    @SerializedName("weight")
    private double weight;
    @SerializedName("weight_unit")
    private String weightUnit;
    @SerializedName("type")
    private int    type;
    @SerializedName("over_weight")
    private boolean overWeight;
    /**
     * Unlike over_weight, which is a JSON boolean, is_steady is held as a number.
     */
    @SerializedName("is_steady")
    private int isSteady;
    @SerializedName("mac")
    private String mac;

    public int getIsSteady() {
        return isSteady;
    }

    public String getMac() {
        return mac;
    }

    public int getType() {
        return type;
    }

    public double getWeight() {
        return weight;
    }

    public String getWeightUnit() {
        return weightUnit;
    }

    public boolean isOverWeight() {
        return overWeight;
    }

    public void setIsSteady(int isSteady) {
        this.isSteady = isSteady;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }

    public void setOverWeight(boolean overWeight) {
        this.overWeight = overWeight;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setWeight(double weight) {
        this.weight = weight;
    }

    public void setWeightUnit(String weightUnit) {
        this.weightUnit = weightUnit;
    }

    @Override
    public String toString() {
        // Only weightUnit is wrapped in single quotes; mac is printed bare, so a null mac shows as
        // null.
        return "H5ScaleDataBean{" +
                "weight=" + weight +
                ", weightUnit='" + weightUnit + '\'' +
                ", type=" + type +
                ", overWeight=" + overWeight +
                ", isSteady=" + isSteady +
                ", mac=" + mac +
                '}';
    }

}
