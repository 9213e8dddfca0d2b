/*
 * Holds one record of names, version numbers and a logo string as plain mutable fields, mapped to
 * JSON keys by Gson's @SerializedName and exposed through getters and setters that neither
 * validate nor convert. The four version fields are boxed Integers, so a missing key gives null,
 * while category is a primitive int that defaults to 0. Instances are built empty for Gson, with
 * only id, or with every field at once.
 */
package com.yolanda.health.dbutils.wrist;

import com.google.gson.annotations.SerializedName;

public class WristInfo {
    private Long id;
    @SerializedName("wristband_model_id")
    private String wristband_model_id;
    @SerializedName("scale_name")
    private String scale_name;
    @SerializedName("internal_model")
    private String internal_model;
    /**
     * model and internal_model are separate Strings with no link enforced here; setting one never
     * changes the other.
     */
    @SerializedName("model")
    private String model;
    /**
     * A JSON value such as 3 fits here, but a fractional value like 3.5 or one outside the int
     * range makes Gson throw while parsing.
     */
    @SerializedName("hw_ble_version")
    private Integer hw_ble_version;
    @SerializedName("hw_software_version")
    private Integer hw_software_version;
    @SerializedName("ble_broadcast_version")
    private Integer ble_broadcast_version;
    @SerializedName("ble_profile_version")
    private Integer ble_profile_version;
    @SerializedName("created_at")
    private Long created_at;
    @SerializedName("updated_at")
    private Long updated_at;
    /**
     * category, being a primitive int, reads 0 when absent, so a 0 cannot tell a missing key from
     * an explicit 0.
     */
    @SerializedName("category")
    private int category;
    /**
     * logo is stored as an opaque String; nothing here loads, parses or checks it.
     */
    @SerializedName("logo")
    private String logo;
    public WristInfo() {
    }
    public Integer getBle_broadcast_version() {
        return this.ble_broadcast_version;
    }
    public Integer getBle_profile_version() {
        return this.ble_profile_version;
    }
    public int getCategory() {
        return this.category;
    }
    public Long getCreated_at() {
        return this.created_at;
    }
    /**
     * May return null, as can every Integer getter here; unboxing into int then throws
     * NullPointerException.
     */
    public Integer getHw_ble_version() {
        return this.hw_ble_version;
    }
    public Integer getHw_software_version() {
        return this.hw_software_version;
    }
    public Long getId() {
        return this.id;
    }
    public String getInternal_model() {
        return this.internal_model;
    }
    public String getLogo() {
        return this.logo;
    }
    public String getModel() {
        return this.model;
    }
    public String getScale_name() {
        return this.scale_name;
    }
    public Long getUpdated_at() {
        return this.updated_at;
    }
    public String getWristband_model_id() {
        return this.wristband_model_id;
    }
    public void setBle_broadcast_version(Integer ble_broadcast_version) {
        this.ble_broadcast_version = ble_broadcast_version;
    }
    public void setBle_profile_version(Integer ble_profile_version) {
        this.ble_profile_version = ble_profile_version;
    }
    public void setCategory(int category) {
        this.category = category;
    }
    public void setCreated_at(Long created_at) {
        this.created_at = created_at;
    }
    public void setHw_ble_version(Integer hw_ble_version) {
        this.hw_ble_version = hw_ble_version;
    }
    public void setHw_software_version(Integer hw_software_version) {
        this.hw_software_version = hw_software_version;
    }
    public void setId(Long id) {
        this.id = id;
    }
    public void setInternal_model(String internal_model) {
        this.internal_model = internal_model;
    }
    public void setLogo(String logo) {
        this.logo = logo;
    }
    public void setModel(String model) {
        this.model = model;
    }
    public void setScale_name(String scale_name) {
        this.scale_name = scale_name;
    }
    public void setUpdated_at(Long updated_at) {
        this.updated_at = updated_at;
    }
    public void setWristband_model_id(String wristband_model_id) {
        this.wristband_model_id = wristband_model_id;
    }
    /**
     * Sets only id; the other reference fields stay null and category stays 0.
     */
    public WristInfo(Long id) {
        this.id = id;
    }
    /**
     * Arguments are assigned in declaration order; the four consecutive Integer version parameters
     * and the created_at and updated_at Long pair can be swapped without a compile error, storing
     * values under the wrong JSON keys.
     */
    public WristInfo(Long id, String wristband_model_id, String scale_name, String internal_model,
            String model, Integer hw_ble_version, Integer hw_software_version, Integer ble_broadcast_version,
            Integer ble_profile_version, Long created_at, Long updated_at, int category, String logo) {
        this.id = id;
        this.wristband_model_id = wristband_model_id;
        this.scale_name = scale_name;
        this.internal_model = internal_model;
        this.model = model;
        this.hw_ble_version = hw_ble_version;
        this.hw_software_version = hw_software_version;
        this.ble_broadcast_version = ble_broadcast_version;
        this.ble_profile_version = ble_profile_version;
        this.created_at = created_at;
        this.updated_at = updated_at;
        this.category = category;
        this.logo = logo;
    }

}
