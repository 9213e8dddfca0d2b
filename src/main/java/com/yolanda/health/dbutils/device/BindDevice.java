/*
 * Holds one user's binding to a scale as a plain mutable record: binding and user ids, scale
 * identity (MAC, names, model), firmware and OTA upgrade state, the cloud-held secret key and a
 * few display flags. Every field except id carries a Gson @SerializedName, so Gson reads and
 * writes JSON by those keys. The getters and setters only read and write fields, with no checks or
 * derived values. Boxed fields (Integer, Long) stay null when a key is missing from the JSON,
 * while primitive fields fall back to 0 or false, so only the boxed ones can tell "absent" apart
 * from zero.
 */
package com.yolanda.health.dbutils.device;

import com.google.gson.annotations.SerializedName;

/**
 * A mutable value holder with no behaviour of its own. Anything that reads it must handle null in
 * every String and boxed numeric field.
 */
public class BindDevice {

    private Long id;
    /**
     * 用户绑定id
     */
    @SerializedName(value = "device_bind_id")
    private String device_bind_id;
    /**
     * 用户id
     */
    @SerializedName(value = "bindUserId")
    private String bindUserId;
    /**
     * 最后使用的时间
     */
    @SerializedName(value = "last_used_at")
    private long last_used_at;

    /**
     * 秤的mac地址
     */
    @SerializedName(value = "mac")
    private String mac;
    /**
     * 秤的名称
     */
    @SerializedName(value = "scale_name")
    private String scale_name;
    /**
     * 设备秤型号
     */
    @SerializedName(value = "internal_model")
    private String internal_model;
    /**
     * 备注
     */

    @SerializedName(value = "remark")
    private String remark;
    /**
     * 设备品类
     */
    @SerializedName(value = "device_type")
    private Integer device_type;
    /**
     * 绑定时间
     */
    @SerializedName(value = "bind_timestamp")
    private Long bind_timestamp;
    /**
     * 蓝牙固件版本
     */
    @SerializedName(value = "hw_ble_version")
    private Integer hw_ble_version;
    /**
     * 设备软件版本
     */
    @SerializedName(value = "hw_software_version")
    private Integer hw_software_version;
    /**
     * 设备固件最后更新时间
     */
    @SerializedName(value = "updated_at")
    private Long updated_at;
    /**
     * 绑定类型 0 大数据使用；1用户主动添加
     */
    @SerializedName(value = "bind_type")
    private Integer bind_type;
    /**
     * 设备WiFi
     */
    @SerializedName(value = "wifi_name")
    private String wifi_name;
    /**
     * 心率标识
     */
    @SerializedName(value = "heart_rate_flag")
    private Integer heart_rate_flag;
    /**
     * 状态 0启用；1禁用；2停用,没有删除
     */
    @SerializedName(value = "state")
    private Integer state;
    /**
     * 设备固件版本号
     */
    @SerializedName(value = "firmware_version")
    private int firmware_version;
    /**
     * 硬件版本号
     */
    @SerializedName(value = "hardware_version")
    private int hardware_version;
    /**
     * 设备配置版本
     */
    @SerializedName(value = "scale_version")
    private int scale_version;
    /**
     * 云端保存的秤 sk。
     * <p>
     * 所有的秤在搜索后会拉取 skey
     * </p>
     */
    @SerializedName(value = "secret_key")
    private String secret_key;
    /**
     * 若返回true,则将秤sk更新
     */
    @SerializedName(value = "secret_key_has_update")
    private boolean secret_key_has_update;

    /**
     * 是否需要升级
     * 0 不需要 1需要
     */
    @SerializedName(value = "upgrade_flag")
    private int upgrade_flag;
    /**
     * 是否强制升级（依据设备不同固件版本，针对体脂秤而定，非体脂秤忽略）
     * 0 不强制 1 强制 2非体脂秤忽略
     */
    @SerializedName(value = "force_upgrade_flag")
    private int force_upgrade_flag;
    /**
     * 是否支持ota升级
     * 0 不需要 1需要
     */
    @SerializedName(value = "is_support_ota")
    private int is_support_ota;
    /**
     * OTA升级地址
     */
    @SerializedName(value = "upgrade_url")
    private String upgrade_url;
    /**
     * 最新版本
     */
    @SerializedName(value = "latest_scale_version")
    private int latest_scale_version;


    /**
     * 存储体脂秤历史测量记录
     */
    @SerializedName(value = "cases")
    private long cases;

