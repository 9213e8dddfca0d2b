/*
 * Maps a list of numeric measurement settings from JSON with Gson. Each entry pairs an int
 * value_type with a double value, and toString prints both levels as JSON-like text.
 */
package com.yolanda.health.qingniuplus.mine.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class MeasureCommonSettingBean {


    @SerializedName("values")
    private List<SettingValue> values;

    public List<SettingValue> getValues() {
        return values;
    }

    public void setValues(List<SettingValue> values) {
        this.values = values;
    }

    @Override public String toString() {
        return "{\"MeasureCommonSettingBean\": {\"values\":" + values + "}}";
    }

    /**
     * No list of value_type codes is defined here. A missing value reads as 0.0 and a missing type
     * as 0.
     */
    public static class SettingValue {


        @SerializedName("value_type")
        private int valueType;

        @SerializedName("value")
        private double value;

        public double getValue() {
            return value;
        }

        public int getValueType() {
            return valueType;
        }

        public void setValue(double value) {
            this.value = value;
        }

        public void setValueType(int valueType) {
            this.valueType = valueType;
        }

        @Override public String toString() {
            return "{\"SettingValue\": {\"value\":" + value + ", \"valueType\":" + valueType + "}}";
        }
    }
}
