/*
 * Wraps a list of WristDataBean records under the single JSON key wristbands, with no timestamp;
 * Gson writes the list in its iteration order.
 */
package com.yolanda.health.qingniuplus.wristband.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class OnUploadWristDataFieldBean {

    @SerializedName("wristbands")
    private List<WristDataBean> wristbands;

    public List<WristDataBean> getWristbands() {
        return wristbands;
    }

    public void setWristbands(List<WristDataBean> wristbands) {
        this.wristbands = wristbands;
    }

    @Override
    public String toString() {
        return "OnUploadWristDataFieldBean{" +
                "wristbands=" + wristbands +
                '}';
    }

}
