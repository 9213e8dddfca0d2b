/*
 * Maps one device record from snake_case JSON keys onto camelCase fields through Gson's
 * SerializedName annotations, and exposes each field through plain getters and setters with no
 * checks or conversion. Gson builds the object through its implicit no-argument constructor, so
 * the field initializers run first and any key missing from the JSON leaves that default in place.
 * toString writes the fields back out as hand-built JSON-style text under one wrapper key, in its
 * own order and with the Java field names in place of the wire keys.
 */
package com.yolanda.health.qingniuplus.provider.bean;

import com.google.gson.annotations.SerializedName;

public class H5DeviceInfoBean {

    @SerializedName("ble_name")
    private String bleName;

    @SerializedName("company")
    private String company;

    /**
     * Held as a long, unlike the int counters below, so Gson reads values beyond the int range
     * without overflow; a missing key leaves 0.
     */
    @SerializedName("created_at")
    private long createdAt;

    @SerializedName("device_bind_id")
    private String deviceBindId;

    @SerializedName("device_bind_status")
    private int deviceBindStatus;

    @SerializedName("device_cases")
    private long deviceCases;

    @SerializedName("device_name")
    private String deviceName;

    @SerializedName("device_type")
    private String deviceType;

    @SerializedName("firmware_version")
    private int firmwareVersion;

    @SerializedName("internal_model")
    private String internalModel;

    @SerializedName("logo")
    private String logo;

    @SerializedName("mac")
    private String mac;

    @SerializedName("model")
    private String model;

    /**
     * Starts at -1 rather than 0, so a record without "product_category" can be told apart from
     * one whose category is 0.
     */
    @SerializedName("product_category")
    private int productCategory = -1;

    /**
     * Starts empty instead of null, so a record missing this key still gives callers a non-null
     * string.
     */
    @SerializedName("product_config")
    private String productConfig = "";

    /**
     * Typed as Object, so Gson fills it with whatever generic structure the JSON holds there (a
     * map for an object, a list for an array, a string, a double or a boolean) rather than a fixed
     * class.
     */
    @SerializedName("scale_setting")
    private Object scaleSetting;

    @SerializedName("scale_version")
    private int scaleVersion;

    /**
     * Same empty-string default as productConfig, for records that omit "structure_type".
     */
    @SerializedName("structure_type")
    private String structureType = "";

    /**
     * Nothing in this class checks that the current count stays at or below userMaxCount.
     */
    @SerializedName("user_current_count")
    private int userCurrentCount;

    @SerializedName("user_max_count")
    private int userMaxCount;

    @SerializedName("wifi_name")
    private String wifiName;

    public String getBleName() {
        return bleName;
    }

    public String getCompany() {
        return company;
    }

    public long getCreatedAt() {
        return createdAt;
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

    public String getDeviceType() {
        return deviceType;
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

    public String getProductConfig() {
        return productConfig;
    }

    public Object getScaleSetting() {
        return scaleSetting;
    }

    public int getScaleVersion() {
        return scaleVersion;
    }

    public String getStructureType() {
        return structureType;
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

    public void setBleName(String bleName) {
        this.bleName = bleName;
    }

    public void setCompany(String company) {
        this.company = company;
    }

    public void setCreatedAt(long createdAt) {
        this.createdAt = createdAt;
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

    public void setDeviceType(String deviceType) {
        this.deviceType = deviceType;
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

    /**
     * No range check: any int, including the -1 default, is stored as given.
     */
    public void setProductCategory(int productCategory) {
        this.productCategory = productCategory;
    }

    public void setProductConfig(String productConfig) {
        this.productConfig = productConfig;
    }

    public void setScaleSetting(Object scaleSetting) {
        this.scaleSetting = scaleSetting;
    }

    public void setScaleVersion(int scaleVersion) {
        this.scaleVersion = scaleVersion;
    }

    public void setStructureType(String structureType) {
        this.structureType = structureType;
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

    /**
     * Produces text shaped like {"LocalDeviceInfoBean": {...}} by concatenation rather than
     * through Gson, so keys are the Java field names, and productConfig and structureType are not
     * written.
     */
    @Override
    public String toString() {
        // String fields are quoted exactly as they are, so a null bleName becomes "bleName":
        // "null", while numbers go in unquoted, e.g. createdAt 0 gives "createdAt":0; scaleSetting
        // is appended through its own toString without quotes.
        return "{" +
                "\"LocalDeviceInfoBean\": {" +
                "\"bleName\": " + "\"" + bleName + "\"" +
                ", \"internalModel\": " + "\"" + internalModel + "\"" +
                ", \"mac\": " + "\"" + mac + "\"" +
                ", \"deviceType\": " + "\"" + deviceType + "\"" +
                ", \"createdAt\":" + createdAt +
                ", \"logo\": " + "\"" + logo + "\"" +
                ", \"firmwareVersion\":" + firmwareVersion +
                ", \"productCategory\":" + productCategory +
                ", \"wifiName\": " + "\"" + wifiName + "\"" +
                ", \"company\": " + "\"" + company + "\"" +
                ", \"userMaxCount\":" + userMaxCount +
                ", \"userCurrentCount\":" + userCurrentCount +
                ", \"model\": " + "\"" + model + "\"" +
                ", \"scaleVersion\":" + scaleVersion +
                ", \"deviceCases\":" + deviceCases +
                ", \"deviceName\": " + "\"" + deviceName + "\"" +
                ", \"deviceBindId\": " + "\"" + deviceBindId + "\"" +
                ", \"deviceBindStatus\":" + deviceBindStatus +
                ", \"scaleSetting\":" + scaleSetting +
                "}" +
                "}";
    }
}
