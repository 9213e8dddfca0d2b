/*
 * Gson fills one "pass_flag" value from a JSON response. Its Integer type leaves it null when the
 * key is absent, which a primitive int could not do.
 */
package com.yolanda.health.qingniuplus.mine.bean;

import com.google.gson.annotations.SerializedName;

public class OnFilterSensitiveWordResultBean {
    @SerializedName("pass_flag")
    private Integer passFlag;

    public Integer getPassFlag() {
        return passFlag;
    }

    public void setPassFlag(Integer passFlag) {
        this.passFlag = passFlag;
    }

    @Override
    public String toString() {
        return "OnFilterSensitiveWordResultBean{" +
                "passFlag=" + passFlag +
                '}';
    }
}
