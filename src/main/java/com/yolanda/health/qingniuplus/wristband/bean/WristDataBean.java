/*
 * Models one record of wristband activity, sleep and heart-rate values, mapped by Gson to
 * snake_case JSON keys. Both OnSyncWristDataBean and OnUploadWristDataFieldBean carry lists of it.
 * Most numeric fields are boxed Long or Double, so a key missing from the JSON leaves null rather
 * than zero, and callers must handle that before unboxing. state is the only primitive and
 * defaults to 0. Each annotated field's JSON key equals its field name, and the class holds no
 * validation or derived values.
 */
package com.yolanda.health.qingniuplus.wristband.bean;

import com.google.gson.annotations.SerializedName;

/**
 * 同步手环数据
 */
public class WristDataBean {

    // 表的字段ID
    private Long id;
    // 设备码
    @SerializedName("wristband_id")
    private String wristband_id;
    // 用户ID
    @SerializedName("user_id")
    private String user_id;
    // 日期
    @SerializedName("create_date")
    private String create_date;
    // 时间戳
    @SerializedName("day_timestamp")
    private Long day_timestamp;
    // 步数
    @SerializedName("walk_step")
    private Long walk_step;
    // 里程
    @SerializedName("distance")
    private Double distance;
    // 消耗能量
    @SerializedName("burn_calories")
    private Long burn_calories;
    // 步数目标
    @SerializedName("walk_goal")
    private Long walk_goal;
    // 运动纪录
    @SerializedName("sport_record")
    private String sport_record;
    // 睡眠起始时间
    @SerializedName("sleep_start_time")
    private Long sleep_start_time;
    // 睡眠终点时间
    @SerializedName("sleep_end_time")
    private Long sleep_end_time;
    // 总睡眠分钟时间
    @SerializedName("sleep_time")
    private Long sleep_time;
    // 深度睡眠分钟时间
    @SerializedName("deep_sleep_time")
    private Long deep_sleep_time;
    // 浅度睡眠
    @SerializedName("light_sleep_time")
    private Long light_sleep_time;
    // 清醒时间
    @SerializedName("conscious_sleep_time")
    private Long conscious_sleep_time;
    // 睡眠记录
    @SerializedName("sleep_record")
    private String sleep_record;
    // 当前心率
    @SerializedName("current_heart_rate")
    private Long current_heart_rate;
    // 心率记录
    @SerializedName("heart_rate_record")
    private String heart_rate_record;
    // 创建时间
    @SerializedName("created_at")
    private Long created_at;
    // 更新时间
    @SerializedName("updated_at")
    private Long updated_at;
    // 标志位，默认是0
    @SerializedName("state")
    private int state;

    /**
     * id has no SerializedName annotation, so Gson reads and writes it under the key id; it is
     * null until set.
     */
    public Long getId() {
        return id;
    }

    public String getWristband_id() {
        return wristband_id;
    }

    public String getUser_id() {
        return user_id;
    }

    public String getCreate_date() {
        return create_date;
    }

    /**
     * Boxed getters like this one return null when the JSON key was missing, so assigning the
     * result to a primitive long throws NullPointerException.
     */
    public Long getDay_timestamp() {
        return day_timestamp;
    }

    public Long getWalk_step() {
        return walk_step;
    }

    /**
     * distance is the only Double field; like the Long fields, it can be null.
     */
    public Double getDistance() {
        return distance;
    }

    public Long getBurn_calories() {
        return burn_calories;
    }

    public Long getWalk_goal() {
        return walk_goal;
    }

    /**
     * sport_record, sleep_record and heart_rate_record are kept as raw strings, and this class
     * never parses them.
     */
    public String getSport_record() {
        return sport_record;
    }

    public Long getSleep_start_time() {
        return sleep_start_time;
    }

    public Long getSleep_end_time() {
        return sleep_end_time;
    }

    /**
     * Nothing here checks sleep_time against the deep, light and conscious totals; each value is
     * stored as given.
     */
    public Long getSleep_time() {
        return sleep_time;
    }

