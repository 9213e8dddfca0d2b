/*
 * Holds one record as plain mutable fields that Gson reads from, or writes to, JSON whose keys are
 * given by each @SerializedName. Every getter and setter reads or writes its field directly, with
 * no checks or conversion. Instances come from the no-arg constructor, which Gson can use before
 * it sets fields from JSON keys, from the id-only constructor, or from the all-fields constructor.
 */
package com.yolanda.health.dbutils.wrist;

import com.google.gson.annotations.SerializedName;

public class BindWrist {
    private Long id;
    @SerializedName("wristband_bind_id")
    private String wristband_bind_id;
    @SerializedName("user_id")
    private String user_id;
    @SerializedName("scale_name")
    private String scale_name;
    @SerializedName("internal_model")
    private String internal_model;
    @SerializedName("firmware_revision")
    private Integer firmware_revision;
    @SerializedName("mac")
    private String mac;
    @SerializedName("bind_at")
    private Long bind_at;
    @SerializedName("created_at")
    private Long created_at;
    @SerializedName("updated_at")
    private Long updated_at;
    /**
     * state is a primitive int, so a missing key leaves it at 0 rather than null, unlike the boxed
     * fields around it; a 0 read back cannot tell an absent key from an explicit 0.
     */
    @SerializedName("state")
    private int state;

    public BindWrist() {
    }

    public Long getBind_at() {
        return this.bind_at;
    }

    public Long getCreated_at() {
        return this.created_at;
    }

    /**
     * May return null; unboxing it, as in int v = getFirmware_revision(), then throws
     * NullPointerException.
     */
    public Integer getFirmware_revision() {
        return this.firmware_revision;
    }

    public Long getId() {
        return this.id;
    }

    public String getInternal_model() {
        return this.internal_model;
    }

    public String getMac() {
        return this.mac;
    }

    public String getScale_name() {
        return this.scale_name;
    }

    public int getState() {
        return this.state;
    }

    public Long getUpdated_at() {
        return this.updated_at;
    }

    public String getUser_id() {
        return this.user_id;
    }

    public String getWristband_bind_id() {
        return this.wristband_bind_id;
    }

    public void setBind_at(Long bind_at) {
        this.bind_at = bind_at;
    }

    public void setCreated_at(Long created_at) {
        this.created_at = created_at;
    }

    public void setFirmware_revision(Integer firmware_revision) {
        this.firmware_revision = firmware_revision;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setInternal_model(String internal_model) {
        this.internal_model = internal_model;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }

    public void setScale_name(String scale_name) {
        this.scale_name = scale_name;
    }

    public void setState(int state) {
        this.state = state;
    }

    public void setUpdated_at(Long updated_at) {
        this.updated_at = updated_at;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public void setWristband_bind_id(String wristband_bind_id) {
        this.wristband_bind_id = wristband_bind_id;
    }

    /**
     * Sets only id; every other reference field stays null and state stays 0.
     */
    public BindWrist(Long id) {
        this.id = id;
    }

    /**
     * Arguments are assigned in declaration order; bind_at, created_at and updated_at are three
     * adjacent Long parameters, so swapping two of them compiles and silently stores wrong values.
     */
    public BindWrist(Long id, String wristband_bind_id, String user_id, String scale_name, String internal_model, Integer firmware_revision,
            String mac, Long bind_at, Long created_at, Long updated_at, int state) {
        this.id = id;
        this.wristband_bind_id = wristband_bind_id;
        this.user_id = user_id;
        this.scale_name = scale_name;
        this.internal_model = internal_model;
        this.firmware_revision = firmware_revision;
        this.mac = mac;
        this.bind_at = bind_at;
        this.created_at = created_at;
        this.updated_at = updated_at;
        this.state = state;
    }
}
