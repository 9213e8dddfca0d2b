/*
 * A Gson-mapped record of a single height measurement. Unlike the other records in this package,
 * the fields are camelCase, and @SerializedName maps each one to a snake_case JSON key, for
 * example scaleName to "scale_name". Every field is a boxed type, so any key absent from the JSON
 * leaves its field null.
 */
package com.yolanda.health.dbutils.height;

import com.google.gson.annotations.SerializedName;

public class StorageHeightMeasureData {

    private Long id;
    @SerializedName(value = "height")
    private Double height;
    @SerializedName(value = "timestamp")
    private Long timestamp;
    /**
     * The annotation ties the camelCase field to the key "scale_name"; renaming the field leaves
     * the JSON format unchanged only while the annotation stays.
     */
    @SerializedName(value = "scale_name")
    private String scaleName;
    @SerializedName(value = "internal_model")
    private String internalModel;
    @SerializedName(value = "mac")
    private String mac;
    /**
     * userIndex and state are boxed Integers, so a missing value is null instead of 0 and callers
     * must check before unboxing.
     */
    @SerializedName(value = "user_index")
    private Integer userIndex;
    @SerializedName(value = "state")
    private Integer state;

    public StorageHeightMeasureData() {
    }

    public StorageHeightMeasureData(Long id) {
        this.id = id;
    }

    /**
     * Parameters follow the field order: id, height, timestamp, scaleName, internalModel, mac,
     * userIndex, state.
     */
    public StorageHeightMeasureData(Long id, Double height, Long timestamp, String scaleName, String internalModel, String mac, Integer userIndex, Integer state) {
        this.id = id;
        this.height = height;
        this.timestamp = timestamp;
        this.scaleName = scaleName;
        this.internalModel = internalModel;
        this.mac = mac;
        this.userIndex = userIndex;
        this.state = state;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Double getHeight() {
        return height;
    }

    public void setHeight(Double height) {
        this.height = height;
    }

    public Long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(Long timestamp) {
        this.timestamp = timestamp;
    }

    public String getScaleName() {
        return scaleName;
    }

    public void setScaleName(String scaleName) {
        this.scaleName = scaleName;
    }

    public String getInternalModel() {
        return internalModel;
    }

    public void setInternalModel(String internalModel) {
        this.internalModel = internalModel;
    }

    public String getMac() {
        return mac;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }

    public Integer getUserIndex() {
        return userIndex;
    }

    public void setUserIndex(Integer userIndex) {
        this.userIndex = userIndex;
    }

    public Integer getState() {
        return state;
    }

    public void setState(Integer state) {
        this.state = state;
    }

}
