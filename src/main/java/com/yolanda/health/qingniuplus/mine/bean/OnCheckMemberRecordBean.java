/*
 * Gson maps a JSON object with an optional nested "member_record" object into MemberRecord, which
 * holds two Long values and one Integer. Callers read through plain getters and setters, and no
 * logic runs on the data.
 */
package com.yolanda.health.qingniuplus.mine.bean;

import com.google.gson.annotations.SerializedName;

public class OnCheckMemberRecordBean {
    /**
     * Stays null when the JSON lacks "member_record" or sends it as null, so callers must check it
     * before reaching the MemberRecord getters.
     */
    @SerializedName("member_record")
    private MemberRecord memberRecord;

    public static class MemberRecord {

        /**
         * The boxed Long and Integer types let a missing key deserialize to null, unlike an
         * explicit 0. Unboxing that null into a primitive long or int throws NullPointerException.
         */
        @SerializedName("expire_begin_at")
        private Long expireBeginAt;
        @SerializedName("expire_end_at")
        private Long expireEndAt;
        @SerializedName("member_card_category")
        private Integer memberCardCategory;

        public Long getExpireBeginAt() {
            return expireBeginAt;
        }

        public Long getExpireEndAt() {
            return expireEndAt;
        }

        public Integer getMemberCardCategory() {
            return memberCardCategory;
        }

        public void setExpireBeginAt(Long expireBeginAt) {
            this.expireBeginAt = expireBeginAt;
        }

        public void setExpireEndAt(Long expireEndAt) {
            this.expireEndAt = expireEndAt;
        }

        public void setMemberCardCategory(Integer memberCardCategory) {
            this.memberCardCategory = memberCardCategory;
        }
    }


    public MemberRecord getMemberRecord() {
        return memberRecord;
    }

    public void setMemberRecord(MemberRecord memberRecord) {
        this.memberRecord = memberRecord;
    }
}
