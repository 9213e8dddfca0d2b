/*
 * Holds a shorter device record read from JSON by Gson: eleven fields, each under the same
 * serialized key as in LocalDeviceInfoBean, without that bean's firmware, wifi, company,
 * user-count, scaleVersion and deviceCases fields. The accessors only read and assign fields. As
 * in the larger bean, productCategory starts at -1, so an absent key stays distinguishable from 0.
 */
package com.yolanda.health.qingniuplus.server.bean;

import com.google.gson.annotations.SerializedName;

public class LocalDeviceListBean {
    @SerializedName("scale_name")
    private String scaleName;//设备别名（针对同型号设备的别名）
    @SerializedName("device_bind_id")
    private String deviceBindId;//绑定id
    @SerializedName("internal_model")
    private String internalModel;//内部型号名称（厂商、云端自定义的名称）
    @SerializedName("mac")
    private String mac;
    @SerializedName("type")
    private String type;//设备类型
    /**
     * This field is a long, like its counterpart in LocalDeviceInfoBean, so a value copied between
     * the two beans fits either field.
     */
    @SerializedName("bind_timestamp")
    private long bindTimestamp;//绑定时间
    @SerializedName("logo")
    private String logo;//图标
    @SerializedName("model")
    private String model;//设备型号
    @SerializedName("product_category")
    private int productCategory = -1; //产品分类
    @SerializedName("device_name")
    private String deviceName;  //显示在UI的设备名称
    /**
     * A record without a device_bind_status key holds 0 here.
     */
    @SerializedName("device_bind_status")
    private int deviceBindStatus;    //绑定状态

    public long getBindTimestamp() {
        return bindTimestamp;
    }

    public String getDeviceBindId() {
        return deviceBindId;
    }

    public int getDeviceBindStatus() {
        return deviceBindStatus;
    }

    public String getDeviceName() {
        return deviceName;
    }

    public String getInternalModel() {
        return internalModel;
    }

    public String getLogo() {
        return logo;
    }

    public String getMac() {
        return mac;
    }

    public String getModel() {
        return model;
    }

    public int getProductCategory() {
        return productCategory;
    }

    public String getScaleName() {
        return scaleName;
    }

    public String getType() {
        return type;
    }

    public void setBindTimestamp(long bindTimestamp) {
        this.bindTimestamp = bindTimestamp;
    }

    public void setDeviceBindId(String deviceBindId) {
        this.deviceBindId = deviceBindId;
    }

    public void setDeviceBindStatus(int deviceBindStatus) {
        this.deviceBindStatus = deviceBindStatus;
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }

    public void setInternalModel(String internalModel) {
        this.internalModel = internalModel;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }

    public void setModel(String model) {
        this.model = model;
    }

    public void setProductCategory(int productCategory) {
        this.productCategory = productCategory;
    }

    public void setScaleName(String scaleName) {
        this.scaleName = scaleName;
    }

    public void setType(String type) {
        this.type = type;
    }

    @Override
    public String toString() {
        // The format is the same as LocalDeviceInfoBean.toString, with field names as keys and
        // unescaped quoted strings, but the keys follow a different order from the fields:
        // bindTimestamp comes right after internalModel, and deviceBindId moves from second place
        // to just before deviceBindStatus at the end.
        return "{" +
                "\"LocalDeviceListBean\": " + "{" +
                "\"scaleName\": " + "\"" + scaleName + "\", "  +
                "\"internalModel\": " + "\"" + internalModel + "\", " +
                "\"bindTimestamp\":" + bindTimestamp + ", "  +
                "\"mac\": " + "\"" + mac + "\", " +
                "\"type\": " + "\"" + type + "\", " +
                "\"logo\": " + "\"" + logo + "\", " +

                "\"model\": " + "\"" + model + "\", "  +
                "\"productCategory\":" + productCategory + ", " +
                "\"deviceName\": " + "\"" + deviceName + "\", " +
                "\"deviceBindId\": " + "\"" + deviceBindId + "\", " +
                "\"deviceBindStatus\":" + deviceBindStatus +

                "}}";
    }
}
