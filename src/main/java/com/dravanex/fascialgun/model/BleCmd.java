package com.dravanex.fascialgun.model;

import android.bluetooth.BluetoothGattCharacteristic;

/**
 * One queued write: the bytes and the characteristic they go to.
 */
public class BleCmd {
    private BluetoothGattCharacteristic characteristics;
    private byte[] data;

    public BluetoothGattCharacteristic getCharacteristics() {
        return characteristics;
    }

    public void setCharacteristics(BluetoothGattCharacteristic characteristics) {
        this.characteristics = characteristics;
    }

    public byte[] getData() {
        return data;
    }

    public void setData(byte[] data) {
        this.data = data;
    }
}
