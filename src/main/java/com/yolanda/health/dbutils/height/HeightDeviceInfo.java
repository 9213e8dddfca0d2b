package com.yolanda.health.dbutils.height;

/**
 * Model info of a height meter, keyed by scale_name and internal_model.
 */
public class HeightDeviceInfo {

    private Long id;
    private String internal_model;
    private String scale_name;
    private String logo;
    private String model;
    private int product_category;

    public HeightDeviceInfo() {
    }

    public HeightDeviceInfo(Long id) {
        this.id = id;
    }

    public HeightDeviceInfo(Long id, String internal_model, String scale_name, String logo, String model, int product_category) {
        this.id = id;
        this.internal_model = internal_model;
        this.scale_name = scale_name;
        this.logo = logo;
        this.model = model;
        this.product_category = product_category;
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

    public String getScale_name() {
        return this.scale_name;
    }

    public void setScale_name(String scale_name) {
        this.scale_name = scale_name;
    }

    public String getLogo() {
        return this.logo;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public String getModel() {
        return this.model;
    }

    public void setModel(String model) {
        this.model = model;
    }

    public int getProduct_category() {
        return this.product_category;
    }

    public void setProduct_category(int product_category) {
        this.product_category = product_category;
    }
}
