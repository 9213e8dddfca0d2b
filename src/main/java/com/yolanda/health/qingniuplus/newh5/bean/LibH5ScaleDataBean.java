/*
 * Carries one scale reading plus the scale's settings as a Gson-mapped object. Each field's JSON
 * key comes from its SerializedName, so renaming a Java field leaves the wire format alone, while
 * editing an annotation changes it. It holds no logic: the getters and setters only read and write
 * the fields.
 */
package com.yolanda.health.qingniuplus.newh5.bean;

import com.google.gson.annotations.SerializedName;

/**
 *  功能：     蓝牙体脂秤对象<br>
 */
public class LibH5ScaleDataBean {

    /**
     * The class has only the implicit no-arg constructor, so any key the JSON leaves out stays at
     * 0, false or null, and a real 0 cannot be told apart from a missing one.
     */
    @SerializedName("weight")
    private double weight;// 体重,kg
    @SerializedName("precision")
    private int precision;// 精度,0.1,0.05...
    @SerializedName("is_steady")
    private int isSteady;// 体重稳定 0:未稳定 1:稳定
    /**
     * The unit code is kept as a String, so compare it against string values such as "0", not
     * ints.
     */
    @SerializedName("weight_unit")
    private String weightUnit;// 体重单位code ,0:公斤 1:斤 2:st-lb 3:lb 4:st
    @SerializedName("mac")
    private String mac;// 蓝牙的mac地址
    @SerializedName("standby_time")
    private int standByTime;// 待机时间
    /**
     * This field, supportUnits and supportMicroMeasure have no access modifier, so classes in this
     * package can read or set them directly without the accessors; Gson still maps them, since it
     * reflects on fields whatever their visibility.
     */
    @SerializedName("standby_time_value")
    int standByTimeValue;// 可配置待机时间 单位s
    @SerializedName("type")
    private int type;//type,0:毫微章-专业模式; 1:毫微章-居家模式; 2:铂金,3:雪青,4:毫微章-居家模式(无睡眠); 5:佑佳
    @SerializedName("fixed")
    private int fixed; //体重是否稳定 0-锁定 1-动体重 2-静体重
    @SerializedName("rangeType")
    private int rangeType; //体重量程号  0/1/2 ：量程1/量程2/量程3
    /**
     * This is a boolean, so the JSON value must be true or false; Gson's boolean reading does not
     * accept a numeric 0 or 1 here.
     */
    @SerializedName("over_weight")
    private boolean overWeight; //是否超出秤量程

    @SerializedName("support_units")
    String supportUnits;
    @SerializedName("support_micro_measure")
    int supportMicroMeasure;

    public int getFixed() {
        return fixed;
    }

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

    public int getStandByTime() {
        return standByTime;
    }

    public int getStandByTimeValue() {
        return standByTimeValue;
    }

    public int getSupportMicroMeasure() {
        return supportMicroMeasure;
    }

    public String getSupportUnits() {
        return supportUnits;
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

    public void setStandByTime(int standByTime) {
        this.standByTime = standByTime;
    }

    public void setStandByTimeValue(int standByTimeValue) {
        this.standByTimeValue = standByTimeValue;
    }

    public void setSupportMicroMeasure(int supportMicroMeasure) {
        this.supportMicroMeasure = supportMicroMeasure;
    }

    public void setSupportUnits(String supportUnits) {
        this.supportUnits = supportUnits;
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

}
