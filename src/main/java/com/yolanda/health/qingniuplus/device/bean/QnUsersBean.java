/*
 * Models a JSON object whose qn_users key holds an array of entries, each mapped by Gson onto the
 * nested QnUsersbean. The outer class only holds the list. The nested class holds an id, phone,
 * code, nickname, avatar, birthday and an int timestamp. Both toString methods emit JSON-shaped
 * text, and the outer one embeds the list's own toString, so printing the outer object prints
 * every entry.
 */
package com.yolanda.health.qingniuplus.device.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class QnUsersBean {

    /**
     * Stays null when the JSON lacks qn_users; an empty JSON array gives an empty list instead.
     */
    @SerializedName("qn_users")
    private List<QnUsersbean> qnUsers;

    public List<QnUsersbean> getQnUsers() {
        return qnUsers;
    }

    public void setQnUsers(List<QnUsersbean> qnUsers) {
        this.qnUsers = qnUsers;
    }

    /**
     * Declared static so Gson can create it without an enclosing QnUsersBean instance.
     */
    public static class QnUsersbean {
        @SerializedName("qn_user_id")
        private String qnUserId;

        @SerializedName("phone")
        private String phone;

        @SerializedName("code")
        private String code;

        @SerializedName("nick_name")
        private String nickName;

        @SerializedName("avatar")
        private String avatar;

        @SerializedName("birthday")
        private String birthday;

        /**
         * Stored as an int, so the JSON value must be a whole number within int range for Gson to
         * parse it.
         */
        @SerializedName("latest_timestamp")
        private int latestTimestamp;

        public String getAvatar() {
            return avatar;
        }

        public String getBirthday() {
            return birthday;
        }

        public String getCode() {
            return code;
        }

        public int getLatestTimestamp() {
            return latestTimestamp;
        }

        public String getNickName() {
            return nickName;
        }

        public String getPhone() {
            return phone;
        }

        public String getQnUserId() {
            return qnUserId;
        }

        public void setAvatar(String avatar) {
            this.avatar = avatar;
        }

        public void setBirthday(String birthday) {
            this.birthday = birthday;
        }

        public void setCode(String code) {
            this.code = code;
        }

        public void setLatestTimestamp(int latestTimestamp) {
            this.latestTimestamp = latestTimestamp;
        }

        public void setNickName(String nickName) {
            this.nickName = nickName;
        }

        public void setPhone(String phone) {
            this.phone = phone;
        }

        public void setQnUserId(String qnUserId) {
            this.qnUserId = qnUserId;
        }


        @Override
        public String toString() {
            // Builds text such as {"QnUsersbean": {"qnUserId": "7", ...}} by concatenation. Values
            // are inserted as-is, so a null string field appears as "null" in quotes, while
            // latestTimestamp stays unquoted.
            return "{"+
                    "\"QnUsersbean\": {"+
                    "\"qnUserId\": \"" + qnUserId + "\", " +
                    "\"phone\": \"" + phone + "\", " +
                    "\"code\": \"" + code + "\", " +
                    "\"nickName\": \"" + nickName + "\", " +
                    "\"avatar\": \"" + avatar + "\", " +
                    "\"birthday\": \"" + birthday + "\", " +
                    "\"latestTimestamp\":" + latestTimestamp +
                    "}"+
                    "}";
        }
    }

    @Override
    public String toString() {
        // Concatenation calls the list's toString, which wraps the entries in brackets and
        // separates them with commas. The output therefore nests each entry's JSON-like text, and
        // a null list prints as null.
        return "{" +
                "\"QnUsersBean\": {" +
                "\"qnUsers\":" + qnUsers +
                "}" +
                "}";
    }
}
