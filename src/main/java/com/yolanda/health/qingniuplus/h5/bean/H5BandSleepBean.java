/*
 * Holds one day's band sleep summary, which Gson maps with field names matching the snake_case
 * keys. Start and end times are longs, the three stage durations are ints and the segment record
 * is an unparsed string. Getters and setters pass values through unchanged, and toString prints
 * every field for logging.
 */
package com.yolanda.health.qingniuplus.h5.bean;

import com.google.gson.annotations.SerializedName;

public class H5BandSleepBean {

    /**
     * On an empty JSON object Gson leaves every long and int at 0 and sleep_record null. A bean
     * with all zeros is therefore what a response without sleep data produces.
     */
    @SerializedName("day_time_stamp")
    private long day_time_stamp;

    //入睡时间
    @SerializedName("sleep_start_time")
    private long sleep_start_time;

    //起床时间
    @SerializedName("sleep_end_time")
    private long sleep_end_time;

    //深度睡眠
    @SerializedName("deep_sleep_time")
    private int deep_sleep_time;

    //浅睡眠
    @SerializedName("light_sleep_time")
    private int light_sleep_time;

    //清醒睡眠
    @SerializedName("conscious_sleep_time")
    private int conscious_sleep_time;

    //当前总睡眠的之间段
    @SerializedName("sleep_record")
    private String sleep_record;

    public int getConscious_sleep_time() {
        return conscious_sleep_time;
    }

    public long getDay_time_stamp() {
        return day_time_stamp;
    }

    /**
     * The stage durations are ints while the start and end times are longs. Nothing here checks
     * that the deep, light and awake stages fit within the span from start to end.
     */
    public int getDeep_sleep_time() {
        return deep_sleep_time;
    }

    public int getLight_sleep_time() {
        return light_sleep_time;
    }

    public long getSleep_end_time() {
        return sleep_end_time;
    }

    public String getSleep_record() {
        return sleep_record;
    }

    public long getSleep_start_time() {
        return sleep_start_time;
    }

    public void setConscious_sleep_time(int conscious_sleep_time) {
        this.conscious_sleep_time = conscious_sleep_time;
    }

    public void setDay_time_stamp(long day_time_stamp) {
        this.day_time_stamp = day_time_stamp;
    }

    public void setDeep_sleep_time(int deep_sleep_time) {
        this.deep_sleep_time = deep_sleep_time;
    }

    public void setLight_sleep_time(int light_sleep_time) {
        this.light_sleep_time = light_sleep_time;
    }

    public void setSleep_end_time(long sleep_end_time) {
        this.sleep_end_time = sleep_end_time;
    }

    public void setSleep_record(String sleep_record) {
        this.sleep_record = sleep_record;
    }

    public void setSleep_start_time(long sleep_start_time) {
        this.sleep_start_time = sleep_start_time;
    }

    @Override
    public String toString() {
        // Only sleep_record is wrapped in single quotes, because it is the single string field.
        // The numbers are printed raw, in whatever units they were stored.
        return "H5BandSleepBean{" +
                "day_time_stamp=" + day_time_stamp +
                ", sleep_start_time=" + sleep_start_time +
                ", sleep_end_time=" + sleep_end_time +
                ", deep_sleep_time=" + deep_sleep_time +
                ", light_sleep_time=" + light_sleep_time +
                ", conscious_sleep_time=" + conscious_sleep_time +
                ", sleep_record='" + sleep_record + '\'' +
                '}';
    }
}
