/*
 * Holds one user's weight-goal data as a Gson-mapped bean: each annotated field takes the JSON key
 * named in its annotation, so the snake_case keys of the payload fill the camelCase fields. The
 * getters and setters only read and write those fields, with no checks or derived values. A key
 * missing from the JSON leaves its primitive field at zero and userId or measures at null, so
 * callers cannot tell an absent value from a real zero. toString renders every field as JSON-like
 * text for logging.
 */
package com.yolanda.health.qingniuplus.provider.bean;

import com.google.gson.annotations.SerializedName;
import com.yolanda.health.qingniuplus.h5.bean.H5MeasureBean;

import java.util.List;

public class H5UserTargetWeightBean {

    @SerializedName("user_id")
    private String userId;
    @SerializedName("latest_weight")
    private double latestWeight;
    /**
     * Dates here are held as long values and passed through untouched; nothing in this class
     * converts or compares them, so their unit comes from whoever fills the bean.
     */
    @SerializedName("latest_weight_date")
    private long latestWeightDate;
    @SerializedName("fix_target_weight")
    private double fixTargetWeight;
    @SerializedName("fix_target_weight_date")
    private long fixTargetWeightDate;
    @SerializedName("target_weight")
    private double targetWeight;
    @SerializedName("target_weight_date")
    private long targetWeightDate;
    @SerializedName("target_complete_date")
    private long targetCompleteDate;
    @SerializedName("target_complete_weight")
    private double targetCompleteWeight;
    /**
     * The flag and state fields are plain ints with no range check; any integer from the JSON is
     * kept as given.
     */
    @SerializedName("show_trend_target_flag")
    private int showTrendTargetFlag;
    @SerializedName("latest_weight_accuracy_flag")
    private int latestWeightAccuracyFlag;
    @SerializedName("state")
    private int state;
    /**
     * List of measurement beans carried with the goal; the getter returns this same list object,
     * so changes made through it show in this bean and in its toString.
     */
    @SerializedName("measures")
    private List<H5MeasureBean> measures;
    /**
     * These three fields carry no annotation, so under Gson's default naming they bind to the
     * field names themselves, goal_type, max_weight and min_weight; renaming any of them changes
     * the JSON key it reads and writes.
     */
    private int goal_type;
    private double max_weight;
    private double min_weight;

    public double getFixTargetWeight() {
        return fixTargetWeight;
    }

    public long getFixTargetWeightDate() {
        return fixTargetWeightDate;
    }

    public int getGoal_type() {
        return goal_type;
    }

    public double getLatestWeight() {
        return latestWeight;
    }

    public int getLatestWeightAccuracyFlag() {
        return latestWeightAccuracyFlag;
    }

    public long getLatestWeightDate() {
        return latestWeightDate;
    }

    public double getMax_weight() {
        return max_weight;
    }

    public List<H5MeasureBean> getMeasures() {
        return measures;
    }

    public double getMin_weight() {
        return min_weight;
    }

    public int getShowTrendTargetFlag() {
        return showTrendTargetFlag;
    }

    public int getState() {
        return state;
    }

    public long getTargetCompleteDate() {
        return targetCompleteDate;
    }

    public double getTargetCompleteWeight() {
        return targetCompleteWeight;
    }

    public double getTargetWeight() {
        return targetWeight;
    }

    public long getTargetWeightDate() {
        return targetWeightDate;
    }

    public String getUserId() {
        return userId;
    }

    public void setFixTargetWeight(double fixTargetWeight) {
        this.fixTargetWeight = fixTargetWeight;
    }

    public void setFixTargetWeightDate(long fixTargetWeightDate) {
        this.fixTargetWeightDate = fixTargetWeightDate;
    }

    public void setGoal_type(int goal_type) {
        this.goal_type = goal_type;
    }

    public void setLatestWeight(double latestWeight) {
        this.latestWeight = latestWeight;
    }

    public void setLatestWeightAccuracyFlag(int latestWeightAccuracyFlag) {
        this.latestWeightAccuracyFlag = latestWeightAccuracyFlag;
    }

    public void setLatestWeightDate(long latestWeightDate) {
        this.latestWeightDate = latestWeightDate;
    }

    public void setMax_weight(double max_weight) {
        this.max_weight = max_weight;
    }

    public void setMeasures(List<H5MeasureBean> measures) {
        this.measures = measures;
    }

    public void setMin_weight(double min_weight) {
        this.min_weight = min_weight;
    }

    public void setShowTrendTargetFlag(int showTrendTargetFlag) {
        this.showTrendTargetFlag = showTrendTargetFlag;
    }

    public void setState(int state) {
        this.state = state;
    }

    public void setTargetCompleteDate(long targetCompleteDate) {
        this.targetCompleteDate = targetCompleteDate;
    }

    public void setTargetCompleteWeight(double targetCompleteWeight) {
        this.targetCompleteWeight = targetCompleteWeight;
    }

    public void setTargetWeight(double targetWeight) {
        this.targetWeight = targetWeight;
    }

    public void setTargetWeightDate(long targetWeightDate) {
        this.targetWeightDate = targetWeightDate;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    @Override
    public String toString() {
        // Builds the text by concatenation: userId is wrapped in quotes, so a null id prints as
        // the quoted word null, while numbers print bare through Java's own conversion, for
        // example a latestWeight of 70 shows as 70.0. measures goes in through the list's
        // toString, which prints null or a bracketed list of each H5MeasureBean's own text.
        return "{" +
                "\"H5UserTargetWeightBean\": " +
                "{" +
                "\"userId\": \"" + userId + "\", " +
                "\"latestWeight\":" + latestWeight + ", " +
                "\"latestWeightDate\":" + latestWeightDate + ", " +
                "\"fixTargetWeight\":" + fixTargetWeight + ", " +
                "\"fixTargetWeightDate\":" + fixTargetWeightDate + ", " +
                "\"targetWeight\":" + targetWeight + ", " +
                "\"targetWeightDate\":" + targetWeightDate + ", " +
                "\"targetCompleteDate\":" + targetCompleteDate + ", " +
                "\"targetCompleteWeight\":" + targetCompleteWeight + ", " +
                "\"measures\":" + measures + ", " +
                "\"showTrendTargetFlag\":" + showTrendTargetFlag + ", " +
                "\"latestWeightAccuracyFlag\":" + latestWeightAccuracyFlag + ", " +
                "\"state\":" + state + ", " +
                "\"goal_type\":" + goal_type + ", " +
                "\"max_weight\":" + max_weight + ", " +
                "\"min_weight\":" + min_weight +
                "}" +
                "}";
    }
}
