package com.yolanda.qnblecheckplugin.listener;

import com.yolanda.qnblecheckplugin.QNBleCheckScaleData;
import com.yolanda.qnblecheckplugin.QNBleCheckScaleDevice;

/**
 * Progress and result of the self-check measurement.
 */
public interface QNBleCheckMeasureListener {
    void onCheckMeasureResult(int code, QNBleCheckScaleData data, QNBleCheckScaleDevice device);

    void onRealTimeWeight(String weight, QNBleCheckScaleDevice device);
}
