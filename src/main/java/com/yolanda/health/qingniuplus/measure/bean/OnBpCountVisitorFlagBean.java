package com.yolanda.health.qingniuplus.measure.bean;

import com.google.gson.annotations.SerializedName;

/**
 * Answer of /blood_pressures/count_visitor_flag: how many visitor readings sit on one slot of the
 * blood-pressure monitor.
 */
public class OnBpCountVisitorFlagBean {

    @SerializedName("count")
    private int count;

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    @Override
    public String toString() {
        return "OnBpCountVisitorFlagBean{count=" + count + '}';
    }
}