    /**
     * Kept apart from scale_name, with its own JSON key "device_name". Nothing in this class
     * copies one into the other.
     */
    @SerializedName(value = "device_name")
    private String device_name;
    /**
     * 是否是第一次绑定，标记头像页面跳转使用
     * 1:第一次绑定  0：不是第一次绑定
     */
    @SerializedName(value = "first_bind_flag")
    private int first_bind_flag;

    /**
     * 秤的分享设置
     */
    @SerializedName(value = "scale_setting_str")
    private String scale_setting_str;

    /**
     * The JSON key for this field is camelCase "bindUserId", unlike the snake_case keys of its
     * neighbours, so a server payload must use exactly that spelling.
     */
    public String getBindUserId() {
        return this.bindUserId;
    }

    public void setBindUserId(String bindUserId) {
        this.bindUserId = bindUserId;
    }

    public Long getBind_timestamp() {
        return this.bind_timestamp;
    }

    public void setBind_timestamp(Long bind_timestamp) {
        this.bind_timestamp = bind_timestamp;
    }

    public Integer getBind_type() {
        return this.bind_type;
    }

    public void setBind_type(Integer bind_type) {
        this.bind_type = bind_type;
    }

    public String getDevice_bind_id() {
        return this.device_bind_id;
    }

    public void setDevice_bind_id(String device_bind_id) {
        this.device_bind_id = device_bind_id;
    }

    public Integer getDevice_type() {
        return this.device_type;
    }

    public void setDevice_type(Integer device_type) {
        this.device_type = device_type;
    }

    public Integer getHeart_rate_flag() {
        return this.heart_rate_flag;
    }

    public void setHeart_rate_flag(Integer heart_rate_flag) {
        this.heart_rate_flag = heart_rate_flag;
    }

    public Integer getHw_ble_version() {
        return this.hw_ble_version;
    }

    public void setHw_ble_version(Integer hw_ble_version) {
        this.hw_ble_version = hw_ble_version;
    }

    public Integer getHw_software_version() {
        return this.hw_software_version;
    }

