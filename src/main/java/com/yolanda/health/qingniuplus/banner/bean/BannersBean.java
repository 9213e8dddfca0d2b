/*
 * Holds one banner record as Gson builds it from JSON. Each private field is bound to a snake_case
 * key through @SerializedName, so the Java names can differ from the wire keys. The getters and
 * setters read and write the fields without any checks. A key missing from the JSON leaves its
 * String field null and its int field 0.
 */
package com.yolanda.health.qingniuplus.banner.bean;

import com.google.gson.annotations.SerializedName;

/**
 * banner 广告栏
 */
public class BannersBean {

    @SerializedName("banner_id")
    private String bannerId;

    @SerializedName("image")
    private String image;

    @SerializedName("jump_link")
    private String jumpLink;

    @SerializedName("jump_type")
    private int jumpType;

    @SerializedName("location")
    private int location;

    @SerializedName("real_link")
    private String realLink;

    @SerializedName("product_id")
    private String productId;

    @SerializedName("platform")
    private int platform;

    public String getBannerId() {
        return bannerId;
    }

    public String getImage() {
        return image;
    }

    public String getJumpLink() {
        return jumpLink;
    }

    public int getJumpType() {
        return jumpType;
    }

    public int getLocation() {
        return location;
    }

    public int getPlatform() {
        return platform;
    }

    public String getProductId() {
        return productId;
    }

    public String getRealLink() {
        return realLink;
    }

    public void setBannerId(String bannerId) {
        this.bannerId = bannerId;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public void setJumpLink(String jumpLink) {
        this.jumpLink = jumpLink;
    }

    public void setJumpType(int jumpType) {
        this.jumpType = jumpType;
    }

    public void setLocation(int location) {
        this.location = location;
    }

    public void setPlatform(int platform) {
        this.platform = platform;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public void setRealLink(String realLink) {
        this.realLink = realLink;
    }

    @Override
    public String toString() {
        // Only bannerId, image and jumpLink are wrapped in single quotes; every other value is
        // appended bare, and a null field prints as the text null.
        return "BannersBean{" +
                "bannerId='" + bannerId + '\'' +
                ", image='" + image + '\'' +
                ", jumpLink='" + jumpLink + '\'' +
                ", jumpType=" + jumpType +
                ", location=" + location +
                ", realLink=" + realLink +
                ", productId=" + productId +
                ", platform=" + platform +
                '}';
    }
}
