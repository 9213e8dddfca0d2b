/*
 * Holds a device brand's id, name, links, logos, address, contact and description as Strings. Gson
 * fills them from the annotated keys, and they pass between Android components as a Parcel. Every
 * field is a String, so writeToParcel and the Parcel constructor are two matching runs of nine
 * String writes and reads in declaration order. The accessors only get or assign a field, and
 * toString lists every field in a brace format.
 */
package com.yolanda.health.qingniuplus.device.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * 设备品牌信息
 */
public class DeviceBrandBean implements Parcelable {

    /**
     * 品牌ID
     */
    @SerializedName("device_brand_id")
    protected String deviceBrandId;
    /**
     * 品牌名称
     */
    @SerializedName("brand")
    protected String brand;

    /**
     * 品牌官网
     */
    @SerializedName("brand_url")
    protected String brandUrl;

    /**
     * 品牌logo
     */
    @SerializedName("logo")
    protected String logo;
    /**
     * 品牌小logo
     */
    @SerializedName("logo_icon")
    protected String logoIcon;

    /**
     * 名称
     */
    @SerializedName("name")
    protected String name;
    /**
     * 地址
     */
    @SerializedName("address")
    protected String address;
    /**
     * 联系人
     */
    @SerializedName("mContact")
    protected String contact;
    /**
     * 描述
     */
    @SerializedName("description")
    protected String description;

    public String getAddress() {
        return address;
    }

    public String getBrand() {
        return brand;
    }

    public String getBrandUrl() {
        return brandUrl;
    }

    /**
     * Returns the field that Gson fills from the JSON key mContact, not contact; the getter is
     * named after the field.
     */
    public String getContact() {
        return contact;
    }

    public String getDescription() {
        return description;
    }

    public String getDeviceBrandId() {
        return deviceBrandId;
    }

    public String getLogo() {
        return logo;
    }

    public String getLogoIcon() {
        return logoIcon;
    }

    public String getName() {
        return name;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setBrand(String brand) {
        this.brand = brand;
    }

    public void setBrandUrl(String brandUrl) {
        this.brandUrl = brandUrl;
    }

    public void setContact(String contact) {
        this.contact = contact;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setDeviceBrandId(String deviceBrandId) {
        this.deviceBrandId = deviceBrandId;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public void setLogoIcon(String logoIcon) {
        this.logoIcon = logoIcon;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * Labels the contact value mContact, its JSON key, rather than the field name; a null field
     * prints as the quoted word null.
     */
    @Override
    public String toString() {
        return "DeviceBrandBean{" +
                "deviceBrandId='" + deviceBrandId + '\'' +
                ", brand='" + brand + '\'' +
                ", brandUrl='" + brandUrl + '\'' +
                ", logo='" + logo + '\'' +
                ", logoIcon='" + logoIcon + '\'' +
                ", name='" + name + '\'' +
                ", address='" + address + '\'' +
                ", mContact='" + contact + '\'' +
                ", description='" + description + '\'' +
                '}';
    }

    /**
     * Zero: only Strings are written, so there are no file descriptors to declare.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes all nine Strings in declaration order; writeString accepts null and readString
     * returns it, so values missing from the JSON stay null after the trip.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.deviceBrandId);
        dest.writeString(this.brand);
        dest.writeString(this.brandUrl);
        dest.writeString(this.logo);
        dest.writeString(this.logoIcon);
        dest.writeString(this.name);
        dest.writeString(this.address);
        dest.writeString(this.contact);
        dest.writeString(this.description);
    }

    /**
     * Creates an instance whose every field is null until set.
     */
    public DeviceBrandBean() {
    }

    /**
     * Must read in exactly the order writeToParcel writes, because a Parcel stores no field names;
     * swapping the logo and logoIcon reads here would silently put the small logo into logo and
     * the large one into logoIcon.
     */
    protected DeviceBrandBean(Parcel in) {
        this.deviceBrandId = in.readString();
        this.brand = in.readString();
        this.brandUrl = in.readString();
        this.logo = in.readString();
        this.logoIcon = in.readString();
        this.name = in.readString();
        this.address = in.readString();
        this.contact = in.readString();
        this.description = in.readString();
    }

    /**
     * Resolved by name during unparcelling; newArray supplies typed arrays when a list or array of
     * brands is read.
     */
    public static final Parcelable.Creator<DeviceBrandBean> CREATOR = new Parcelable.Creator<DeviceBrandBean>() {
        @Override
        public DeviceBrandBean createFromParcel(Parcel source) {
            return new DeviceBrandBean(source);
        }

        @Override
        public DeviceBrandBean[] newArray(int size) {
            return new DeviceBrandBean[size];
        }
    };
}
