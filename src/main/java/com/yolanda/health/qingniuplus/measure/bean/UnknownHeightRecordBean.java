/*
 * Wraps a list of height records that Gson reads from the unknown_height_records JSON array. Each
 * record carries a height, a timestamp, its own id string and a user index. The classes only hold
 * and expose values, with no validation or lookup.
 */
package com.yolanda.health.qingniuplus.measure.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class UnknownHeightRecordBean {

    /**
     * Null rather than empty when the key is missing, so callers must guard it before iterating.
     */
    @SerializedName("unknown_height_records")
    private List<UnknownHeightRecord> unknownHeightRecords;

    public List<UnknownHeightRecord> getUnknownHeightRecords() {
        return unknownHeightRecords;
    }

    public void setUnknownHeightRecords(List<UnknownHeightRecord> unknownHeightRecords) {
        this.unknownHeightRecords = unknownHeightRecords;
    }

    /**
     * Declared static so Gson can create records without a wrapper instance.
     */
    public static class UnknownHeightRecord {
        /**
         * height is a double, so a fractional value such as 172.5 keeps its decimals; userIndex is
         * a plain int with no range enforced here.
         */
        @SerializedName("height")
        private double height;
        @SerializedName("timestamp")
        private long timestamp;
        @SerializedName("unknown_height_record_id")
        private String unknownHeightRecordId;
        @SerializedName("user_index")
        private int userIndex;

        public double getHeight() {
            return height;
        }

        public long getTimestamp() {
            return timestamp;
        }

        public String getUnknownHeightRecordId() {
            return unknownHeightRecordId;
        }

        public int getUserIndex() {
            return userIndex;
        }

        public void setHeight(double height) {
            this.height = height;
        }

        public void setTimestamp(long timestamp) {
            this.timestamp = timestamp;
        }

        public void setUnknownHeightRecordId(String unknownHeightRecordId) {
            this.unknownHeightRecordId = unknownHeightRecordId;
        }

        public void setUserIndex(int userIndex) {
            this.userIndex = userIndex;
        }
    }
}
