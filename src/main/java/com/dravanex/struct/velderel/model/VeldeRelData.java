/*
 * Base type for height-meter results, holding the result kind, the unit the device reported in and
 * the measurement time, with plain getters and setters.
 */
package com.dravanex.struct.velderel.model;

import com.dravanex.struct.blecenter.constant.LengthUnit;
import com.dravanex.struct.velderel.constant.VeldeRelDataType;

/**
 * 身高测量仪测量数据模型
 */
public abstract class VeldeRelData {

    protected VeldeRelDataType dataType;
    protected LengthUnit deviceLengthUnit;
    protected long measureTime;

    public VeldeRelDataType getDataType() {
        return dataType;
    }

    public LengthUnit getDeviceLengthUnit() {
        return deviceLengthUnit;
    }

    public long getMeasureTime() {
        return measureTime;
    }

    public void setDataType(VeldeRelDataType dataType) {
        this.dataType = dataType;
    }

    public void setDeviceLengthUnit(LengthUnit deviceLengthUnit) {
        this.deviceLengthUnit = deviceLengthUnit;
    }

    public void setMeasureTime(long measureTime) {
        this.measureTime = measureTime;
    }

    /**
     * Renders the three fields as JSON-like text; dataType and deviceLengthUnit are quoted and
     * print as null when unset, while measureTime is a bare number.
     */
    @Override
    public String toString() {
        return "{" +
                "\"VeldeRelData\": " +
                "{\"dataType\": \"" + dataType + '\"' +
                ", \"measureTime\":" + measureTime +
                ", \"deviceLengthUnit\": \"" + deviceLengthUnit + '\"' +
                '}' +
                '}';
    }
}
