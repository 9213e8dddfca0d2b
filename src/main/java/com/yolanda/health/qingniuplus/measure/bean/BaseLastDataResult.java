/*
 * Generic Gson envelope for an incremental sync page. It holds the records of type T, the ids
 * deleted since the last sync, a last-updated value, a finish flag and the id of the last record.
 * The alternate keys let the same class also parse the rope-record response shape.
 */
package com.yolanda.health.qingniuplus.measure.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class BaseLastDataResult<T> {

    /**
     * 兼容跳绳数据
     */

    @SerializedName("last_updated_at")
    private long lastUpdatedAt;
    @SerializedName("finish_flag")
    private int finishFlag;
    /**
     * Gson accepts either key when deserializing but writes only the first name when serializing,
     * so a round trip always emits lastId, deletedList and list.
     */
    @SerializedName(value = "lastId", alternate = {"last_rope_record_id"})
    private String lastId;
    @SerializedName(value = "deletedList", alternate = {"delete_rope_record_ids"})
    private List<String> deletedList;
    @SerializedName(value = "list", alternate = {"rope_records"})
    private List<T> list;

    public List<String> getDeletedList() {
        return deletedList;
    }

    public int getFinishFlag() {
        return finishFlag;
    }

    public String getLastId() {
        return lastId;
    }

    public long getLastUpdatedAt() {
        return lastUpdatedAt;
    }

    public List<T> getList() {
        return list;
    }

    public void setDeletedList(List<String> deletedList) {
        this.deletedList = deletedList;
    }

    public void setFinishFlag(int finishFlag) {
        this.finishFlag = finishFlag;
    }

    public void setLastId(String lastId) {
        this.lastId = lastId;
    }

    public void setLastUpdatedAt(long lastUpdatedAt) {
        this.lastUpdatedAt = lastUpdatedAt;
    }

    public void setList(List<T> list) {
        this.list = list;
    }
}
