/*
 * A Gson-mapped record of a user's height measurement. Each field except id has @SerializedName
 * with its own snake_case name, and id maps under "id". All fields are boxed or strings, so
 * nothing gets a non-null default when JSON omits a key, and callers must handle null height,
 * timestamp and state.
 */
package com.yolanda.health.dbutils.height;

import com.google.gson.annotations.SerializedName;

public class UserHeightMeasureData {

    private Long id;
    /**
     * A string identifier separate from the Long id; both can be set on the same record.
     */
    @SerializedName(value = "height_record_id")
    private String height_record_id;
    @SerializedName(value = "user_id")
    private String user_id;
    /**
     * The time is held twice, as a Long timestamp and as the string record_date, and the two are
     * stored independently with no check that they agree.
     */
    @SerializedName(value = "timestamp")
    private Long timestamp;
    @SerializedName(value = "scale_name")
    private String scale_name;
    @SerializedName(value = "internal_model")
    private String internal_model;
    @SerializedName(value = "mac")
    private String mac;
    /**
     * A boxed Double, so an absent height is null; unboxing it without a check throws.
     */
    @SerializedName(value = "height")
    private Double height;
    @SerializedName(value = "record_date")
    private String record_date;
    /**
     * A boxed Integer, null when the JSON has no "state" key.
     */
    @SerializedName(value = "state")
    private Integer state;

    /**
     * Gson can use this constructor, so every field starts as null.
     */
    public UserHeightMeasureData() {
    }

    public UserHeightMeasureData(Long id) {
        this.id = id;
    }

    /**
     * Arguments are assigned in field declaration order; adding or reordering fields changes what
     * positional callers must pass.
     */
    public UserHeightMeasureData(Long id, String height_record_id, String user_id, Long timestamp, String scale_name, String internal_model, String mac, Double height, String record_date, Integer state) {
        this.id = id;
        this.height_record_id = height_record_id;
        this.user_id = user_id;
        this.timestamp = timestamp;
        this.scale_name = scale_name;
        this.internal_model = internal_model;
        this.mac = mac;
        this.height = height;
        this.record_date = record_date;
        this.state = state;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getHeight_record_id() {
        return height_record_id;
    }

    public void setHeight_record_id(String height_record_id) {
        this.height_record_id = height_record_id;
    }

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public Long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(Long timestamp) {
        this.timestamp = timestamp;
    }

    public String getScale_name() {
        return scale_name;
    }

    public void setScale_name(String scale_name) {
        this.scale_name = scale_name;
    }

    public String getInternal_model() {
        return internal_model;
    }

    public void setInternal_model(String internal_model) {
        this.internal_model = internal_model;
    }

    public String getMac() {
        return mac;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }

    public Double getHeight() {
        return height;
    }

    public void setHeight(Double height) {
        this.height = height;
    }

    public String getRecord_date() {
        return record_date;
    }

    public void setRecord_date(String record_date) {
        this.record_date = record_date;
    }

    public Integer getState() {
        return state;
    }

    public void setState(Integer state) {
        this.state = state;
    }

}
