/*
 * Holds one heart-rate record as plain data: Gson fills the six private fields from the snake_case
 * keys named in the @SerializedName annotations, and the getters and setters only read and write
 * those fields without any checks. When a key is missing from the JSON, the four int fields keep
 * Java's default of 0 and the two String fields stay null.
 */
package com.yolanda.health.qingniuplus.measure.bean;

import com.google.gson.annotations.SerializedName;

/**
 * 心率记录
 */
public class HeartRateRecordBean {

    /**
     * 心率
     */
    @SerializedName("heart_rate")
    private int heartRate;

    /**
     * 心率ID
     */
    @SerializedName("heart_rate_record_id")
    private String heartRateRecordId;

    /**
     * - 数据来源
     */
    @SerializedName("heart_rate_source")
    private int heartRateSource;

    /**
     * - 测试状态
     */
    @SerializedName("mea_status")
    private int meaStatus;

    /**
     * 时间
     */
    @SerializedName("timestamp")
    private int timestamp;

    /**
     * 用户Id
     */
    @SerializedName("user_id")
    private String userId;

    public int getHeartRate() {
        return heartRate;
    }

    public String getHeartRateRecordId() {
        return heartRateRecordId;
    }

    public int getHeartRateSource() {
        return heartRateSource;
    }

    public int getMeaStatus() {
        return meaStatus;
    }

    public int getTimestamp() {
        return timestamp;
    }

    public String getUserId() {
        return userId;
    }

    public void setHeartRate(int heartRate) {
        this.heartRate = heartRate;
    }

    public void setHeartRateRecordId(String heartRateRecordId) {
        this.heartRateRecordId = heartRateRecordId;
    }

    public void setHeartRateSource(int heartRateSource) {
        this.heartRateSource = heartRateSource;
    }

    public void setMeaStatus(int meaStatus) {
        this.meaStatus = meaStatus;
    }

    public void setTimestamp(int timestamp) {
        this.timestamp = timestamp;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    @Override
    public String toString() {
        // Builds a JSON-shaped string by concatenation. String fields are wrapped in quotes as
        // they are, so a null userId prints as "null" inside quotes. The int fields print bare, so
        // heartRate 72 gives "heartRate":72.
        return "{\"HeartRateRecordBean\": {" +
                "\"heartRateRecordId\": \"" + heartRateRecordId + "\"" +
                ", \"userId\": \"" + userId + "\"" +
                ", \"timestamp\":" + timestamp +
                ", \"heartRate\":" + heartRate +
                ", \"heartRateSource\":" + heartRateSource +
                ", \"meaStatus\":" + meaStatus +
                "}}";
    }
}
