/*
 * Carries the settings of one scale as read by Gson (MAC, model and name, weight limits, battery
 * and method codes, and several display and feature flags) and moves them through Android Parcels.
 * writeToParcel fixes the field order, and the Parcel constructor, called by CREATOR, reads the
 * fields back in that order. The weight limits and scope stay Strings exactly as received, the
 * precision is a double and each flag is an int.
 */
package com.yolanda.health.qingniuplus.device.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class OnCorrectDeviceBean implements Parcelable {

    @SerializedName("mac")
    private String mac;

    @SerializedName("internal_model")
    private String internalModel;

    @SerializedName("scale_name")
    private String scaleName;

    /**
     * weight_min, weight_max and weight_scope are stored as Strings, so callers must parse them
     * for any numeric use, and an absent key leaves null.
     */
    @SerializedName("weight_min")
    private String weightMin;

    @SerializedName("weight_max")
    private String weightMax;

    @SerializedName("weight_scope")
    private String weightScope;

    @SerializedName("battery_type")
    private int batteryType;

    @SerializedName("device_method")
    private int deviceMethod;

    /**
     * Flag fields like this one are plain ints, so a key missing from the JSON leaves 0.
     */
    @SerializedName("heart_rate_flag")
    private int heartRateFlag;

    /**
     * The only double in the class; it is written with writeDouble and must be read with
     * readDouble at the same position.
     */
    @SerializedName("weight_precision")
    private double weightPrecision;

    @SerializedName("fix_kg_unit_flag")
    private int fixKgUnitFlag;

    @SerializedName("display_temperature_flag")
    private int displayTemperatureFlag;

    @SerializedName("display_indicator")
    private int displayIndicator;

    /**
     * Gson maps indicator_value_display_type onto this field; the accessors below use the field's
     * own spelling.
     */
    @SerializedName("indicator_value_display_type")
    private int indicatorValueDdisplayType;

    public int getBatteryType() {
        return batteryType;
    }

    public int getDeviceMethod() {
        return deviceMethod;
    }

    public int getDisplayIndicator() {
        return displayIndicator;
    }

    public int getDisplayTemperatureFlag() {
        return displayTemperatureFlag;
    }

    public int getFixKgUnitFlag() {
        return fixKgUnitFlag;
    }

    public int getHeartRateFlag() {
        return heartRateFlag;
    }

    public int getIndicatorValueDdisplayType() {
        return indicatorValueDdisplayType;
    }

    public String getInternalModel() {
        return internalModel;
    }

    public String getMac() {
        return mac;
    }

    public String getScaleName() {
        return scaleName;
    }

    public String getWeightMax() {
        return weightMax;
    }

    public String getWeightMin() {
        return weightMin;
    }

    public double getWeightPrecision() {
        return weightPrecision;
    }

    public String getWeightScope() {
        return weightScope;
    }

    public void setBatteryType(int batteryType) {
        this.batteryType = batteryType;
    }

    public void setDeviceMethod(int deviceMethod) {
        this.deviceMethod = deviceMethod;
    }

    public void setDisplayIndicator(int displayIndicator) {
        this.displayIndicator = displayIndicator;
    }

    public void setDisplayTemperatureFlag(int displayTemperatureFlag) {
        this.displayTemperatureFlag = displayTemperatureFlag;
    }

    public void setFixKgUnitFlag(int fixKgUnitFlag) {
        this.fixKgUnitFlag = fixKgUnitFlag;
    }

    public void setHeartRateFlag(int heartRateFlag) {
        this.heartRateFlag = heartRateFlag;
    }

    public void setIndicatorValueDdisplayType(int indicatorValueDdisplayType) {
        this.indicatorValueDdisplayType = indicatorValueDdisplayType;
    }

    public void setInternalModel(String internalModel) {
        this.internalModel = internalModel;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }

    public void setScaleName(String scaleName) {
        this.scaleName = scaleName;
    }

    public void setWeightMax(String weightMax) {
        this.weightMax = weightMax;
    }

    public void setWeightMin(String weightMin) {
        this.weightMin = weightMin;
    }

    public void setWeightPrecision(double weightPrecision) {
        this.weightPrecision = weightPrecision;
    }

    public void setWeightScope(String weightScope) {
        this.weightScope = weightScope;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Parcel layout: six Strings, three ints, a double, then four ints. For example,
        // weightPrecision sits after heartRateFlag, so swapping their read order would put flag
        // bytes into the double.
        dest.writeString(this.mac);
        dest.writeString(this.internalModel);
        dest.writeString(this.scaleName);
        dest.writeString(this.weightMin);
        dest.writeString(this.weightMax);
        dest.writeString(this.weightScope);
        dest.writeInt(this.batteryType);
        dest.writeInt(this.deviceMethod);
        dest.writeInt(this.heartRateFlag);
        dest.writeDouble(this.weightPrecision);
        dest.writeInt(this.fixKgUnitFlag);
        dest.writeInt(this.displayTemperatureFlag);
        dest.writeInt(this.displayIndicator);
        dest.writeInt(this.indicatorValueDdisplayType);
    }

    /**
     * Empty constructor for Gson and for building the object through the setters.
     */
    public OnCorrectDeviceBean() {
    }

    /**
     * Reads the fields back in the order writeToParcel wrote them; a new field must be added at
     * the same position in both methods.
     */
    protected OnCorrectDeviceBean(Parcel in) {
        this.mac = in.readString();
        this.internalModel = in.readString();
        this.scaleName = in.readString();
        this.weightMin = in.readString();
        this.weightMax = in.readString();
        this.weightScope = in.readString();
        this.batteryType = in.readInt();
        this.deviceMethod = in.readInt();
        this.heartRateFlag = in.readInt();
        this.weightPrecision = in.readDouble();
        this.fixKgUnitFlag = in.readInt();
        this.displayTemperatureFlag = in.readInt();
        this.displayIndicator = in.readInt();
        this.indicatorValueDdisplayType = in.readInt();
    }

    /**
     * Android looks up this public static CREATOR to rebuild OnCorrectDeviceBean objects from a
     * Parcel, including inside typed lists and arrays.
     */
    public static final Parcelable.Creator<OnCorrectDeviceBean> CREATOR = new Parcelable.Creator<OnCorrectDeviceBean>() {
        @Override
        public OnCorrectDeviceBean createFromParcel(Parcel source) {
            return new OnCorrectDeviceBean(source);
        }

        @Override
        public OnCorrectDeviceBean[] newArray(int size) {
            return new OnCorrectDeviceBean[size];
        }
    };
}
