/*
 * Data holder describing a device type by internal model, scale name, logo, model and product
 * category, which Gson maps to and from JSON through the SerializedName keys; each field has a
 * getter and setter.
 */
package com.yolanda.health.dbutils.bpg;

import com.google.gson.annotations.SerializedName;

public class BpgDeviceInfo {

    /**
     * id carries no SerializedName, so Gson matches it to a JSON key named id.
     */
    private Long id;
    @SerializedName("internal_model")
    private String internal_model;
    @SerializedName("scale_name")
    private String scale_name;
    @SerializedName("logo")
    private String logo;

    @SerializedName("model")
    private String model;

    /**
     * A primitive int, so it reads as 0 when the JSON has no such key.
     */
    @SerializedName("product_category")
    private int product_category;


    public int getProduct_category() {
        return product_category;
    }

    public void setProduct_category(int product_category) {
        this.product_category = product_category;
    }

    public BpgDeviceInfo() {
    }

    public BpgDeviceInfo(Long id) {
        this.id = id;
    }

    /**
     * Arguments follow field declaration order: id, internal_model, scale_name, logo, model,
     * product_category.
     */
    public BpgDeviceInfo(Long id, String internal_model, String scale_name, String logo, String model, int product_category) {
        this.id = id;
        this.internal_model = internal_model;
        this.scale_name = scale_name;
        this.logo = logo;
        this.model = model;
        this.product_category = product_category;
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

    public String getLogo() {
        return logo;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public String getModel() {
        return model;
    }

    public void setModel(String model) {
        this.model = model;
    }

    public String getScale_name() {
        return scale_name;
    }

    public void setScale_name(String scale_name) {
        this.scale_name = scale_name;
    }
}
