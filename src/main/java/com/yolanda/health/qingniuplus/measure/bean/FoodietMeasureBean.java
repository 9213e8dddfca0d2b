/*
 * Describes one reading from a weighing device: its mac, the weight and unit, a type code, the
 * flags overWeight, isPeel and isMilkMl, and the precision, fixed and rangeType values. It can be
 * filled by Gson from JSON keys or through the ten-argument constructor, and toString prints every
 * field.
 */
package com.yolanda.health.qingniuplus.measure.bean;

import com.google.gson.annotations.SerializedName;

public class FoodietMeasureBean {

    @SerializedName("mac")
    private String mac;
    @SerializedName("weight")
    private double weight;
    @SerializedName("unit")
    private String unit;
    @SerializedName("type")
    private int type;
    @SerializedName("over_weight")
    private boolean overWeight;
    @SerializedName("isPeel")
    private boolean isPeel;
    /**
     * Unlike the other fields, this one has no SerializedName, so under Gson's default naming
     * policy it maps to the key isMilkMl.
     */
    private boolean isMilkMl;
    @SerializedName("precision")
    private int precision;
    @SerializedName("fixed")
    private int fixed;
    @SerializedName("rangeType")
    private int rangeType;

    public int getFixed() {
        return fixed;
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

    public String getUnit() {
        return unit;
    }

    /**
     * The weight is a double and is not rounded here. Precision and fixed are stored beside it as
     * ints, but this class does not apply them.
     */
    public double getWeight() {
        return weight;
    }

    public boolean isMilkMl() {
        return isMilkMl;
    }

    public boolean isOverWeight() {
        return overWeight;
    }

    public boolean isPeel() {
        return isPeel;
    }

    public void setFixed(int fixed) {
        this.fixed = fixed;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }

    public void setMilkMl(boolean milkMl) {
        isMilkMl = milkMl;
    }

    public void setOverWeight(boolean overWeight) {
        this.overWeight = overWeight;
    }

    public void setPeel(boolean peel) {
        isPeel = peel;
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

    public void setUnit(String unit) {
        this.unit = unit;
    }

    public void setWeight(double weight) {
        this.weight = weight;
    }

    @Override
    public String toString() {
        return "FoodietMeasureBean{" +
                "mac='" + mac + '\'' +
                ", weight=" + weight +
                ", unit='" + unit + '\'' +
                ", type=" + type +
                ", overWeight=" + overWeight +
                ", isPeel=" + isPeel +
                ", isMilkMl=" + isMilkMl +
                ", precision=" + precision +
                ", fixed=" + fixed +
                ", rangeType=" + rangeType +
                '}';
    }

    /**
     * The no-arg constructor lets Gson create the object directly, leaving any unset field at
     * false, 0, 0.0 or null.
     */
    public FoodietMeasureBean() {
    }

    /**
     * The arguments are positional, with three booleans in a row and later three ints in a row.
     * Swapping overWeight with isPeel, or precision with rangeType, still compiles but stores the
     * values in the wrong fields.
     */
    public FoodietMeasureBean(String mac, double weight, String unit, int type, boolean overWeight, boolean isPeel, boolean isMilkMl, int precision, int fixed, int rangeType) {
        this.mac = mac;
        this.weight = weight;
        this.unit = unit;
        this.type = type;
        this.overWeight = overWeight;
        this.isPeel = isPeel;
        this.isMilkMl = isMilkMl;
        this.precision = precision;
        this.fixed = fixed;
        this.rangeType = rangeType;
    }
}
