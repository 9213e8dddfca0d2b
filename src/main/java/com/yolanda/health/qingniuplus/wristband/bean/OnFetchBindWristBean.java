/*
 * Receives a response that Gson parses into an integer present_flag plus nested WristbandBindBean
 * and WristbandModelBean objects. When a key is absent from the JSON, presentFlag stays 0 and the
 * nested objects stay null, so callers must check them before dereferencing.
 */
package com.yolanda.health.qingniuplus.wristband.bean;

import com.google.gson.annotations.SerializedName;

public class OnFetchBindWristBean {

    @SerializedName("present_flag")
    private int presentFlag;

    @SerializedName("wristband_bind")
    private WristbandBindBean wristbandBind;

    @SerializedName("wristband_model")
    private WristbandModelBean wristbandModel;

    public int getPresentFlag() {
        return presentFlag;
    }

    public WristbandBindBean getWristbandBind() {
        return wristbandBind;
    }

    public WristbandModelBean getWristbandModel() {
        return wristbandModel;
    }

    public void setPresentFlag(int presentFlag) {
        this.presentFlag = presentFlag;
    }

    public void setWristbandBind(WristbandBindBean wristbandBind) {
        this.wristbandBind = wristbandBind;
    }

    public void setWristbandModel(WristbandModelBean wristbandModel) {
        this.wristbandModel = wristbandModel;
    }

    @Override
    public String toString() {
        // The nested beans are printed through their own toString, or as null when unset.
        return "OnFetchBindWristBean{" +
                "presentFlag=" + presentFlag +
                ", wristbandBind=" + wristbandBind +
                ", wristbandModel=" + wristbandModel +
                '}';
    }
}
