/*
 * Gson fills two int flags, "sync_flag" and "qn_user_flag", which read 0 when their keys are
 * absent.
 */
package com.yolanda.health.qingniuplus.mine.bean;

import com.google.gson.annotations.SerializedName;

public class ShowSyncFlagBean {
    @SerializedName("sync_flag")
    private int syncFlag;
    @SerializedName("qn_user_flag")
    private int qnUserFlag;

    public int getQnUserFlag() {
        return qnUserFlag;
    }

    public int getSyncFlag() {
        return syncFlag;
    }

    public void setQnUserFlag(int qnUserFlag) {
        this.qnUserFlag = qnUserFlag;
    }

    public void setSyncFlag(int syncFlag) {
        this.syncFlag = syncFlag;
    }

    /**
     * Both values are ints, so the text stays JSON-shaped. For example, syncFlag 1 and qnUserFlag
     * 0 give {"ShowSyncFlagBean": {"syncFlag":1, "qnUserFlag":0}}.
     */
    @Override
    public String toString() {
        return "{\"ShowSyncFlagBean\": {" +
                "\"syncFlag\":" + syncFlag +
                ", \"qnUserFlag\":" + qnUserFlag +
                "}}";
    }
}
