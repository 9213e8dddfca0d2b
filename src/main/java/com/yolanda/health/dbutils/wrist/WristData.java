/*
 * Holds one record of many measured values as plain mutable fields mapped to JSON keys by Gson's
 * @SerializedName, with direct getters and setters that neither check nor convert values. Numbers
 * are kept boxed (Long, Double), so a missing key leaves null, while state is a primitive int that
 * falls back to 0. The three *_record fields are opaque Strings: nothing in this class parses
 * them, so any structure inside is up to whoever writes and reads them.
 */
package com.yolanda.health.dbutils.wrist;

import com.google.gson.annotations.SerializedName;

public class WristData {
    private Long id;
    @SerializedName("wristband_id")
    private String wristband_id;
    @SerializedName("user_id")
    private String user_id;
    /**
     * create_date is a String while day_timestamp is a Long; the class keeps both independently
     * and never derives one from the other, so callers must set each and keep them consistent.
     */
    @SerializedName("create_date")
    private String create_date;
    @SerializedName("day_timestamp")
    private Long day_timestamp;
    @SerializedName("walk_step")
    private Long walk_step;
    /**
     * distance is the only floating-point field, so a JSON number such as 1.25 is read here as is,
     * whereas the same 1.25 under a Long key such as walk_step is rejected by Gson with an
     * exception while parsing.
     */
    @SerializedName("distance")
    private Double distance;
    @SerializedName("burn_calories")
    private Long burn_calories;
    @SerializedName("walk_goal")
    private Long walk_goal;
    @SerializedName("sport_record")
    private String sport_record;
    @SerializedName("sleep_start_time")
    private Long sleep_start_time;
    @SerializedName("sleep_end_time")
    private Long sleep_end_time;
    /**
     * sleep_time and the deep, light and conscious parts are stored separately; no code here sums
     * or compares them, so a record with a total of 400 and parts of 100, 100 and 100 is kept
     * unchanged.
     */
    @SerializedName("sleep_time")
    private Long sleep_time;
    @SerializedName("deep_sleep_time")
    private Long deep_sleep_time;
    @SerializedName("light_sleep_time")
    private Long light_sleep_time;
    @SerializedName("conscious_sleep_time")
    private Long conscious_sleep_time;
    @SerializedName("sleep_record")
    private String sleep_record;
    @SerializedName("current_heart_rate")
    private Long current_heart_rate;
    @SerializedName("heart_rate_record")
    private String heart_rate_record;
    @SerializedName("created_at")
    private Long created_at;
    @SerializedName("updated_at")
    private Long updated_at;
    /**
     * Primitive int: absent from JSON it stays 0, and setState cannot store null.
     */
    @SerializedName("state")
    private int state;

    /**
     * Leaves every reference field null and state 0; Gson can build instances through this
     * constructor, so these are the values for any key the JSON omits.
     */
    public WristData() {
    }

    public Long getBurn_calories() {
        return this.burn_calories;
    }

    public Long getConscious_sleep_time() {
        return this.conscious_sleep_time;
    }

    public String getCreate_date() {
        return this.create_date;
    }

    public Long getCreated_at() {
        return this.created_at;
    }

    /**
     * Like every Long getter here, may return null; unboxing it, as in long v =
     * getCurrent_heart_rate(), then throws NullPointerException.
     */
    public Long getCurrent_heart_rate() {
        return this.current_heart_rate;
    }

    public Long getDay_timestamp() {
        return this.day_timestamp;
    }

    public Long getDeep_sleep_time() {
        return this.deep_sleep_time;
    }

    public Double getDistance() {
        return this.distance;
    }

    public String getHeart_rate_record() {
        return this.heart_rate_record;
    }

    public Long getId() {
        return this.id;
    }

    public Long getLight_sleep_time() {
        return this.light_sleep_time;
    }

    public Long getSleep_end_time() {
        return this.sleep_end_time;
    }

    public String getSleep_record() {
        return this.sleep_record;
    }

    public Long getSleep_start_time() {
        return this.sleep_start_time;
    }

    public Long getSleep_time() {
        return this.sleep_time;
    }

    public String getSport_record() {
        return this.sport_record;
    }

