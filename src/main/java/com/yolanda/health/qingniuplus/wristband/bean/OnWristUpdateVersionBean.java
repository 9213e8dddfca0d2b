/*
 * Holds one WristbandVersionBean that Gson parses from the wristband_version key; it stays null
 * when the key is absent.
 */
package com.yolanda.health.qingniuplus.wristband.bean;

import com.google.gson.annotations.SerializedName;

/**
 * 返回手环升级数据
 */
public class OnWristUpdateVersionBean {

    @SerializedName("wristband_version")
    private WristbandVersionBean wristbandVersion;

    public WristbandVersionBean getWristbandVersion() {
        return wristbandVersion;
    }

    public void setWristbandVersion(WristbandVersionBean wristbandVersion) {
        this.wristbandVersion = wristbandVersion;
    }

    @Override
    public String toString() {
        return "OnWristUpdateVersionBean{" +
                "wristbandVersion=" + wristbandVersion +
                '}';
    }
}
