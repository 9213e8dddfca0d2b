/*
 * Describes a scale model's measuring and display capabilities as a mutable record: weight limits
 * and unit, precision, battery and connection kind, heart-rate support, and flags for the kg unit,
 * temperature display and charging indicator. Every field except id carries a Gson
 * @SerializedName, so Gson maps JSON by those keys. The accessors only read and write fields.
 * Boxed fields stay null when a key is absent, while the int and double fields fall back to 0.
 */
package com.yolanda.health.dbutils.device;

import com.google.gson.annotations.SerializedName;

public class CorrectDevice {
    private Long id;
    /**
     * 秤的MAC地址
     */
    @SerializedName(value = "mac")
    private String mac;

    /**
     * 设备名称
     */
    @SerializedName(value = "scale_name")
    private String scale_name;

    /**
     * 设备型号
     */
    @SerializedName(value = "internal_model")
    private String internal_model;
    /**
     * 最小体重值
     */
    @SerializedName(value = "weight_min")
    private String weight_min;

    /**
     * 最大体重值
     */
    @SerializedName(value = "weight_max")
    private String weight_max;
    /**
     * 体重单位
     */
    @SerializedName(value = "weight_scope")
    private String weight_scope;
    /**
     * 电池类型
     */
    @SerializedName(value = "battery_type")
    private Integer battery_type;

    /**
     * 设备类型 0广播 1连接
     */
    @SerializedName(value = "device_method")
    private Integer device_method;

    /**
     * 支持心率
     */
    @SerializedName(value = "heart_rate_flag")
    private Integer heart_rate_flag;
    /**
     * 统一小数位数
     */
    @SerializedName(value = "weight_precision")
    private double weight_precision;
    /**
     * 是否强制不允许将kg换算成斤
     */
    @SerializedName(value = "fix_kg_unit_flag")
    private int fix_kg_unit_flag;
    /**
     * 是否支持显示温度
     */
    @SerializedName(value = "display_temperature_flag")
    private int display_temperature_flag;

    /**
     * 是否支持充电标识灯
     */
    @SerializedName(value = "display_indicator")
    private int display_indicator;
    /**
     * 充电标识灯，在充电状态下的灯色
     */
    @SerializedName(value = "indicator_value_display_type")
    private int indicator_value_display_type;

    /**
     * Boxed Integer, so null means the key was missing, which is distinct from a battery type
     * coded as 0.
     */
    public Integer getBattery_type() {
        return this.battery_type;
    }

    public void setBattery_type(Integer battery_type) {
        this.battery_type = battery_type;
    }

    /**
     * Per the field comment, 0 means broadcast and 1 means connect. Because the field is boxed, a
     * missing key gives null, which matches neither value.
     */
    public Integer getDevice_method() {
        return this.device_method;
    }

    public void setDevice_method(Integer device_method) {
        this.device_method = device_method;
    }

    public int getDisplay_indicator() {
        return this.display_indicator;
    }

    public void setDisplay_indicator(int display_indicator) {
        this.display_indicator = display_indicator;
    }

    public int getDisplay_temperature_flag() {
        return this.display_temperature_flag;
    }

    public void setDisplay_temperature_flag(int display_temperature_flag) {
        this.display_temperature_flag = display_temperature_flag;
    }

    /**
     * Primitive int, so an absent key reads as 0. Callers then treat the kg unit as not locked.
     */
    public int getFix_kg_unit_flag() {
        return this.fix_kg_unit_flag;
    }

    public void setFix_kg_unit_flag(int fix_kg_unit_flag) {
        this.fix_kg_unit_flag = fix_kg_unit_flag;
    }

    public Integer getHeart_rate_flag() {
        return this.heart_rate_flag;
    }

    public void setHeart_rate_flag(Integer heart_rate_flag) {
        this.heart_rate_flag = heart_rate_flag;
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public int getIndicator_value_display_type() {
        return this.indicator_value_display_type;
    }

    public void setIndicator_value_display_type(int indicator_value_display_type) {
        this.indicator_value_display_type = indicator_value_display_type;
    }

    public String getInternal_model() {
        return this.internal_model;
    }

    public void setInternal_model(String internal_model) {
        this.internal_model = internal_model;
    }

    public String getMac() {
        return this.mac;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }

    public String getScale_name() {
        return this.scale_name;
    }

    public void setScale_name(String scale_name) {
        this.scale_name = scale_name;
    }

    /**
     * Limits are kept as text, so callers have to parse them before comparing a reading. Nothing
     * here checks that weight_min is below weight_max.
     */
    public String getWeight_max() {
        return this.weight_max;
    }

    public void setWeight_max(String weight_max) {
        this.weight_max = weight_max;
    }

    public String getWeight_min() {
        return this.weight_min;
    }

    public void setWeight_min(String weight_min) {
        this.weight_min = weight_min;
    }

    /**
     * A primitive double, so a payload without "weight_precision" yields 0.0, not null.
     */
    public double getWeight_precision() {
        return this.weight_precision;
    }

    public void setWeight_precision(double weight_precision) {
        this.weight_precision = weight_precision;
    }

    public String getWeight_scope() {
        return this.weight_scope;
    }

    public void setWeight_scope(String weight_scope) {
        this.weight_scope = weight_scope;
    }

    /**
     * Gson can create the object through this constructor and then assign fields by key. Until
     * then every field is null or 0.
     */
    public CorrectDevice() {
    }

    /**
     * Only id is set; every capability field keeps its default.
     */
    public CorrectDevice(Long id) {
        this.id = id;
    }

    /**
     * Parameters follow the field declaration order. Several neighbours share a type (weight_min,
     * weight_max and weight_scope are all String), so a misplaced argument still compiles.
     */
    public CorrectDevice(Long id, String mac, String scale_name, String internal_model,
                         String weight_min, String weight_max, String weight_scope, Integer battery_type,
                         Integer device_method, Integer heart_rate_flag, double weight_precision,
                         int fix_kg_unit_flag, int display_temperature_flag, int display_indicator,
                         int indicator_value_display_type) {
        // Arguments are stored unchanged, with no parsing of the weight strings and no range
        // checks on the flags.
        this.id = id;
        this.mac = mac;
        this.scale_name = scale_name;
        this.internal_model = internal_model;
        this.weight_min = weight_min;
        this.weight_max = weight_max;
        this.weight_scope = weight_scope;
        this.battery_type = battery_type;
        this.device_method = device_method;
        this.heart_rate_flag = heart_rate_flag;
        this.weight_precision = weight_precision;
        this.fix_kg_unit_flag = fix_kg_unit_flag;
        this.display_temperature_flag = display_temperature_flag;
        this.display_indicator = display_indicator;
        this.indicator_value_display_type = indicator_value_display_type;
    }


}
