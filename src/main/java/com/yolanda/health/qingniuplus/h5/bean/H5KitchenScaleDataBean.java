/*
 * Holds one kitchen-scale reading that Gson reads and writes as JSON. It carries the weight and
 * its unit string, the device mac, steadiness and fixed-point codes, an overweight boolean, a
 * range code and a precision value. Several of these states are int codes rather than booleans,
 * and the class stores any int without checking it against the listed codes. toString prints every
 * field for logging.
 */
package com.yolanda.health.qingniuplus.h5.bean;

import com.google.gson.annotations.SerializedName;

public class H5KitchenScaleDataBean {
    @SerializedName("weight")
    private double weight;

    @SerializedName("weight_unit")
    private String weightUnit;

    /**
     * No values for type are defined or checked in this class. Any int is stored and serialized
     * unchanged.
     */
    @SerializedName("type")
    private int type;

    // 是否超重
    @SerializedName("over_weight")
    private boolean overWeight;

    //1代表已稳定 0代表未稳定
    @SerializedName("is_steady")
    private int isSteady;

    @SerializedName("mac")
    private String mac;

    // 厨房秤存储的是精度值 0~1
    // 体重等其他value是小数位
    @SerializedName("precision")
    private int precision;

    // 是否是定点 0: 不定点 1: 定点
    @SerializedName("fixed")
    private int fixed;

    //1表示超重
    //-1表示过轻
    // 0表示正常
    @SerializedName("rangeType")
    private int rangeType;

    public int getFixed() {
        return fixed;
    }

    /**
     * Returns the int code, not a boolean, so callers compare it with 1 for steady. A truth test
     * does not apply here.
     */
    public int getIsSteady() {
        return isSteady;
    }

    public String getMac() {
        return mac;
    }

    public int getPrecision() {
        return precision;
    }

    public int getRangeType() {
        return rangeType;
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

    /**
     * The overweight boolean and a rangeType of 1 both describe overweight, but the two are set
     * separately. Nothing here keeps them consistent, so callers should pick one source.
     */
    public boolean isOverWeight() {
        return overWeight;
    }

    public void setFixed(int fixed) {
        this.fixed = fixed;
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

    public void setPrecision(int precision) {
        this.precision = precision;
    }

    public void setRangeType(int rangeType) {
        this.rangeType = rangeType;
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
        // mac and weightUnit are wrapped in single quotes, and every other field is printed raw.
        return "H5KitchenScaleDataBean{" +
                "weight=" + weight +
                ", weightUnit='" + weightUnit + '\'' +
                ", type=" + type +
                ", overWeight=" + overWeight +
                ", isSteady=" + isSteady +
                ", mac='" + mac + '\'' +
                ", precision=" + precision +
                ", fixed=" + fixed +
                ", rangeType=" + rangeType +
                '}';
    }
}
