package com.dravanex.scale.ota.jieli;

import android.bluetooth.BluetoothGatt;

import com.dravanex.utils.QNVaLogger;

/**
 * The OTA channel of one scale connection: the negotiated MTU and the replies the chip sends on
 * AE02, handed to the OTA session that is running.
 */
public class JieLiOtaManager {

    public interface DataReceiver {
        void onReceive(byte[] data);
    }

    private final String tag;
    private int mtu = 23;
    private DataReceiver receiver;

    public JieLiOtaManager(String tag) {
        this.tag = tag;
    }

    public void setDataReceiver(DataReceiver receiver) {
        this.receiver = receiver;
    }

    public int getMtu() {
        return mtu;
    }

    public void onGetReceiveDeviceData(byte[] data) {
        DataReceiver current = receiver;
        if (current != null) {
            current.onReceive(data);
        } else {
            QNVaLogger.d(tag + " OTA data without session, " + (data == null ? 0 : data.length) + " bytes");
        }
    }

    public void notifyMtuChange(BluetoothGatt gatt, int status, int mtu) {
        if (status == BluetoothGatt.GATT_SUCCESS) {
            this.mtu = mtu;
        }
    }
}
