/*
 * Wraps the wristband_setting JSON object, which Gson parses into an OnUploadWristSettingBean; the
 * getter returns null when the response lacks that key.
 */
package com.yolanda.health.qingniuplus.wristband.bean;

import com.google.gson.annotations.SerializedName;

public class OnFetchWristBandSettingBean {

    @SerializedName("wristband_setting")
    private OnUploadWristSettingBean onUploadWristSettingBean;

    public OnUploadWristSettingBean getOnUploadWristSettingBean() {
        return onUploadWristSettingBean;
    }

    public void setOnUploadWristSettingBean(OnUploadWristSettingBean onUploadWristSettingBean) {
        this.onUploadWristSettingBean = onUploadWristSettingBean;
    }

    @Override
    public String toString() {
        return "OnFetchWristBandSettingBean{" +
                "onUploadWristSettingBean=" + onUploadWristSettingBean +
                '}';
    }
}
