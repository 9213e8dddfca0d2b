/*
 * A plain Gson-mapped record of a bound height device. Every field except id carries
 * @SerializedName, so the JSON keys match the snake_case field names, while id is read and written
 * under its own field name. Three constructors create an empty record, one with only id set, or a
 * fully populated one, and the accessors simply read and write the fields.
 */
package com.yolanda.health.dbutils.height;

import com.google.gson.annotations.SerializedName;

public class BindHeightDevice {

    /**
     * Boxed Long, so it stays null until an id is assigned.
     */
    private Long id;
    @SerializedName(value = "scale_name")
    private String scale_name;
    @SerializedName(value = "internal_model")
    private String internal_model;
    @SerializedName(value = "mac")
    private String mac;
    /**
     * bind_at is a boxed Long and stays null when JSON omits it, whereas state and count are
     * primitives that fall back to false and 0.
     */
    @SerializedName(value = "bind_at")
    private Long bind_at;
    @SerializedName(value = "state")
    private boolean state;
    @SerializedName(value = "count")
    private int count;
    @SerializedName(value = "wifi_name")
    private String wifi_name;
    @SerializedName(value = "height_meter_name")
    private String height_meter_name;
    @SerializedName(value = "height_meter_id")
    private String height_meter_id;

    /**
     * A no-arg constructor lets Gson build instances in the normal way, so fields missing from the
     * JSON keep their Java defaults.
     */
    public BindHeightDevice() {
    }

    public BindHeightDevice(Long id) {
        this.id = id;
    }

    /**
     * Parameters follow the field declaration order, so positional callers must keep to that order
     * if fields are added or moved.
     */
    public BindHeightDevice(Long id, String scale_name, String internal_model, String mac, Long bind_at, boolean state, int count, String wifi_name, String height_meter_name, String height_meter_id) {
        this.id = id;
        this.scale_name = scale_name;
        this.internal_model = internal_model;
        this.mac = mac;
        this.bind_at = bind_at;
        this.state = state;
        this.count = count;
        this.wifi_name = wifi_name;
        this.height_meter_name = height_meter_name;
        this.height_meter_id = height_meter_id;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getScale_name() {
        return scale_name;
    }

    public void setScale_name(String scale_name) {
        this.scale_name = scale_name;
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

    public Long getBind_at() {
        return bind_at;
    }

    public void setBind_at(Long bind_at) {
        this.bind_at = bind_at;
    }

    /**
     * The boolean accessor is named getState rather than isState, so code that relies on the
     * is-prefix convention will not find it.
     */
    public boolean getState() {
        return state;
    }

    public void setState(boolean state) {
        this.state = state;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public String getWifi_name() {
        return wifi_name;
    }

    public void setWifi_name(String wifi_name) {
        this.wifi_name = wifi_name;
    }

    public String getHeight_meter_name() {
        return height_meter_name;
    }

    public void setHeight_meter_name(String height_meter_name) {
        this.height_meter_name = height_meter_name;
    }

    public String getHeight_meter_id() {
        return height_meter_id;
    }

    public void setHeight_meter_id(String height_meter_id) {
        this.height_meter_id = height_meter_id;
    }

}
