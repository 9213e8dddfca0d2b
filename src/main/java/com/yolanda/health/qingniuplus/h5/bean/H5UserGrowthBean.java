/*
 * Carries one growth record (weight, height and head measures, each with an int level, plus BMI,
 * body fat, timing, picture and record identifiers) as a plain Gson bean with snake_case JSON
 * keys. Its only logic is accessors and a toString that renders the fields as a JSON-shaped
 * string. Unlike the two beans above, it does not implement Parcelable.
 */
package com.yolanda.health.qingniuplus.h5.bean;

import com.google.gson.annotations.SerializedName;

public class H5UserGrowthBean {

    /**
     * Each measure is paired with an int level. This class only stores and returns the levels and
     * never derives them from the measures.
     */
    @SerializedName("weight")
    private double weight;
    @SerializedName("weight_level")
    private int weightLevel;
    @SerializedName("height")
    private double height;
    @SerializedName("height_level")
    private int heightLevel;
    @SerializedName("head")
    private double head;
    @SerializedName("head_level")
    private int headLevel;
    @SerializedName("bmi")
    private double bmi;
    @SerializedName("body_fat")
    private double bodyFat;
    /**
     * The raw timestamp and the preformatted date strings are stored separately; nothing here
     * keeps them in step.
     */
    @SerializedName("timestamp")
    private long timestamp;
    /**
     * String fields start as empty strings rather than null. Gson builds this class through its
     * implicit no-argument constructor, so these defaults stay in place when the JSON omits a key.
     */
    @SerializedName("date_format")
    private String dateFormat = "";
    @SerializedName("date")
    private String date = "";
    @SerializedName("picture")
    private String picture = "";
    @SerializedName("growth_record_id")
    private String growthRecordId = "";
    @SerializedName("is_manual_input")
    private boolean isManualInput;
    @SerializedName("user_changes_des")
    private String userChangesDes = "";
    /**
     * Defaults to -1 rather than 0, so an unset category can be told apart from a category coded
     * 0.
     */
    @SerializedName("category_type")
    private int categoryType = -1;
    @SerializedName("measure_id")
    private String measureId = "";


    public double getBmi() {
        return this.bmi;
    }

    public double getBodyFat() {
        return this.bodyFat;
    }

    public int getCategoryType() {
        return this.categoryType;
    }

    public String getDate() {
        return this.date;
    }

    public String getDateFormat() {
        return this.dateFormat;
    }

    public String getGrowthRecordId() {
        return this.growthRecordId;
    }

    public double getHead() {
        return this.head;
    }

    public int getHeadLevel() {
        return this.headLevel;
    }

    public double getHeight() {
        return this.height;
    }

    public int getHeightLevel() {
        return this.heightLevel;
    }

    public String getMeasureId() {
        return this.measureId;
    }

    public String getPicture() {
        return this.picture;
    }

    public long getTimestamp() {
        return this.timestamp;
    }

    public String getUserChangesDes() {
        return this.userChangesDes;
    }


    public double getWeight() {
        return this.weight;
    }

    public int getWeightLevel() {
        return this.weightLevel;
    }

    public boolean isManualInput() {
        return this.isManualInput;
    }

    public void setBmi(double bmi) {
        this.bmi = bmi;
    }

    public void setBodyFat(double bodyFat) {
        this.bodyFat = bodyFat;
    }

    public void setCategoryType(int categoryType) {
        this.categoryType = categoryType;
    }

    /**
     * Setters accept null. Passing null replaces the empty-string default, so the matching getter
     * can then return null.
     */
    public void setDate(String date) {
        this.date = date;
    }

    public void setDateFormat(String dateFormat) {
        this.dateFormat = dateFormat;
    }

    public void setGrowthRecordId(String growthRecordId) {
        this.growthRecordId = growthRecordId;
    }

    public void setHead(double head) {
        this.head = head;
    }

    public void setHeadLevel(int headLevel) {
        this.headLevel = headLevel;
    }

    public void setHeight(double height) {
        this.height = height;
    }

    public void setHeightLevel(int heightLevel) {
        this.heightLevel = heightLevel;
    }

    public void setManualInput(boolean isManualInput) {
        this.isManualInput = isManualInput;
    }

    public void setMeasureId(String measureId) {
        this.measureId = measureId;
    }

    public void setPicture(String picture) {
        this.picture = picture;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public void setUserChangesDes(String userChangesDes) {
        this.userChangesDes = userChangesDes;
    }

    public void setWeight(double weight) {
        this.weight = weight;
    }

    public void setWeightLevel(int weightLevel) {
        this.weightLevel = weightLevel;
    }

    /**
     * Builds a JSON-shaped string nested under an H5UserGrowthBean key. It uses the Java field
     * names, such as weightLevel, not the serialized keys, such as weight_level, so its output
     * does not match what Gson reads or writes. For weight 65.5 and weightLevel 2 it begins
     * {"H5UserGrowthBean": {"weight":65.5, "weightLevel":2.
     */
    public String toString() {
        StringBuffer buffer = new StringBuffer();
        buffer.append("{\"H5UserGrowthBean\": ");
        buffer.append("{\"weight\":" + this.weight);
        buffer.append(", \"weightLevel\":" + this.weightLevel);
        buffer.append(", \"height\":" + this.height);
        buffer.append(", \"heightLevel\":" + this.heightLevel);
        buffer.append(", \"head\":" + this.head);
        buffer.append(", \"headLevel\":" + this.headLevel);
        buffer.append(", \"bmi\":" + this.bmi);
        buffer.append(", \"bodyFat\":" + this.bodyFat);
        buffer.append(", \"timestamp\":" + this.timestamp);
        buffer.append(", \"dateFormat\": \"" + this.dateFormat + '\"');
        buffer.append(", \"date\": \"" + this.date + '\"');
        buffer.append(", \"picture\": \"" + this.picture + '\"');
        buffer.append(", \"growthRecordId\": \"" + this.growthRecordId + '\"');
        // Numbers and booleans are appended bare, and strings are wrapped in double quotes. A null
        // string field therefore prints as "null", which looks the same as the literal text null.
        buffer.append(", \"isManualInput\":" + this.isManualInput);
        buffer.append(", \"userChangesDes\": \"" + this.userChangesDes + '\"');
        buffer.append(", \"categoryType\":" + this.categoryType);
        buffer.append(", \"measureId\": \"" + this.measureId + '\"');
        buffer.append("}}");
        return buffer.toString();
    }
}
