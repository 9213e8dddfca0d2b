package com.yolanda.qnblecheckplugin;

/**
 * Weight resolution of a scale: 0.1 kg (normal) or 0.01 kg (high).
 */
public enum QNBleCheckDeviceAccuracy {
    QNBleCheckDeviceAccuracyNormal,
    QNBleCheckDeviceAccuracyHigh
}
