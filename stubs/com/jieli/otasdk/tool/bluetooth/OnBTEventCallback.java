// Stand-in part of the JieLi OTA SDK (vendor AAR, not served): scan and connection events of BluetoothHelper.
package com.jieli.otasdk.tool.bluetooth;

import android.bluetooth.BluetoothDevice;

import com.yolanda.health.qingniuplus.module.jieli.ota.ble.model.BleScanInfo;

public abstract class OnBTEventCallback {
    /** The scan started (true) or ended (false). */
    public void onDiscoveryChange(boolean bStart, int scanType) {
    }

    public void onDiscovery(BluetoothDevice device, BleScanInfo bleScanMessage) {
    }

    /** status is a BluetoothProfile state (STATE_CONNECTED, STATE_DISCONNECTED). */
    public void onDeviceConnection(BluetoothDevice device, int way, int status) {
    }
}
