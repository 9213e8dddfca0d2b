/*
 * Data holder for a bound device record that Gson reads from and writes to JSON, each annotated
 * field tied to the snake_case key in its SerializedName. The private fields are reached through
 * getters and setters, and the constructors set nothing, only the id, or every field at once.
 */
package com.yolanda.health.dbutils.bpg;

import com.google.gson.annotations.SerializedName;

public class BindBpgDevice {

    /**
     * id has no SerializedName, so Gson uses the field name itself as its JSON key.
     */
    private Long id;
    @SerializedName("mac")
    private String mac;
    @SerializedName("scale_name")
    private String scale_name;
    @SerializedName("internal_model")
    private String internal_model;
    @SerializedName("bp_bind_id")
    private String bp_bind_id;
    @SerializedName("bind_timestamp")
    private long bind_timestamp;
    @SerializedName("firmware_version")
    private int firmware_version;
    @SerializedName("wifi_name")
    private String wifi_name;
    /**
     * deleted_at and count are boxed, so a missing JSON key leaves them null, whereas primitives
     * such as bind_timestamp, firmware_version and state fall back to 0 or false.
     */
    @SerializedName("deleted_at")
    private Long deleted_at;
    @SerializedName("count")
    private Integer count;
    @SerializedName("device_name")
    private String device_name;
    @SerializedName("state")
    private boolean state;

    /**
     * Leaves object fields null and primitives at 0 or false; Gson can build instances through it.
     */
    public BindBpgDevice() {
    }

    public BindBpgDevice(Long id) {
        this.id = id;
    }

    /**
     * Parameter order differs from field order: scale_name and internal_model come before mac, so
     * positional callers passing these three strings must follow this signature.
     */
    public BindBpgDevice(Long id, String scale_name, String internal_model, String mac, String bp_bind_id,
                         long bind_timestamp, int firmware_version, String wifi_name, Long deleted_at,
                         Integer count, String device_name, boolean state) {
        this.id = id;
        this.scale_name = scale_name;
        this.internal_model = internal_model;
        this.mac = mac;
        this.bp_bind_id = bp_bind_id;
        this.bind_timestamp = bind_timestamp;
        this.firmware_version = firmware_version;
        this.wifi_name = wifi_name;
        this.deleted_at = deleted_at;
        this.count = count;
        this.device_name = device_name;
        this.state = state;
    }

    public long getBind_timestamp() {
        return bind_timestamp;
    }

    public void setBind_timestamp(long bind_timestamp) {
        this.bind_timestamp = bind_timestamp;
    }

    public String getBp_bind_id() {
        return bp_bind_id;
    }

    public void setBp_bind_id(String bp_bind_id) {
        this.bp_bind_id = bp_bind_id;
    }

    public Integer getCount() {
        return count;
    }

    public void setCount(Integer count) {
        this.count = count;
    }

    public Long getDeleted_at() {
        return deleted_at;
    }

    public void setDeleted_at(Long deleted_at) {
        this.deleted_at = deleted_at;
    }

    public String getDevice_name() {
        return device_name;
    }

    public void setDevice_name(String device_name) {
        this.device_name = device_name;
    }

    public int getFirmware_version() {
        return firmware_version;
    }

    public void setFirmware_version(int firmware_version) {
        this.firmware_version = firmware_version;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getInternal_model() {
        return internal_model;
    }

    public void setInternal_model(String internal_model) {
        this.internal_model = internal_model;
    }

    public String getMac() {
        return mac;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }

    public String getScale_name() {
        return scale_name;
    }

    public void setScale_name(String scale_name) {
        this.scale_name = scale_name;
    }

    public boolean getState() {
        return state;
    }

    public void setState(boolean state) {
        this.state = state;
    }

    public String getWifi_name() {
        return wifi_name;
    }

    public void setWifi_name(String wifi_name) {
        this.wifi_name = wifi_name;
    }

}
