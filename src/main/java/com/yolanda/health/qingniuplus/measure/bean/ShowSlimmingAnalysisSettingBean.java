/*
 * Holds a settings response that Gson maps from snake_case keys: two int flags, counts of food and
 * sport records, and a record date string. Only accessors and a JSON-like toString exist, and no
 * field is checked or derived.
 */
package com.yolanda.health.qingniuplus.measure.bean;

import com.google.gson.annotations.SerializedName;

public class ShowSlimmingAnalysisSettingBean {

    @SerializedName("open_flag")
    private int openFlag;
    @SerializedName("food_record_count")
    private int foodRecordCount;
    @SerializedName("sport_record_count")
    private int sportRecordCount;
    /**
     * The date stays a string and is never parsed or checked here, so its format is whatever the
     * JSON sends.
     */
    @SerializedName("record_date")
    private String recordDate;
    @SerializedName("exist_flag")
    private int existFlag;

    public int getExistFlag() {
        return existFlag;
    }

    public int getFoodRecordCount() {
        return foodRecordCount;
    }

    public int getOpenFlag() {
        return openFlag;
    }

    public String getRecordDate() {
        return recordDate;
    }

    public int getSportRecordCount() {
        return sportRecordCount;
    }

    public void setExistFlag(int existFlag) {
        this.existFlag = existFlag;
    }

    public void setFoodRecordCount(int foodRecordCount) {
        this.foodRecordCount = foodRecordCount;
    }

    public void setOpenFlag(int openFlag) {
        this.openFlag = openFlag;
    }

    public void setRecordDate(String recordDate) {
        this.recordDate = recordDate;
    }

    public void setSportRecordCount(int sportRecordCount) {
        this.sportRecordCount = sportRecordCount;
    }

    @Override
    public String toString() {
        // Builds text shaped like JSON under a ShowSlimmingAnalysisSettingBean wrapper key.
        // Numbers are unquoted and recordDate is placed in quotes, so a null date prints as the
        // quoted text "null".
        return "{\"ShowSlimmingAnalysisSettingBean\": {" +
                "\"openFlag\":" + openFlag +
                ", \"foodRecordCount\":" + foodRecordCount +
                ", \"sportRecordCount\":" + sportRecordCount +
                ", \"recordDate\": \"" + recordDate + '\"' +
                ", \"existFlag\":" + existFlag +
                '}' +
                '}';
    }
}
