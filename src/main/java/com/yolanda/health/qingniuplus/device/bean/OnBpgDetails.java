/*
 * Gson target for a blood-pressure monitor response that yields two lists: the bound monitors from
 * bp_monitors and the model descriptions from device_models. Both element types come from the
 * dbutils package. The class is not Parcelable and does not override toString.
 */
package com.yolanda.health.qingniuplus.device.bean;

import com.google.gson.annotations.SerializedName;
import com.yolanda.health.dbutils.bpg.BindBpgDevice;
import com.yolanda.health.dbutils.bpg.BpgDeviceInfo;

import java.util.List;

/**
 * 血压计详情
 */
public class OnBpgDetails {
    @SerializedName("bp_monitors")
    private List<BindBpgDevice> bpMonitors;

    @SerializedName("device_models")
    private List<BpgDeviceInfo> deviceModels;

    public List<BindBpgDevice> getBpMonitors() {
        return bpMonitors;
    }

    public List<BpgDeviceInfo> getDeviceModels() {
        return deviceModels;
    }

    public void setBpMonitors(List<BindBpgDevice> bpMonitors) {
        this.bpMonitors = bpMonitors;
    }

    public void setDeviceModels(List<BpgDeviceInfo> deviceModels) {
        this.deviceModels = deviceModels;
    }
}
