/*
 * Wraps only the wristband model record that Gson reads from the JSON key wristband_model, exposed
 * through one getter and one setter.
 */
package com.yolanda.health.qingniuplus.device.bean;

import com.google.gson.annotations.SerializedName;
import com.yolanda.health.qingniuplus.wristband.bean.WristbandModelBean;

public class OnWristDetails {
    @SerializedName("wristband_model")
    private WristbandModelBean wristbandModelBean;

    public WristbandModelBean getWristbandModelBean() {
        return wristbandModelBean;
    }

    public void setWristbandModelBean(WristbandModelBean wristbandModelBean) {
        this.wristbandModelBean = wristbandModelBean;
    }

    @Override
    public String toString() {
        // An absent model prints as null.
        return "OnWristDetails{" +
                "wristbandModelBean=" + wristbandModelBean +
                '}';
    }
}
