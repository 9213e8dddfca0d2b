/*
 * Gson wraps the "growth_records" JSON array into the field named list, which stays null when the
 * key is missing.
 */
package com.yolanda.health.qingniuplus.mine.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class OnUploadGrowthRecordsBean {

    @SerializedName("growth_records")
    private List<GrowthRecordsBean> list;

    public List<GrowthRecordsBean> getList() {
        return list;
    }

    public void setList(List<GrowthRecordsBean> list) {
        this.list = list;
    }

    @Override
    public String toString() {
        return "OnUploadGrowthRecordsBean{" +
                "list=" + list +
                '}';
    }
}
