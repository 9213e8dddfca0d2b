/*
 * Holds the home-page menstrual cycle card: an open flag and a cycle record containing cycle and
 * period counts, the latest period as text, and a list of cycles with start, end and scheduled end
 * dates. Gson fills it from the annotated snake_case keys, walking down through the two nested
 * static classes. The numeric fields are boxed Integer, so a missing key leaves them null rather
 * than 0. No field is parsed or checked here; callers read the strings and counts as sent.
 */
package com.yolanda.health.qingniuplus.measure.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * 首页经期管理卡片信息
 */
public class OnMenstrualCycleRecordBean {

    /**
     * This is boxed, so unboxing it into an int throws NullPointerException when the key was
     * absent; check for null first.
     */
    @SerializedName("open_flag")
    private Integer openFlag;
    /**
     * Null when the response has no menstrual_cycle_record object; callers must check it before
     * reading its fields.
     */
    @SerializedName("menstrual_cycle_record")
    private MenstrualCycleRecord menstrualCycleRecord;

    public MenstrualCycleRecord getMenstrualCycleRecord() {
        return menstrualCycleRecord;
    }

    public Integer getOpenFlag() {
        return openFlag;
    }

    public void setMenstrualCycleRecord(MenstrualCycleRecord menstrualCycleRecord) {
        this.menstrualCycleRecord = menstrualCycleRecord;
    }

    public void setOpenFlag(Integer openFlag) {
        this.openFlag = openFlag;
    }

    @Override
    public String toString() {
        return "OnMenstrualCycleRecordBean{" + "openFlag=" + openFlag + ", menstrualCycleRecord=" + menstrualCycleRecord + '}';
    }

    public static class MenstrualCycleRecord {

        @SerializedName("cycle_number")
        private Integer cycleNumber;
        @SerializedName("lastest_period")
        private String lastestPeriod;
        @SerializedName("period_number")
        private Integer periodNumber;
        /**
         * Entries keep the order of the JSON array; nothing here sorts them or checks that the
         * dates are consistent.
         */
        @SerializedName("menstrual_cycles")
        private List<MenstrualCycles> menstrualCycles;

        public Integer getCycleNumber() {
            return cycleNumber;
        }

        public String getLastestPeriod() {
            return lastestPeriod;
        }

        public List<MenstrualCycles> getMenstrualCycles() {
            return menstrualCycles;
        }

        public Integer getPeriodNumber() {
            return periodNumber;
        }

        public void setCycleNumber(Integer cycleNumber) {
            this.cycleNumber = cycleNumber;
        }

        public void setLastestPeriod(String lastestPeriod) {
            this.lastestPeriod = lastestPeriod;
        }

        public void setMenstrualCycles(List<MenstrualCycles> menstrualCycles) {
            this.menstrualCycles = menstrualCycles;
        }

        public void setPeriodNumber(Integer periodNumber) {
            this.periodNumber = periodNumber;
        }

        @Override
        public String toString() {
            return "MenstrualCycleRecord{" + "menstrualCycles=" + menstrualCycles + ", lastestPeriod='" + lastestPeriod + '\'' + ", periodNumber=" + periodNumber + ", cycleNumber=" + cycleNumber + '}';
        }

        /**
         * One cycle's dates as raw strings. endDate and scheduledEndDate come from separate keys,
         * so either can be null on its own when the response omits it.
         */
        public static class MenstrualCycles {

            @SerializedName("start_date")
            private String startDate;
            @SerializedName("end_date")
            private String endDate;
            @SerializedName("scheduled_end_date")
            private String scheduledEndDate;

            public String getEndDate() {
                return endDate;
            }

            public String getScheduledEndDate() {
                return scheduledEndDate;
            }

            public String getStartDate() {
                return startDate;
            }

            public void setEndDate(String endDate) {
                this.endDate = endDate;
            }

            public void setScheduledEndDate(String scheduledEndDate) {
                this.scheduledEndDate = scheduledEndDate;
            }

            public void setStartDate(String startDate) {
                this.startDate = startDate;
            }

            @Override
            public String toString() {
                return "MenstrualCycles{" + "startDate='" + startDate + '\'' + ", endDate='" + endDate + '\'' + ", scheduledEndDate='" + scheduledEndDate + '\'' + '}';
            }
        }
    }
}
