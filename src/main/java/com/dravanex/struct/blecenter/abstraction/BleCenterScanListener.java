/*
 * Scan event callbacks. DeviceManager implements them and registers itself through
 * BleOperator.addScanListener to receive device appearances, scan start and stop, and Bluetooth
 * switch-off.
 */
package com.dravanex.struct.blecenter.abstraction;

import android.bluetooth.le.ScanResult;

import com.dravanex.struct.blecenter.model.ScanRecord;

/**
 * 当前扫描BLE广播是由库内实现
 */
public interface BleCenterScanListener {
    void onDeviceAppear(int deviceType, ScanRecord scanRecord, ScanResult bleScanResult);

    void onStartScan();

    void onStopScan();

    void onBleSwitchOff();
}
