/*
 * Holds one device-model record that Gson decodes from keys such as device_model_id and
 * ble_profile_version, and carries it between Android components as a Parcelable. A Parcel round
 * trip calls writeToParcel, then CREATOR.createFromParcel, which calls the Parcel constructor.
 * readFromParcel repeats the same reads so an existing instance can be refilled in place. All
 * three must handle the seventeen fields in one fixed order, with deviceBrand first as a nested
 * Parcelable. The fields are protected, so subclasses and classes in this package can use them
 * directly as well as through the plain accessors.
 */
package com.yolanda.health.qingniuplus.device.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class DevicesBean implements Parcelable {
    /**
     * Nested brand record that Gson builds from the device_brand object; it is the only field
     * parcelled as a Parcelable rather than as a primitive or String.
     */
    @SerializedName("device_brand")
    protected DeviceBrandBean deviceBrand;

    @SerializedName("device_model_id")
    protected String deviceModelId;

    /**
     * Primitive int fields like this one stay 0 when their key is missing from the JSON, because
     * Gson leaves the default value in place.
     */
    @SerializedName("product_category")
    protected int productCategory;

    @SerializedName("logo")
    protected String logo;

    @SerializedName("model")
    protected String model;


    @SerializedName("method")
    protected int method;

    @SerializedName("ble_broadcast_version")
    protected int bleBroadcastVersion;

    @SerializedName("ble_profile_version")
    protected int bleProfileVersion;

    /**
     * Held as a long, so it is written with writeLong and read with readLong; changing it to int
     * would shift every later field in the parcel.
     */
    @SerializedName("parameter")
    protected long parameter;


    @SerializedName("report_type")
    protected int reportType;

    @SerializedName("sale_flag")
    protected int saleFlag;

    @SerializedName("scale_name")
    protected String scaleName;

    @SerializedName("internal_model")
    protected String internalModel;

    @SerializedName("device_type")
    protected int deviceType;

    @SerializedName("weight_estimation_status")
    protected int weightEstimationStatus;

    @SerializedName("product_config")
    protected String productConfig;

    @SerializedName("structure_type")
    protected String structureType;


    public int getBleBroadcastVersion() {
        return bleBroadcastVersion;
    }

    public int getBleProfileVersion() {
        return bleProfileVersion;
    }

    public DeviceBrandBean getDeviceBrand() {
        return deviceBrand;
    }

    public String getDeviceModelId() {
        return deviceModelId;
    }

    public int getDeviceType() {
        return deviceType;
    }

    public String getInternalModel() {
        return internalModel;
    }

    public String getLogo() {
        return logo;
    }

    public int getMethod() {
        return method;
    }

    public String getModel() {
        return model;
    }

    public long getParameter() {
        return parameter;
    }

    public int getProductCategory() {
        return productCategory;
    }

    public String getProductConfig() {
        return productConfig;
    }

    public int getReportType() {
        return reportType;
    }

    public int getSaleFlag() {
        return saleFlag;
    }

    public String getScaleName() {
        return scaleName;
    }

    public String getStructureType() {
        return structureType;
    }

    public int getWeightEstimationStatus() {
        return weightEstimationStatus;
    }

    /**
     * Refills this existing object from a parcel in the order writeToParcel wrote it, overwriting
     * every field. It makes the same reads as the Parcel constructor, so a change to either one
     * must also be made to the other and to writeToParcel.
     */
    public void readFromParcel(Parcel in) {
        // Passing the brand class's loader lets Parcel resolve the class name that writeParcelable
        // stored; if a null brand was written, null comes back.
        this.deviceBrand = in.readParcelable(DeviceBrandBean.class.getClassLoader());
        this.deviceModelId = in.readString();
        this.productCategory = in.readInt();
        this.logo = in.readString();
        this.model = in.readString();
        this.method = in.readInt();
        this.bleBroadcastVersion = in.readInt();
        this.bleProfileVersion = in.readInt();
        this.parameter = in.readLong();
        this.reportType = in.readInt();
        this.saleFlag = in.readInt();
        this.scaleName = in.readString();
        this.internalModel = in.readString();
        this.deviceType = in.readInt();
        this.weightEstimationStatus = in.readInt();
        this.productConfig = in.readString();
        this.structureType = in.readString();
    }

    public void setBleBroadcastVersion(int bleBroadcastVersion) {
        this.bleBroadcastVersion = bleBroadcastVersion;
    }

    public void setBleProfileVersion(int bleProfileVersion) {
        this.bleProfileVersion = bleProfileVersion;
    }

    public void setDeviceBrand(DeviceBrandBean deviceBrand) {
        this.deviceBrand = deviceBrand;
    }

    public void setDeviceModelId(String deviceModelId) {
        this.deviceModelId = deviceModelId;
    }

    public void setDeviceType(int deviceType) {
        this.deviceType = deviceType;
    }

    public void setInternalModel(String internalModel) {
        this.internalModel = internalModel;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public void setMethod(int method) {
        this.method = method;
    }

    public void setModel(String model) {
        this.model = model;
    }

    public void setParameter(long parameter) {
        this.parameter = parameter;
    }

    public void setProductCategory(int productCategory) {
        this.productCategory = productCategory;
    }

    public void setProductConfig(String productConfig) {
        this.productConfig = productConfig;
    }

    public void setReportType(int reportType) {
        this.reportType = reportType;
    }

    public void setSaleFlag(int saleFlag) {
        this.saleFlag = saleFlag;
    }

    public void setScaleName(String scaleName) {
        this.scaleName = scaleName;
    }

    public void setStructureType(String structureType) {
        this.structureType = structureType;
    }

    public void setWeightEstimationStatus(int weightEstimationStatus) {
        this.weightEstimationStatus = weightEstimationStatus;
    }

    @Override
    public String toString() {
        // Builds a JSON-like string by hand: String fields are wrapped in quotes, numbers are not,
        // and deviceBrand is spliced in through its own toString. A null String prints as the text
        // null inside quotes, as in "logo": "null".
        StringBuilder str = new StringBuilder("{\"DevicesBean\": {");

        str.append("\"deviceBrand\":").append(deviceBrand)
                .append(", \"deviceModelId\": ").append("\"").append(deviceModelId).append("\"")
                .append(", \"productCategory\":").append(productCategory)
                .append(", \"logo\": ").append("\"").append(logo).append("\"")
                .append(", \"model\": ").append("\"").append(model).append("\"")
                .append(", \"method\":").append(method)
                .append(", \"bleBroadcastVersion\":").append(bleBroadcastVersion)
                .append(", \"bleProfileVersion\":").append(bleProfileVersion)
                .append(", \"parameter\":").append(parameter)
                .append(", \"reportType\":").append(reportType)
                .append(", \"saleFlag\":").append(saleFlag)
                .append(", \"scaleName\": ").append("\"").append(scaleName).append("\"")
                .append(", \"internalModel\": ").append("\"").append(internalModel).append("\"")
                .append(", \"deviceType\":").append(deviceType)
                .append(", \"weightEstimationStatus\":").append(weightEstimationStatus)
                .append(", \"productConfig\": ").append("\"").append(productConfig).append("\"")
                .append(", \"structureType\": ").append("\"").append(structureType).append("\"")
                .append("}}");
        return str.toString();


    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so no content flags are reported.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order here is the parcel layout: the brand first, then the other fields in
        // declaration order. For example, parameter follows bleProfileVersion as an 8-byte long,
        // so readers must call readLong at exactly that point.
        dest.writeParcelable(this.deviceBrand, flags);
        dest.writeString(this.deviceModelId);
        dest.writeInt(this.productCategory);
        dest.writeString(this.logo);
        dest.writeString(this.model);
        dest.writeInt(this.method);
        dest.writeInt(this.bleBroadcastVersion);
        dest.writeInt(this.bleProfileVersion);
        dest.writeLong(this.parameter);
        dest.writeInt(this.reportType);
        dest.writeInt(this.saleFlag);
        dest.writeString(this.scaleName);
        dest.writeString(this.internalModel);
        dest.writeInt(this.deviceType);
        dest.writeInt(this.weightEstimationStatus);
        dest.writeString(this.productConfig);
        dest.writeString(this.structureType);
    }
    /**
     * Empty constructor used by Gson and when the object is built field by field through the
     * setters.
     */
    public DevicesBean() {
    }
    /**
     * Rebuilds an instance for CREATOR; it mirrors readFromParcel step by step.
     */
    protected DevicesBean(Parcel in) {
        this.deviceBrand = in.readParcelable(DeviceBrandBean.class.getClassLoader());
        this.deviceModelId = in.readString();
        this.productCategory = in.readInt();
        this.logo = in.readString();
        this.model = in.readString();
        this.method = in.readInt();
        this.bleBroadcastVersion = in.readInt();
        this.bleProfileVersion = in.readInt();
        this.parameter = in.readLong();
        this.reportType = in.readInt();
        this.saleFlag = in.readInt();
        this.scaleName = in.readString();
        this.internalModel = in.readString();
        this.deviceType = in.readInt();
        this.weightEstimationStatus = in.readInt();
        this.productConfig = in.readString();
        this.structureType = in.readString();
    }

    /**
     * Android's Parcel looks up this static CREATOR to recreate DevicesBean objects; newArray only
     * allocates an array of nulls for typed-array reads.
     */
    public static final Parcelable.Creator<DevicesBean> CREATOR = new Parcelable.Creator<DevicesBean>() {
        @Override
        public DevicesBean createFromParcel(Parcel source) {
            return new DevicesBean(source);
        }

        @Override
        public DevicesBean[] newArray(int size) {
            return new DevicesBean[size];
        }
    };
}
