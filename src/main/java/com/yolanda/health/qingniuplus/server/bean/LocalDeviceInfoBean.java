/*
 * Holds one device record read from or written to JSON through Gson, where each @SerializedName
 * maps a snake_case key onto a field. The getters and setters only read and assign fields, with no
 * checks, so each value stays exactly as parsed or set. A missing key leaves strings null and
 * numbers 0, except productCategory, which keeps -1 when Gson builds the object through its
 * no-argument constructor. toString renders all eighteen fields as JSON-like text.
 */
package com.yolanda.health.qingniuplus.server.bean;

import com.google.gson.annotations.SerializedName;

/**
 * 本地返回的设备
 */
public class LocalDeviceInfoBean {
    @SerializedName("scale_name")
    private String scaleName;    //设备别名（针对同型号设备的别名）
    @SerializedName("internal_model")
    private String internalModel;    //内部型号名（厂商、云端自定义的名称）
    @SerializedName("mac")
    private String mac;
    @SerializedName("type")
    private String type;
    /**
     * This field is a long, so values beyond the int range parse without overflow.
     */
    @SerializedName("bind_timestamp")
    private long bindTimestamp;
    @SerializedName("logo")
    private String logo;
    @SerializedName("firmware_version")
    private int firmwareVersion; //固件版本号
    /**
     * -1 differs from the 0 an unset int would hold, so a record without a product_category key
     * can be told apart from one that sent 0.
     */
    @SerializedName("product_category")
    private int productCategory = -1; //产品分类
    @SerializedName("wifi_name")
    private String wifiName; //绑定的wifi名称
    @SerializedName("company")
    private String company; //厂商名称
    /**
     * The two counts are independent ints, and nothing here keeps userCurrentCount at or below
     * userMaxCount.
     */
    @SerializedName("user_max_count")
    private int userMaxCount; //可绑定用户的上限
    @SerializedName("user_current_count")
    private int userCurrentCount;    //当前已绑定用户数量
    @SerializedName("model")
    private String model;
    @SerializedName("scale_version")
    private int scaleVersion;    //协议版本号
    /**
     * This field is a long like bindTimestamp, while the other numeric fields are int, and Gson
     * rejects JSON numbers too large for an int field.
     */
    @SerializedName("device_cases")
    private long deviceCases;    //设备称型
    @SerializedName("device_name")
    private String deviceName;    //显示在UI的设备名称
    @SerializedName("device_bind_id")
    private String deviceBindId;    //绑定id
    @SerializedName("device_bind_status")
    private int deviceBindStatus;    //绑定状态


    public long getBindTimestamp() {
        return bindTimestamp;
    }

    public String getCompany() {
        return company;
    }

    public String getDeviceBindId() {
        return deviceBindId;
    }

    public int getDeviceBindStatus() {
        return deviceBindStatus;
    }

    public long getDeviceCases() {
        return deviceCases;
    }

    public String getDeviceName() {
        return deviceName;
    }

    public int getFirmwareVersion() {
        return firmwareVersion;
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

    public int getScaleVersion() {
        return scaleVersion;
    }

    public String getType() {
        return type;
    }

    public int getUserCurrentCount() {
        return userCurrentCount;
    }

    public int getUserMaxCount() {
        return userMaxCount;
    }

    public String getWifiName() {
        return wifiName;
    }

    public void setBindTimestamp(long bindTimestamp) {
        this.bindTimestamp = bindTimestamp;
    }

    public void setCompany(String company) {
        this.company = company;
    }

    public void setDeviceBindId(String deviceBindId) {
        this.deviceBindId = deviceBindId;
    }

    public void setDeviceBindStatus(int deviceBindStatus) {
        this.deviceBindStatus = deviceBindStatus;
    }

    public void setDeviceCases(long deviceCases) {
        this.deviceCases = deviceCases;
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }

    public void setFirmwareVersion(int firmwareVersion) {
        this.firmwareVersion = firmwareVersion;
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

    public void setScaleVersion(int scaleVersion) {
        this.scaleVersion = scaleVersion;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setUserCurrentCount(int userCurrentCount) {
        this.userCurrentCount = userCurrentCount;
    }

    public void setUserMaxCount(int userMaxCount) {
        this.userMaxCount = userMaxCount;
    }

    public void setWifiName(String wifiName) {
        this.wifiName = wifiName;
    }

    @Override
    public String toString() {
        // The keys are the Java field names, not the serialized names, so the text reads
        // "scaleName" where Gson uses scale_name and does not match the shape Gson reads for this
        // bean. Strings are inserted raw between quotes, so null prints as "null" in quotes and an
        // embedded quote is not escaped. Numbers go unquoted, so a record built with no
        // product_category key shows "productCategory":-1.
        return "{" +
                "\"LocalDeviceInfoBean\": " + "{" +
                "\"scaleName\": " + "\"" + scaleName + "\", " +
                "\"internalModel\": " + "\"" + internalModel + "\", " +
                "\"mac\": " + "\"" + mac + "\", " +
                "\"type\": " + "\"" + type + "\", " +
                "\"bindTimestamp\":" + bindTimestamp + ", " +
                "\"logo\": " + "\"" + logo + "\", " +
                "\"firmwareVersion\":" + firmwareVersion + ", " +
                "\"productCategory\":" + productCategory + ", " +
                "\"wifiName\": " + "\"" + wifiName + "\", " +
                "\"company\": " + "\"" + company + "\", " +
                "\"userMaxCount\":" + userMaxCount + ", " +
                "\"userCurrentCount\":" + userCurrentCount + ", " +
                "\"model\": " + "\"" + model + "\", " +
                "\"scaleVersion\":" + scaleVersion + ", " +
                "\"deviceCases\":" + deviceCases + ", " +
                "\"deviceName\": " + "\"" + deviceName + "\", " +
                "\"deviceBindId\": " + "\"" + deviceBindId + "\", " +
                "\"deviceBindStatus\":" + deviceBindStatus +
                "}}";
    }
}
