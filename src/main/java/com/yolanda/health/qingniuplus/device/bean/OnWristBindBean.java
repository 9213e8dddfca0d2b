/*
 * Pairs a wristband binding record with a wristband model record, which Gson fills from the JSON
 * keys wristband_bind and wristband_model. It holds no logic beyond access and printing.
 */
package com.yolanda.health.qingniuplus.device.bean;

import com.google.gson.annotations.SerializedName;
import com.yolanda.health.qingniuplus.wristband.bean.WristbandBindBean;
import com.yolanda.health.qingniuplus.wristband.bean.WristbandModelBean;

public class OnWristBindBean {
    /**
     * Gson matches on this JSON key rather than on the field name, so renaming the field is
     * harmless but changing the string breaks parsing.
     */
    @SerializedName("wristband_bind")
    private WristbandBindBean  wristbandBindBean;
    @SerializedName("wristband_model")
    private WristbandModelBean wristbandModelBean;

    public WristbandBindBean getWristbandBindBean() {
        return wristbandBindBean;
    }

    public WristbandModelBean getWristbandModelBean() {
        return wristbandModelBean;
    }

    public void setWristbandBindBean(WristbandBindBean wristbandBindBean) {
        this.wristbandBindBean = wristbandBindBean;
    }

    public void setWristbandModelBean(WristbandModelBean wristbandModelBean) {
        this.wristbandModelBean = wristbandModelBean;
    }

    @Override
    public String toString() {
        // Delegates to each nested bean's own toString and prints null for a record that was
        // absent in the JSON.
        return "OnWristBindBean{" +
                "wristbandBindBean=" + wristbandBindBean +
                ", wristbandModelBean=" + wristbandModelBean +
                '}';
    }
}
