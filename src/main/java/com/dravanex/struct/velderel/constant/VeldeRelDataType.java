package com.dravanex.struct.velderel.constant;

/**
 * 身高测量仪设备测量结果数据类型
 */
public enum VeldeRelDataType {
    /**
     * 测量完成
     */
    MEASURE_END,

    /**
     * 测量失败
     */
    MEASURE_FAIL,

    /**
     * 测量超时
     */
    OVER_TIME,

    /**
     * 超出测量范围
     */
    OUT_OF_MEASURE_RANGE,

    /**
     * 离线数据
     */
    STORAGE;
}
