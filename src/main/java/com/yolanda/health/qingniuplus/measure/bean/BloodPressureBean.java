/*
 * Gson-mapped record of one blood-pressure reading: systolic and diastolic values, pulse, unit, a
 * status code, a timestamp and a source category, tied to a user id and a record id. Apart from
 * its accessors, it only renders itself as a JSON-like string.
 */
package com.yolanda.health.qingniuplus.measure.bean;

import com.google.gson.annotations.SerializedName;

public class BloodPressureBean {

    @SerializedName("blood_pressure_id")
    private String bloodPressureId;
    @SerializedName("user_id")
    private String userId;
    /**
     * The numeric fields are primitives, so a key missing from the JSON leaves them at 0 rather
     * than null. A caller cannot tell an absent value from a real 0.
     */
    @SerializedName("systolic")
    private int systolic;
    @SerializedName("diastolic")
    private int diastolic;
    @SerializedName("blood_unit")
    private String bloodUnit;
    @SerializedName("blood_status")
    private int bloodStatus;
    /**
     * A JSON number outside the int range makes Gson fail the parse instead of truncating the
     * value.
     */
    @SerializedName("timestamp")
    private int timestamp;
    @SerializedName("source_category")
    private String sourceCategory;
    @SerializedName("pulse")
    private int pulse;

    public String getBloodPressureId() {
        return bloodPressureId;
    }

    public int getBloodStatus() {
        return bloodStatus;
    }

    public String getBloodUnit() {
        return bloodUnit;
    }

    public int getDiastolic() {
        return diastolic;
    }

    public int getPulse() {
        return pulse;
    }

    public String getSourceCategory() {
        return sourceCategory;
    }

    public int getSystolic() {
        return systolic;
    }

    public int getTimestamp() {
        return timestamp;
    }

    public String getUserId() {
        return userId;
    }

    public void setBloodPressureId(String bloodPressureId) {
        this.bloodPressureId = bloodPressureId;
    }

    public void setBloodStatus(int bloodStatus) {
        this.bloodStatus = bloodStatus;
    }

    public void setBloodUnit(String bloodUnit) {
        this.bloodUnit = bloodUnit;
    }

    public void setDiastolic(int diastolic) {
        this.diastolic = diastolic;
    }

    public void setPulse(int pulse) {
        this.pulse = pulse;
    }

    public void setSourceCategory(String sourceCategory) {
        this.sourceCategory = sourceCategory;
    }

    public void setSystolic(int systolic) {
        this.systolic = systolic;
    }

    public void setTimestamp(int timestamp) {
        this.timestamp = timestamp;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    @Override
    public String toString() {
        // String fields are inserted between quotes without escaping, so a null id prints as
        // "null" in quotes. Numbers are written bare, so a systolic of 120 gives "systolic":120.
        return "{\"BloodPressureBean\": {" +
                "\"bloodPressureId\": \"" + bloodPressureId + "\"" +
                ", \"userId\": \"" + userId + "\"" +
                ", \"systolic\":" + systolic +
                ", \"diastolic\":" + diastolic +
                ", \"bloodUnit\": \"" + bloodUnit + "\"" +
                ", \"bloodStatus\":" + bloodStatus +
                ", \"timestamp\":" + timestamp +
                ", \"sourceCategory\": \"" + sourceCategory + "\"" +
                ", \"pulse\":" + pulse +
                '}' +
                '}';
    }
}
