/*
 * Holds one day's band heart-rate summary, which Gson reads and writes with Java field names equal
 * to the snake_case keys. It only stores values, with no validation and no toString, and
 * heart_rate_record is kept as an opaque string that nothing here parses.
 */
package com.yolanda.health.qingniuplus.h5.bean;

import com.google.gson.annotations.SerializedName;

public class H5BandHeartRateBean {
    /**
     * A missing key leaves the timestamp and the rates at 0 and the record string null. A rate of
     * zero therefore cannot be told apart from a rate that was never sent.
     */
    @SerializedName("day_time_stamp")
    private long day_time_stamp;

    @SerializedName("current_heart_rate")
    private int current_heart_rate;

    @SerializedName("rest_heart_rate")
    private int rest_heart_rate;

    @SerializedName("average_heart_rate")
    private int average_heart_rate;

    @SerializedName("heart_rate_record")
    private String heart_rate_record;

    public int getAverage_heart_rate() {
        return average_heart_rate;
    }

    public int getCurrent_heart_rate() {
        return current_heart_rate;
    }

    public long getDay_time_stamp() {
        return day_time_stamp;
    }

    public String getHeart_rate_record() {
        return heart_rate_record;
    }

    public int getRest_heart_rate() {
        return rest_heart_rate;
    }

    public void setAverage_heart_rate(int average_heart_rate) {
        this.average_heart_rate = average_heart_rate;
    }

    public void setCurrent_heart_rate(int current_heart_rate) {
        this.current_heart_rate = current_heart_rate;
    }

    public void setDay_time_stamp(long day_time_stamp) {
        this.day_time_stamp = day_time_stamp;
    }

    public void setHeart_rate_record(String heart_rate_record) {
        this.heart_rate_record = heart_rate_record;
    }

    public void setRest_heart_rate(int rest_heart_rate) {
        this.rest_heart_rate = rest_heart_rate;
    }
}
