/*
 * Holds two debug settings that Gson fills from the JSON keys upload_log_at and upload_log_flag.
 * They are exposed through plain getters and setters.
 */
package com.yolanda.health.qingniuplus.system.bean;

import com.google.gson.annotations.SerializedName;

public class OnDebugSettingBean {

    /**
     * Declared as long, so values above the int range still fit.
     */
    @SerializedName("upload_log_at")
    private long uploadLogAt;

    @SerializedName("upload_log_flag")
    private int uploadLogFlag;

    public long getUploadLogAt() {
        return uploadLogAt;
    }

    public int getUploadLogFlag() {
        return uploadLogFlag;
    }

    public void setUploadLogAt(long uploadLogAt) {
        this.uploadLogAt = uploadLogAt;
    }

    public void setUploadLogFlag(int uploadLogFlag) {
        this.uploadLogFlag = uploadLogFlag;
    }

    @Override
    public String toString() {
        return "OnDebugSettingBean{" +
                "uploadLogFlag=" + uploadLogFlag +
                ", uploadLogAt=" + uploadLogAt +
                '}';
    }
}
