/*
 * Holds the latest blood pressure, blood glucose and heart rate records shown in the home-page
 * chronic disease reminder, filled by Gson from the keys named in the annotations. Each of the
 * three is null when the response omits it, and toString then prints null in its place. Only the
 * glucose record type is defined here; the blood pressure and heart rate types come from the same
 * package. It implements neither Parcelable nor Serializable, so it cannot be placed in an Intent
 * extra as is.
 */
package com.yolanda.health.qingniuplus.measure.bean;

import com.google.gson.annotations.SerializedName;

/**
 * 用于 首页 慢性病提醒
 */
public class OnLastChronicDiseaseRecordBean {
    /**
     * 血压 最后一条记录
     */
    @SerializedName("last_blood_pressure")
    private BloodPressureBean                     lastBloodPressure;
    /**
     * 血糖 最后一条记录
     */
    @SerializedName("last_glucose_record")
    private LastGlucoseRecord                     lastGlucoseRecord;

    /**
     * 心率 最后一条记录
     */
    @SerializedName("last_heart_rate_record")
    private HeartRateRecordBean                     lastHeartRateRecord;

    public BloodPressureBean getLastBloodPressure() {
        return lastBloodPressure;
    }

    public LastGlucoseRecord getLastGlucoseRecord() {
        return lastGlucoseRecord;
    }

    public HeartRateRecordBean getLastHeartRateRecord() {
        return lastHeartRateRecord;
    }

    public void setLastBloodPressure(BloodPressureBean lastBloodPressure) {
        this.lastBloodPressure = lastBloodPressure;
    }

    public void setLastGlucoseRecord(LastGlucoseRecord lastGlucoseRecord) {
        this.lastGlucoseRecord = lastGlucoseRecord;
    }

    public void setLastHeartRateRecord(HeartRateRecordBean lastHeartRateRecord) {
        this.lastHeartRateRecord = lastHeartRateRecord;
    }

    @Override
    public String toString() {
        return "{" +
                "\"OnLastChronicDiseaseRecordBean\"" + ": {" +
                "\"lastBloodPressure\":" + lastBloodPressure +
                ", \"lastGlucoseRecord\":" + lastGlucoseRecord +
                ", \"lastHeartRateRecord\":" + lastHeartRateRecord +
                "}}";
    }

    /**
     * The most recent glucose reading, bound to snake_case keys. The user_id field keeps the JSON
     * spelling, while its accessors are named getUserId and setUserId.
     */
    public static class LastGlucoseRecord {
        /**
         * 血糖测量记录id
         */
        @SerializedName("glucose_record_id")
        private String glucoseRecordId;
        /**
         * 用户id
         */
        @SerializedName("user_id")
        private String user_id;
        /**
         * 测量时间，秒
         */
        @SerializedName("timestamp")
        private int timestamp;
        /**
         * 用餐状态
         */
        @SerializedName("active_state")
        private int activeState;
        /**
         * 血糖值
         */
        @SerializedName("glucose")
        private double glucose;

        public int getActiveState() {
            return activeState;
        }

        public double getGlucose() {
            return glucose;
        }

        public String getGlucoseRecordId() {
            return glucoseRecordId;
        }

        /**
         * The value is in seconds, per the field comment, so multiply by 1000 before passing it to
         * APIs that take milliseconds, such as java.util.Date.
         */
        public int getTimestamp() {
            return timestamp;
        }

        public String getUserId() {
            return user_id;
        }

        public void setActiveState(int activeState) {
            this.activeState = activeState;
        }

        public void setGlucose(double glucose) {
            this.glucose = glucose;
        }

        public void setGlucoseRecordId(String glucoseRecordId) {
            this.glucoseRecordId = glucoseRecordId;
        }

        public void setTimestamp(int timestamp) {
            this.timestamp = timestamp;
        }

        public void setUserId(String user_id) {
            this.user_id = user_id;
        }

        @Override
        public String toString() {
            // String fields are wrapped in quotes here, so a missing id prints as the quoted word
            // null rather than a bare null.
            return "{" +
                    "\"LastGlucoseRecord\"" + ": {" +
                    "\"glucoseRecordId\": \"" + glucoseRecordId + "\"" +
                    ", \"userId\": \"" + user_id + "\"" +
                    ", \"timestamp\":" + timestamp +
                    ", \"activeState\":" + activeState +
                    ", \"glucose\":" + glucose +
                    "}}";
        }
    }
}