    public void setHw_software_version(Integer hw_software_version) {
        this.hw_software_version = hw_software_version;
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getInternal_model() {
        return this.internal_model;
    }

    public void setInternal_model(String internal_model) {
        this.internal_model = internal_model;
    }

    /**
     * A primitive long, so a missing "last_used_at" key reads back as 0 rather than null.
     */
    public long getLast_used_at() {
        return this.last_used_at;
    }

    public void setLast_used_at(long last_used_at) {
        this.last_used_at = last_used_at;
    }

    public String getMac() {
        return this.mac;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }

    public String getRemark() {
        return this.remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getScale_name() {
        return this.scale_name;
    }

    public void setScale_name(String scale_name) {
        this.scale_name = scale_name;
    }

    public String getSecret_key() {
        return this.secret_key;
    }

    public void setSecret_key(String secret_key) {
        this.secret_key = secret_key;
    }

    /**
     * This is a primitive boolean, so a payload without "secret_key_has_update" reads as false.
     * That means "keep the stored key", exactly as if the server had sent false.
     */
    public boolean getSecret_key_has_update() {
        return this.secret_key_has_update;
    }

    public void setSecret_key_has_update(boolean secret_key_has_update) {
        this.secret_key_has_update = secret_key_has_update;
    }

    /**
     * Boxed, so null (key absent) stays distinct from 0, which the field comment defines as
     * enabled.
     */
    public Integer getState() {
        return this.state;
    }

    public void setState(Integer state) {
        this.state = state;
    }

    public Long getUpdated_at() {
        return this.updated_at;
    }

    public void setUpdated_at(Long updated_at) {
        this.updated_at = updated_at;
    }

    /**
     * Primitive int, so a missing "upgrade_flag" reads as 0. Under the field comment's coding, 0
     * means "no upgrade needed".
     */
    public int getUpgrade_flag() {
        return this.upgrade_flag;
    }

    public void setUpgrade_flag(int upgrade_flag) {
        this.upgrade_flag = upgrade_flag;
    }

    public String getWifi_name() {
        return this.wifi_name;
    }

    public void setWifi_name(String wifi_name) {
        this.wifi_name = wifi_name;
    }

    public int getFirmware_version() {
        return this.firmware_version;
    }

    public void setFirmware_version(int firmware_version) {
        this.firmware_version = firmware_version;
    }

    public int getScale_version() {
        return this.scale_version;
    }

    public void setScale_version(int scale_version) {
        this.scale_version = scale_version;
    }

    public int getHardware_version() {
        return this.hardware_version;
    }

    public void setHardware_version(int hardware_version) {
        this.hardware_version = hardware_version;
    }

    /**
     * Takes 0, 1 or 2 per the field comment. An absent key defaults to 0, which reads as "not
     * forced", not as the "ignore for non-body-fat scale" value 2.
     */
    public int getForce_upgrade_flag() {
        return force_upgrade_flag;
    }

    public void setForce_upgrade_flag(int force_upgrade_flag) {
        this.force_upgrade_flag = force_upgrade_flag;
    }

    /**
     * Primitive int, 0 when the key is missing. The value is returned as stored, with no check
     * against upgrade_flag or upgrade_url.
     */
    public int getIs_support_ota() {
        return is_support_ota;
    }

    public void setIs_support_ota(int is_support_ota) {
        this.is_support_ota = is_support_ota;
    }

    public String getUpgrade_url() {
        return this.upgrade_url;
    }

    public void setUpgrade_url(String upgrade_url) {
        this.upgrade_url = upgrade_url;
    }

    public int getLatest_scale_version() {
        return latest_scale_version;
    }

    public void setLatest_scale_version(int latest_scale_version) {
        this.latest_scale_version = latest_scale_version;
    }

    /**
     * A long count, 0 when the "cases" key is absent.
     */
    public long getCases() {
        return cases;
    }

    public void setCases(long cases) {
        this.cases = cases;
    }

    public String getDevice_name() {
        return this.device_name;
    }

    public void setDevice_name(String device_name) {
        this.device_name = device_name;
    }

    /**
     * Primitive int, so a payload without "first_bind_flag" reads as 0, i.e. "not a first binding"
     * under the field comment's 1/0 coding.
     */
    public int getFirst_bind_flag() {
        return first_bind_flag;
    }

    public void setFirst_bind_flag(int first_bind_flag) {
        this.first_bind_flag = first_bind_flag;
    }

    public String getScale_setting_str() {
        return this.scale_setting_str;
    }

    public void setScale_setting_str(String scale_setting_str) {
        this.scale_setting_str = scale_setting_str;
    }

    /**
     * With this constructor Gson can build an instance and then fill fields by key. Every field
     * starts null, 0 or false.
     */
    public BindDevice() {
    }

    /**
     * Sets only id. All other fields keep their defaults (null, 0 or false) until their setters
     * run.
     */
    public BindDevice(Long id) {
        this.id = id;
    }

    /**
     * The parameter order differs from the field declaration order. For example bindUserId comes
     * before device_bind_id, and last_used_at sits after scale_version. Many neighbouring
     * parameters share a type (String, Integer, int), so a swapped argument still compiles;
     * callers must follow this list, not the field list.
     */
    public BindDevice(Long id, String bindUserId, String device_bind_id, String mac,
            String scale_name, String internal_model, String remark, Integer device_type,
            Long bind_timestamp, Integer hw_ble_version, Integer hw_software_version,
            Long updated_at, Integer bind_type, String wifi_name, Integer heart_rate_flag,
            Integer state, int firmware_version, int hardware_version, int scale_version,
            long last_used_at, String secret_key, boolean secret_key_has_update,
            int upgrade_flag, int force_upgrade_flag, int is_support_ota, String upgrade_url,
            int latest_scale_version, long cases, String device_name, int first_bind_flag,
            String scale_setting_str) {
        // Each argument is stored as given, with no null checks or range checks on flags and
        // versions.
        this.id = id;
        this.bindUserId = bindUserId;
        this.device_bind_id = device_bind_id;
        this.mac = mac;
        this.scale_name = scale_name;
        this.internal_model = internal_model;
        this.remark = remark;
        this.device_type = device_type;
        this.bind_timestamp = bind_timestamp;
        this.hw_ble_version = hw_ble_version;
        this.hw_software_version = hw_software_version;
        this.updated_at = updated_at;
        this.bind_type = bind_type;
        this.wifi_name = wifi_name;
        this.heart_rate_flag = heart_rate_flag;
        this.state = state;
        this.firmware_version = firmware_version;
        this.hardware_version = hardware_version;
        this.scale_version = scale_version;
        // Assigned here to match its parameter position, not its place near the top of the field
        // list.
        this.last_used_at = last_used_at;
        this.secret_key = secret_key;
        this.secret_key_has_update = secret_key_has_update;
        this.upgrade_flag = upgrade_flag;
        this.force_upgrade_flag = force_upgrade_flag;
        this.is_support_ota = is_support_ota;
        this.upgrade_url = upgrade_url;
        this.latest_scale_version = latest_scale_version;
        this.cases = cases;
        this.device_name = device_name;
        this.first_bind_flag = first_bind_flag;
        this.scale_setting_str = scale_setting_str;
    }


}
