/*
 * Gson target that turns the bp_users array into a list of BpgUserInfo records.
 */
package com.yolanda.health.qingniuplus.device.bean;

import com.google.gson.annotations.SerializedName;
import com.yolanda.health.dbutils.bpg.BpgUserInfo;

import java.util.List;

/**
 * 血压计用户
 */
public class OnBpgUsersBean {

    @SerializedName("bp_users")
    private List<BpgUserInfo> bpUsers;

    public List<BpgUserInfo> getBpUsers() {
        return bpUsers;
    }

    public void setBpUsers(List<BpgUserInfo> bpUsers) {
        this.bpUsers = bpUsers;
    }

    @Override
    public String toString() {
        // The list is appended through its own toString, so each BpgUserInfo's text appears inside
        // it; a null list prints as null.
        StringBuilder str = new StringBuilder("{\"OnBpgUsersBean\": {");
        str.append("\"bpUsers\":").append(bpUsers)
                .append("}}");
        return str.toString();
    }
}