    public Long getDeep_sleep_time() {
        return deep_sleep_time;
    }

    public Long getLight_sleep_time() {
        return light_sleep_time;
    }

    public Long getConscious_sleep_time() {
        return conscious_sleep_time;
    }

    public String getSleep_record() {
        return sleep_record;
    }

    public Long getCurrent_heart_rate() {
        return current_heart_rate;
    }

    public String getHeart_rate_record() {
        return heart_rate_record;
    }

    public Long getCreated_at() {
        return created_at;
    }

    public Long getUpdated_at() {
        return updated_at;
    }

    /**
     * Returns 0 when the JSON omitted state, because the primitive int cannot be null.
     */
    public int getState() {
        return state;
    }

    /**
     * The setters accept null for every boxed field and do no range checking.
     */
    public void setId(Long id) {
        this.id = id;
    }

    public void setWristband_id(String wristband_id) {
        this.wristband_id = wristband_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public void setCreate_date(String create_date) {
        this.create_date = create_date;
    }

    public void setDay_timestamp(Long day_timestamp) {
        this.day_timestamp = day_timestamp;
    }

    public void setWalk_step(Long walk_step) {
        this.walk_step = walk_step;
    }

    public void setDistance(Double distance) {
        this.distance = distance;
    }

    public void setBurn_calories(Long burn_calories) {
        this.burn_calories = burn_calories;
    }

    public void setWalk_goal(Long walk_goal) {
        this.walk_goal = walk_goal;
    }

    public void setSport_record(String sport_record) {
        this.sport_record = sport_record;
    }

    public void setSleep_start_time(Long sleep_start_time) {
        this.sleep_start_time = sleep_start_time;
    }

    public void setSleep_end_time(Long sleep_end_time) {
        this.sleep_end_time = sleep_end_time;
    }

    public void setSleep_time(Long sleep_time) {
        this.sleep_time = sleep_time;
    }

    public void setDeep_sleep_time(Long deep_sleep_time) {
        this.deep_sleep_time = deep_sleep_time;
    }

    public void setLight_sleep_time(Long light_sleep_time) {
        this.light_sleep_time = light_sleep_time;
    }

    public void setConscious_sleep_time(Long conscious_sleep_time) {
        this.conscious_sleep_time = conscious_sleep_time;
    }

    public void setSleep_record(String sleep_record) {
        this.sleep_record = sleep_record;
    }

    public void setCurrent_heart_rate(Long current_heart_rate) {
        this.current_heart_rate = current_heart_rate;
    }

    public void setHeart_rate_record(String heart_rate_record) {
        this.heart_rate_record = heart_rate_record;
    }

    public void setCreated_at(Long created_at) {
        this.created_at = created_at;
    }

    public void setUpdated_at(Long updated_at) {
        this.updated_at = updated_at;
    }

    public void setState(int state) {
        this.state = state;
    }

    /**
     * Prints every field, including id and state; null boxed values and null strings appear as
     * null.
     */
    @Override
    public String toString() {
        return "WristDataBean{" +
                "id=" + id +
                ", wristband_id='" + wristband_id + '\'' +
                ", user_id='" + user_id + '\'' +
                ", create_date='" + create_date + '\'' +
                ", day_timestamp=" + day_timestamp +
                ", walk_step=" + walk_step +
                ", distance=" + distance +
                ", burn_calories=" + burn_calories +
                ", walk_goal=" + walk_goal +
                ", sport_record='" + sport_record + '\'' +
                ", sleep_start_time=" + sleep_start_time +
                ", sleep_end_time=" + sleep_end_time +
                ", sleep_time=" + sleep_time +
                ", deep_sleep_time=" + deep_sleep_time +
                ", light_sleep_time=" + light_sleep_time +
                ", conscious_sleep_time=" + conscious_sleep_time +
                ", sleep_record='" + sleep_record + '\'' +
                ", current_heart_rate=" + current_heart_rate +
                ", heart_rate_record='" + heart_rate_record + '\'' +
                ", created_at=" + created_at +
                ", updated_at=" + updated_at +
                ", state=" + state +
                '}';
    }
}
