/*
 * Holds one day's band activity totals, which are steps, burned calories and distance, all ints,
 * plus an opaque sport_record string. The Java fields are named exactly as the snake_case JSON
 * keys that Gson reads and writes. toString lists every field for logging.
 */
package com.yolanda.health.qingniuplus.h5.bean;

import com.google.gson.annotations.SerializedName;

public class H5BandSportBean {
    @SerializedName("day_time_stamp")
    private long day_time_stamp;

    @SerializedName("walk_step")
    private int walk_step;

    /**
     * Calories and distance are ints, so a caller holding a double must convert before calling the
     * setter. For example, casting 120.7 gives 120, while Math.round gives 121. Gson likewise
     * fills these fields only with whole numbers.
     */
    @SerializedName("burn_calories")
    private int burn_calories;

    @SerializedName("distance")
    private int distance;

    @SerializedName("sport_record")
    private String sport_record;

    public int getBurn_calories() {
        return burn_calories;
    }

    public long getDay_time_stamp() {
        return day_time_stamp;
    }

    public int getDistance() {
        return distance;
    }

    public String getSport_record() {
        return sport_record;
    }

    public int getWalk_step() {
        return walk_step;
    }

    public void setBurn_calories(int burn_calories) {
        this.burn_calories = burn_calories;
    }

    public void setDay_time_stamp(long day_time_stamp) {
        this.day_time_stamp = day_time_stamp;
    }

    public void setDistance(int distance) {
        this.distance = distance;
    }

    public void setSport_record(String sport_record) {
        this.sport_record = sport_record;
    }

    public void setWalk_step(int walk_step) {
        this.walk_step = walk_step;
    }

    @Override
    public String toString() {
        return "H5BandSportBean{" +
                "day_time_stamp=" + day_time_stamp +
                ", walk_step=" + walk_step +
                ", burn_calories=" + burn_calories +
                ", distance=" + distance +
                ", sport_record='" + sport_record + '\'' +
                '}';
    }
}
