/*
 * Pairs a last_updated_at timestamp with the list of WristDataBean records that Gson parses from
 * the wristbands array.
 */
package com.yolanda.health.qingniuplus.wristband.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * 手环数据同步
 */
public class OnSyncWristDataBean {

    @SerializedName("last_updated_at")
    private long lastUpdatedAt;

    @SerializedName("wristbands")
    private List<WristDataBean> wristbands;

    public long getLastUpdatedAt() {
        return lastUpdatedAt;
    }

    /**
     * Returns the stored list itself, so changes made by the caller show up in this bean; it is
     * null when the JSON had no wristbands key.
     */
    public List<WristDataBean> getWristbands() {
        return wristbands;
    }

    public void setLastUpdatedAt(long lastUpdatedAt) {
        this.lastUpdatedAt = lastUpdatedAt;
    }

    public void setWristbands(List<WristDataBean> wristbands) {
        this.wristbands = wristbands;
    }

    @Override
    public String toString() {
        return "OnSyncWristDataBean{" +
                "lastUpdatedAt=" + lastUpdatedAt +
                ", wristbands=" + wristbands +
                '}';
    }
}
