/*
 * A Gson-only wrapper, not Parcelable, that reads the scale_setting JSON object into the
 * ScaleSettingBean type nested in BindsBean.
 */
package com.yolanda.health.qingniuplus.device.bean;

import com.google.gson.annotations.SerializedName;

public class OnScaleSettingBean {

    @SerializedName("scale_setting")
    private BindsBean.ScaleSettingBean scaleSetting;

    public BindsBean.ScaleSettingBean getScaleSetting() {
        return scaleSetting;
    }

    public void setScaleSetting(BindsBean.ScaleSettingBean scaleSetting) {
        this.scaleSetting = scaleSetting;
    }
}
