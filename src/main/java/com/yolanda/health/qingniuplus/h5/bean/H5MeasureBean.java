/*
 * Holds a measurement record read from page script through Gson, with each field bound to a JSON
 * key by its SerializedName. Many keys are snake_case while the Java names are camelCase. The
 * class only stores values through getters and setters and prints them in toString. Nothing
 * validates the values, so a key absent from the JSON leaves zero or null.
 */
package com.yolanda.health.qingniuplus.h5.bean;

import com.google.gson.annotations.SerializedName;

/**
 * JS获取的测量对象
 */

public class H5MeasureBean {
    /**
     * Gson binds by the annotation string, not the field name. A field can therefore be renamed
     * freely, but changing a key string stops Gson from matching the incoming property.
     */
    @SerializedName("id")
    private long id;
    @SerializedName("weight")
    private double weight;
    @SerializedName("bodyfat")
    private double bodyfat;
    @SerializedName("timestamp")
    private long timestamp;
    @SerializedName("parameter")
    private long parameter;
    /**
     * Only left-arm values are carried here; the full per-segment set is in H5MeasureDetailBean.
     */
    @SerializedName("bodyfat_left_arm")
    private double bodyfatLeftArm;
    @SerializedName("sinew_left_arm")
    private double sinewLeftArm;
    /**
     * pregnant_flag, algorithm_type, category_type and accuracy_flag arrive as plain ints. The
     * code gives their values no meaning; it only stores what the JSON holds.
     */
    @SerializedName("pregnant_flag")
    private int pregnantFlag;
    @SerializedName("name")
    private String name;
    @SerializedName("algorithm_type")
    private int algorithmType;
    @SerializedName("category_type")
    private int categoryType;
    /**
     * birthday, timestamp and parameter are longs, so a 13-digit value such as 1500000000000 fits,
     * whereas an int would overflow past 2147483647.
     */
    @SerializedName("birthday")
    private long birthday;
    @SerializedName("measure_type")
    private String measureType;
    @SerializedName("accuracy_flag")
    private int accuracyFlag;

    public int getAccuracyFlag() {
        return accuracyFlag;
    }

    public int getAlgorithmType() {
        return algorithmType;
    }

    public long getBirthday() {
        return birthday;
    }

    public double getBodyfat() {
        return bodyfat;
    }

    public double getBodyfatLeftArm() {
        return bodyfatLeftArm;
    }

    public int getCategoryType() {
        return categoryType;
    }

    public long getId() {
        return id;
    }

    public String getMeasureType() {
        return measureType;
    }

    public String getName() {
        return name;
    }

    public long getParameter() {
        return parameter;
    }

    public int getPregnantFlag() {
        return pregnantFlag;
    }

    public double getSinewLeftArm() {
        return sinewLeftArm;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public double getWeight() {
        return weight;
    }

    public void setAccuracyFlag(int accuracyFlag) {
        this.accuracyFlag = accuracyFlag;
    }

    public void setAlgorithmType(int algorithmType) {
        this.algorithmType = algorithmType;
    }

    public void setBirthday(long birthday) {
        this.birthday = birthday;
    }

    public void setBodyfat(double bodyfat) {
        this.bodyfat = bodyfat;
    }

    public void setBodyfatLeftArm(double bodyfatLeftArm) {
        this.bodyfatLeftArm = bodyfatLeftArm;
    }

    public void setCategoryType(int categoryType) {
        this.categoryType = categoryType;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setMeasureType(String measureType) {
        this.measureType = measureType;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setParameter(long parameter) {
        this.parameter = parameter;
    }

    public void setPregnantFlag(int pregnantFlag) {
        this.pregnantFlag = pregnantFlag;
    }

    public void setSinewLeftArm(double sinewLeftArm) {
        this.sinewLeftArm = sinewLeftArm;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public void setWeight(double weight) {
        this.weight = weight;
    }

    /**
     * The result is for reading only and is neither JSON nor what Gson would emit. For example,
     * name appears as name='x', and a weight of 70 prints as 70.0 because doubles go through
     * Double.toString.
     */
    @Override
    public String toString() {
        return "H5MeasureBean{" +
            "id=" + id +
            ", weight=" + weight +
            ", bodyfat=" + bodyfat +
            ", timestamp=" + timestamp +
            ", parameter=" + parameter +
            ", bodyfatLeftArm=" + bodyfatLeftArm +
            ", sinewLeftArm=" + sinewLeftArm +
            ", pregnantFlag=" + pregnantFlag +
            ", name='" + name + '\'' +
            ", algorithmType=" + algorithmType +
            ", categoryType=" + categoryType +
            ", birthday=" + birthday +
            ", measureType='" + measureType + '\'' +
            ", accuracyFlag='" + accuracyFlag + '\'' +
            '}';
    }
}
