/*
 * Gson model for a device response whose device key holds a list of BindsBean entries. A nested
 * static DeviceBean describes one bound device: bind time, type, BLE and software versions,
 * internal model, MAC, remark and scale name. Neither class is Parcelable, so this data moves only
 * as JSON or as a plain object reference.
 */
package com.yolanda.health.qingniuplus.device.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class NewDeviceBindBean {

    @SerializedName("device")
    private List<BindsBean> device;

    public List<BindsBean> getDevice() {
        return device;
    }

    public void setDevice(List<BindsBean> device) {
        this.device = device;
    }

    /**
     * Because it is a static nested class, it can be created and deserialized without an outer
     * NewDeviceBindBean instance.
     */
    public static class DeviceBean {

        /**
         * bind_timestamp is kept as a long, so values beyond the int range still fit.
         */
        @SerializedName("bind_timestamp")
        private long bindTimestamp;
        @SerializedName("device_type")
        private int deviceType;
        /**
         * When reading, Gson fills this field from either the primary key or the alternate
         * hw_ble_version key, whichever is present; when writing JSON it uses the primary name.
         */
        @SerializedName(value = " hw_ble_version", alternate = {"hw_ble_version"})
        private int hwBleVersion;
        @SerializedName("hw_software_version")
        private int hwSoftwareVersion;
        @SerializedName("internal_model")
        private String internalModel;
        @SerializedName("mac")
        private String mac;
        @SerializedName("remark")
        private String remark;
        @SerializedName("scale_name")
        private String scaleName;

        public long getBindTimestamp() {
            return bindTimestamp;
        }

        public int getDeviceType() {
            return deviceType;
        }

        public String getInternalModel() {
            return internalModel;
        }

        public String getMac() {
            return mac;
        }

        public String getRemark() {
            return remark;
        }

        public String getScaleName() {
            return scaleName;
        }

        public void setBindTimestamp(long bindTimestamp) {
            this.bindTimestamp = bindTimestamp;
        }

        public void setDeviceType(int deviceType) {
            this.deviceType = deviceType;
        }

        public void setInternalModel(String internalModel) {
            this.internalModel = internalModel;
        }

        public void setMac(String mac) {
            this.mac = mac;
        }

        public void setRemark(String remark) {
            this.remark = remark;
        }

        public void setScaleName(String scaleName) {
            this.scaleName = scaleName;
        }
    }
}