    public int getState() {
        return this.state;
    }

    public Long getUpdated_at() {
        return this.updated_at;
    }

    public String getUser_id() {
        return this.user_id;
    }

    public Long getWalk_goal() {
        return this.walk_goal;
    }

    public Long getWalk_step() {
        return this.walk_step;
    }

    public String getWristband_id() {
        return this.wristband_id;
    }

    public void setBurn_calories(Long burn_calories) {
        this.burn_calories = burn_calories;
    }

    public void setConscious_sleep_time(Long conscious_sleep_time) {
        this.conscious_sleep_time = conscious_sleep_time;
    }

    public void setCreate_date(String create_date) {
        this.create_date = create_date;
    }

    public void setCreated_at(Long created_at) {
        this.created_at = created_at;
    }

    public void setCurrent_heart_rate(Long current_heart_rate) {
        this.current_heart_rate = current_heart_rate;
    }

    public void setDay_timestamp(Long day_timestamp) {
        this.day_timestamp = day_timestamp;
    }

    public void setDeep_sleep_time(Long deep_sleep_time) {
        this.deep_sleep_time = deep_sleep_time;
    }

    public void setDistance(Double distance) {
        this.distance = distance;
    }

    public void setHeart_rate_record(String heart_rate_record) {
        this.heart_rate_record = heart_rate_record;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setLight_sleep_time(Long light_sleep_time) {
        this.light_sleep_time = light_sleep_time;
    }

    public void setSleep_end_time(Long sleep_end_time) {
        this.sleep_end_time = sleep_end_time;
    }

    public void setSleep_record(String sleep_record) {
        this.sleep_record = sleep_record;
    }

    public void setSleep_start_time(Long sleep_start_time) {
        this.sleep_start_time = sleep_start_time;
    }

    public void setSleep_time(Long sleep_time) {
        this.sleep_time = sleep_time;
    }

    public void setSport_record(String sport_record) {
        this.sport_record = sport_record;
    }

    public void setState(int state) {
        this.state = state;
    }

    public void setUpdated_at(Long updated_at) {
        this.updated_at = updated_at;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public void setWalk_goal(Long walk_goal) {
        this.walk_goal = walk_goal;
    }

    /**
     * Stores the value as given; setWalk_step(-5L) or null is accepted without complaint.
     */
    public void setWalk_step(Long walk_step) {
        this.walk_step = walk_step;
    }

    public void setWristband_id(String wristband_id) {
        this.wristband_id = wristband_id;
    }

    /**
     * Only id is set; all boxed fields stay null and state stays 0.
     */
    public WristData(Long id) {
        this.id = id;
    }

    /**
     * Parameters map to fields in declaration order; long runs of Long parameters, such as
     * sleep_start_time through conscious_sleep_time, let a swapped pair compile unnoticed and
     * store values under the wrong keys.
     */
    public WristData(Long id, String wristband_id, String user_id, String create_date, Long day_timestamp, Long walk_step,
            Double distance, Long burn_calories, Long walk_goal, String sport_record, Long sleep_start_time, Long sleep_end_time,
            Long sleep_time, Long deep_sleep_time, Long light_sleep_time, Long conscious_sleep_time, String sleep_record,
            Long current_heart_rate, String heart_rate_record, Long created_at, Long updated_at, int state) {
        this.id = id;
        this.wristband_id = wristband_id;
        this.user_id = user_id;
        this.create_date = create_date;
        this.day_timestamp = day_timestamp;
        this.walk_step = walk_step;
        this.distance = distance;
        this.burn_calories = burn_calories;
        this.walk_goal = walk_goal;
        this.sport_record = sport_record;
        this.sleep_start_time = sleep_start_time;
        this.sleep_end_time = sleep_end_time;
        this.sleep_time = sleep_time;
        this.deep_sleep_time = deep_sleep_time;
        this.light_sleep_time = light_sleep_time;
        this.conscious_sleep_time = conscious_sleep_time;
        this.sleep_record = sleep_record;
        this.current_heart_rate = current_heart_rate;
        this.heart_rate_record = heart_rate_record;
        this.created_at = created_at;
        this.updated_at = updated_at;
        this.state = state;
    }
}
