/*
 * Static hooks that DeviceManager's scan callbacks delegate to. Each one receives the manager as
 * the listener; for a device appearance it also gets the device type, the parsed record and the
 * raw ScanResult.
 */
package com.dravanex.struct.blecenter.abstraction;

import android.bluetooth.le.ScanResult;

import com.dravanex.struct.blecenter.model.ScanRecord;

public final class BleCenterScanDispatcher {
    public BleCenterScanDispatcher() {}

    public static void notifyBleSwitchOff(BleCenterScanListener listener) {
    }

    public static void notifyDeviceAppear(BleCenterScanListener listener, int deviceType,
            ScanRecord record, ScanResult result) {
    }

    public static void notifyStartScan(BleCenterScanListener listener) {
    }

    public static void notifyStopScan(BleCenterScanListener listener) {
    }
}
