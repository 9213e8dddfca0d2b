/*
 * Pairs a raw byte payload with the GATT characteristic it is meant for; both start null, and the
 * setters keep the given references as they are.
 */
package com.dravanex.qnheightdecoder.model;

import android.bluetooth.BluetoothGattCharacteristic;

public class HeightCmd {
    private byte[] data;
    private BluetoothGattCharacteristic characteristics;

    public BluetoothGattCharacteristic getCharacteristics() {
        return characteristics;
    }

    public byte[] getData() {
        return data;
    }

    public void setCharacteristics(BluetoothGattCharacteristic characteristics) {
        this.characteristics = characteristics;
    }

    public void setData(byte[] data) {
        this.data = data;
    }
}
