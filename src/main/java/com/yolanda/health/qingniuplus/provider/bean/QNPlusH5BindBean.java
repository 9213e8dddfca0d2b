/*
 * Models a payload listing a user's device bindings for Gson: the outer bean holds only the
 * device_binds list, and each BindBean maps one binding's JSON keys, named in the annotations,
 * onto fields covering identity, model, firmware, user slots and battery readings. Data flows one
 * way through plain accessors; no method validates, derives or links fields, so every rule about
 * their values lives in the code that reads them. Both classes build JSON-like text in toString,
 * nesting the inner beans' text inside the outer one.
 */
package com.yolanda.health.qingniuplus.provider.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class QNPlusH5BindBean {

    /**
     * An absent device_binds key leaves this null rather than empty, so callers that iterate it
     * must check; the getter hands back this same list object.
     */
    @SerializedName("device_binds")
    private List<BindBean> deviceBinds;

    public List<BindBean> getDeviceBinds() {
        return deviceBinds;
    }

    public void setDeviceBinds(List<BindBean> deviceBinds) {
        this.deviceBinds = deviceBinds;
    }

    @Override
    public String toString() {
        // The list goes in through its own toString, so a Gson-built list prints as square
        // brackets around each BindBean's text separated by comma and space, and a null list
        // prints as null.
        return "{" +
                "\"QNPlusH5BindBean\": " +
                "{" +
                "\"deviceBinds\":" + deviceBinds +
                "}" +
                "}";
    }

    /**
     * Static so Gson can create it on its own without an enclosing QNPlusH5BindBean instance; it
     * relies on the implicit no-argument constructor, which also runs the field initializers
     * below.
     */
    public static class BindBean {

        @SerializedName("user_id")
        private String userId;
        @SerializedName("mac")
        private String mac;
        @SerializedName("ble_name")
        private String bleName;
        @SerializedName("internal_model")
        private String internalModel;
        @SerializedName("device_type")
        private String deviceType;
        /**
         * Filled from the created_at key even though the field and accessors are named createAt;
         * the annotation, not the name, ties it to the payload.
         */
        @SerializedName("created_at")
        private long createAt;
        @SerializedName("firmware_version")
        private int firmwareVersion;
        @SerializedName("deleted_at")
        private long deletedAt;
        @SerializedName("product_category")
        private int productCategory;
        @SerializedName("logo")
        private String logo;
        @SerializedName("model")
        private String model;
        @SerializedName("device_name")
        private String deviceName;
        @SerializedName("device_bind_id")
        private String deviceBindId;
        @SerializedName("device_bind_status")
        private int deviceBindStatus;
        @SerializedName("scale_version")
        private int scaleVersion;
        @SerializedName("wifi_name")
        private String wifiName;
        @SerializedName("company")
        private String company;
        /**
         * The maximum and current user counts are stored separately; nothing here checks that the
         * current count stays within the maximum.
         */
        @SerializedName("user_max_count")
        private int userMaxCount;
        @SerializedName("user_current_count")
        private int userCurrentCount;
        @SerializedName("device_cases")
        private long deviceCases;
        /**
         * Starts as an empty string, so when the JSON lacks product_config or structure_type these
         * stay empty rather than null, unlike the other String fields; a setter call with null
         * still stores null.
         */
        @SerializedName("product_config")
        private String productConfig = "";
        @SerializedName("structure_type")
        private String structureType = "";
        /**
         * Typed as Object, so Gson fills it by its default untyped handling: a JSON object becomes
         * a map, an array a list, a number a Double and a string a String; callers must check the
         * runtime type before casting.
         */
        @SerializedName("scale_setting")
        private Object scaleSetting;
        /**
         * The battery fields keep the snake_case names of their keys, and the update time is a
         * long stored as given with no unit applied here.
         */
        @SerializedName("battery_level")
        private int battery_level;
        @SerializedName("battery_level_update_time")
        private long battery_level_update_time;
        @SerializedName("battery_level_type")
        private int battery_level_type;

        public int getBattery_level() {
            return battery_level;
        }

        public int getBattery_level_type() {
            return battery_level_type;
        }

        public long getBattery_level_update_time() {
            return battery_level_update_time;
        }

        public String getBleName() {
            return bleName;
        }

        public String getCompany() {
            return company;
        }

        public long getCreateAt() {
            return createAt;
        }

        public long getDeletedAt() {
            return deletedAt;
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

        public String getUserId() {
            return userId;
        }

        public int getUserMaxCount() {
            return userMaxCount;
        }

        public String getWifiName() {
            return wifiName;
        }

        public void setBattery_level(int battery_level) {
            this.battery_level = battery_level;
        }

        public void setBattery_level_type(int battery_level_type) {
            this.battery_level_type = battery_level_type;
        }

        public void setBattery_level_update_time(long battery_level_update_time) {
            this.battery_level_update_time = battery_level_update_time;
        }

        public void setBleName(String bleName) {
            this.bleName = bleName;
        }

        public void setCompany(String company) {
            this.company = company;
        }

        public void setCreateAt(long createAt) {
            this.createAt = createAt;
        }

        public void setDeletedAt(long deletedAt) {
            this.deletedAt = deletedAt;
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

        public void setUserId(String userId) {
            this.userId = userId;
        }

        public void setUserMaxCount(int userMaxCount) {
            this.userMaxCount = userMaxCount;
        }

        public void setWifiName(String wifiName) {
            this.wifiName = wifiName;
        }

        @Override
        public String toString() {
            // Strings go in quotes exactly as held, so a null field shows as the quoted word null,
            // while productConfig and structureType print as two quotes with nothing between when
            // left at their initial value. scaleSetting goes in bare through its own toString; for
            // a Gson map that gives key=value pairs in braces, such as {a=1.0}, rather than JSON
            // syntax.
            return "{" +
                    "\"BindBean\": " +
                    "{" +
                    "\"userId\": \"" + userId + "\", " +
                    "\"mac\": \"" + mac + "\", " +
                    "\"bleName\": \"" + bleName + "\", " +
                    "\"internalModel\": \"" + internalModel + "\", " +
                    "\"deviceType\": \"" + deviceType + "\", " +
                    "\"createAt\":" + createAt + ", " +
                    "\"firmwareVersion\":" + firmwareVersion + ", " +
                    "\"deletedAt\":" + deletedAt + ", " +
                    "\"productCategory\":" + productCategory + ", " +
                    "\"logo\": \"" + logo + "\", " +
                    "\"model\": \"" + model + "\", " +
                    "\"deviceName\": \"" + deviceName + "\", " +
                    "\"deviceBindId\": \"" + deviceBindId + "\", " +
                    "\"deviceBindStatus\":" + deviceBindStatus + ", " +
                    "\"scaleVersion\":" + scaleVersion + ", " +
                    "\"wifiName\": \"" + wifiName + "\", " +
                    "\"company\": \"" + company + "\", " +
                    "\"userMaxCount\":" + userMaxCount + ", " +
                    "\"userCurrentCount\":" + userCurrentCount + ", " +
                    "\"deviceCases\":" + deviceCases + ", " +
                    "\"productConfig\": \"" + productConfig + "\", " +
                    "\"structureType\": \"" + structureType + "\", " +
                    "\"scaleSetting\":" + scaleSetting + ", " +
                    "\"battery_level\":" + battery_level + ", " +
                    "\"battery_level_update_time\":" + battery_level_update_time + ", " +
                    "\"battery_level_type\":" + battery_level_type +
                    "}" +
                    "}";
        }
    }
}
