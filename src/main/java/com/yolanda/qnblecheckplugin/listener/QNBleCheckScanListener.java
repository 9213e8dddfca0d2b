package com.yolanda.qnblecheckplugin.listener;

import com.yolanda.qnblecheckplugin.QNBleCheckScaleDevice;

/**
 * Scales found by the self-check scan.
 */
public interface QNBleCheckScanListener {
    void onDiscoverScaleDevice(QNBleCheckScaleDevice device);
}
