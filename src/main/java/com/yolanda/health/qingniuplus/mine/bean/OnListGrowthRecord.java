/*
 * Gson holds one batch of growth records: the "growth_records" items, the
 * "deleted_growth_record_ids" strings, a "last_updated_at" long and a "finish_flag" int. The
 * primitives read 0 when their keys are absent, while both lists stay null.
 */
package com.yolanda.health.qingniuplus.mine.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class OnListGrowthRecord {

    /**
     * A primitive long, so a missing key yields 0, and that cannot be told apart from a 0 the
     * server sent.
     */
    @SerializedName("last_updated_at")
    private long lastUpdatedAt;
    @SerializedName("finish_flag")
    private int finishFlag;
    /**
     * Null when the key is absent or null. The getter hands back this same list instance, so
     * changes a caller makes to it show up in this object.
     */
    @SerializedName("growth_records")
    private List<GrowthRecordsBean> growthRecords;
    @SerializedName("deleted_growth_record_ids")
    private List<String> deletedGrowthRecordIds;

    public List<String> getDeletedGrowthRecordIds() {
        return deletedGrowthRecordIds;
    }

    public int getFinishFlag() {
        return finishFlag;
    }

    public List<GrowthRecordsBean> getGrowthRecords() {
        return growthRecords;
    }

    public long getLastUpdatedAt() {
        return lastUpdatedAt;
    }

    public void setDeletedGrowthRecordIds(List<String> deletedGrowthRecordIds) {
        this.deletedGrowthRecordIds = deletedGrowthRecordIds;
    }

    public void setFinishFlag(int finishFlag) {
        this.finishFlag = finishFlag;
    }

    public void setGrowthRecords(List<GrowthRecordsBean> growthRecords) {
        this.growthRecords = growthRecords;
    }

    public void setLastUpdatedAt(long lastUpdatedAt) {
        this.lastUpdatedAt = lastUpdatedAt;
    }

    /**
     * Element text comes from List.toString and from each GrowthRecordsBean's own toString.
     */
    @Override
    public String toString() {
        return "OnListGrowthRecord{" +
                "lastUpdatedAt=" + lastUpdatedAt +
                ", finishFlag=" + finishFlag +
                ", growthRecords=" + growthRecords +
                ", deletedGrowthRecordIds=" + deletedGrowthRecordIds +
                '}';
    }
}
