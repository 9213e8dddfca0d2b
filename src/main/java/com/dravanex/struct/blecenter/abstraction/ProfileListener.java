package com.dravanex.struct.blecenter.abstraction;

import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;

import androidx.annotation.NonNull;

import com.dravanex.struct.blecenter.base.BaseDevice;

/**
 * 主要涉及到与原生BLE回调的转换
 */
public interface ProfileListener extends ExtendTag {
    FlowControl getFlowControl();

    DeviceManager getDeviceManager();

    void onConnected(BluetoothGatt gatt, BaseDevice device);

    void onDisconnected(BaseDevice device);


    void onConnectFail(BaseDevice device);

    /**
     * rssi is in dBm, as delivered by Android's BluetoothGattCallback. Status arguments are GATT
     * codes where BluetoothGatt.GATT_SUCCESS means success.
     */
    void onReadRemoteRssi(BluetoothGatt gatt, int rssi, int status);

    void initCharacteristic(BluetoothGatt gatt);

    void onServicesDiscovered(BluetoothGatt gatt, int status);

    /**
     * 对Characteristic的数据变更后操作
     */
    void onCharacteristicChanged(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic);

    /**
     * 记录接收到的数据
     */
    byte[] logReceiveData(BluetoothGattCharacteristic characteristic);

    /**
     * mtu is the negotiated ATT MTU, and usable payload per write is mtu minus 3: for example, 247
     * gives 244 bytes.
     */
    void onMtuChanged(BluetoothGatt gatt, int mtu, int status);

    void onCharacteristicRead(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status);

    void onCharacteristicWrite(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status);

    void onDescriptorRead(BluetoothGatt gatt, BluetoothGattDescriptor descriptor, int status);

    void onDescriptorWrite(BluetoothGatt gatt, BluetoothGattDescriptor descriptor, int status);

    void onReliableWriteCompleted(BluetoothGatt gatt, int status);

    void onServiceChanged(@NonNull BluetoothGatt gatt);


}
