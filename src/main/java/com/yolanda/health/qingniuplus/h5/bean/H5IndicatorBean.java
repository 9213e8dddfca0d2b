/*
 * Carries one indicator entry from page script, which Gson parses from the keys name, type, select
 * and typeValue. A key missing from the JSON leaves its field at the Java default, so select reads
 * false and typeValue reads 0.
 */
package com.yolanda.health.qingniuplus.h5.bean;

import com.google.gson.annotations.SerializedName;

/**
 * JS获取的指标对象
 */

public class H5IndicatorBean {
    @SerializedName("name")
    private String name;
    @SerializedName("type")
    private String type;
    @SerializedName("select")
    private boolean select;
    @SerializedName("typeValue")
    private int typeValue;

    public String getName() {
        return name;
    }

    /**
     * Named getSelect rather than isSelect, it returns the raw flag from the JSON select key.
     */
    public boolean getSelect() {
        return select;
    }

    public String getType() {
        return type;
    }

    public int getTypeValue() {
        return typeValue;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setTypeValue(int typeValue) {
        this.typeValue = typeValue;
    }

    @Override
    public String toString() {
        return "H5IndicatorBean{" +
                "name='" + name + '\'' +
                ", type='" + type + '\'' +
                ", select=" + select +
                ", typeValue=" + typeValue +
                '}';
    }
}
