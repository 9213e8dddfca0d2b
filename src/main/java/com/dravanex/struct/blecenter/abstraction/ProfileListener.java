/*
 * Default bridge from native GATT callbacks to the library. Connection events go to the
 * DeviceManager, and service discovery runs initCharacteristic and then the FlowControl's
 * post-init hook. Notifications are logged, converted from bytes to ints and passed to
 * FlowControl.decodeBle; successful reads go to onResponseHead on a BleProfileExecutor. A null
 * FlowControl or null value skips decoding, and the remaining callbacks do nothing by default.
 */
package com.dravanex.struct.blecenter.abstraction;

import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;

import androidx.annotation.NonNull;

import com.dravanex.struct.blecenter.base.BaseDevice;
import com.dravanex.struct.blecenter.base.BleCenterLogger;
import com.dravanex.struct.blecenter.opera.BleProfileExecutor;
import com.dravanex.struct.blecenter.utils.ConvertUtils;

/**
 * 主要涉及到与原生BLE回调的转换
 */
public interface ProfileListener extends ExtendTag {
    FlowControl getFlowControl();

    DeviceManager getDeviceManager();

    /**
     * The gatt argument is not used; only the device reaches the manager.
     */
    default void onConnected(BluetoothGatt gatt, BaseDevice device) {
        getDeviceManager().onConnected(device);
    }

    default void onDisconnected(BaseDevice device) {
        getDeviceManager().onDisconnected(device);
    }


    default void onConnectFail(BaseDevice device) {
        getDeviceManager().onConnectFail(device);
    }

    default void onReadRemoteRssi(BluetoothGatt gatt, int rssi, int status) {
    }

    void initCharacteristic(BluetoothGatt gatt);

    /**
     * Characteristic setup runs before the flow hook. status is not checked here, so
     * initCharacteristic runs even when discovery reports a failure, unlike onCharacteristicRead.
     */
    default void onServicesDiscovered(BluetoothGatt gatt, int status) {
        initCharacteristic(gatt);
        FlowControl flowControl = getFlowControl();
        if (flowControl != null) {
            flowControl.doAfterInitCharacteristicBeanMap();
        }
    }

    /**
     * 对Characteristic的数据变更后操作
     */
    default void onCharacteristicChanged(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic) {
        byte[] data = logReceiveData(characteristic);
        FlowControl flowControl = getFlowControl();
        if (flowControl != null && data != null) {
            flowControl.decodeBle(ConvertUtils.byteArrayToIntArray(data), characteristic.getUuid());
        }
    }

    /**
     * 记录接收到的数据
     */
    default byte[] logReceiveData(BluetoothGattCharacteristic characteristic) {
        // Logs the value and returns the same array, so callers decode exactly what was logged.
        byte[] data = characteristic.getValue();
        BleCenterLogger.logD(getModuleTag(), "收到数据 " + ConvertUtils.uuidClip(characteristic.getUuid())
                + ": " + ConvertUtils.bytes2HexString(data));
        return data;
    }

    default void onMtuChanged(BluetoothGatt gatt, int mtu, int status) {
        FlowControl flowControl = getFlowControl();
        if (flowControl != null) {
            flowControl.onMtuChanged(gatt, mtu, status);
        }
    }

    default void onCharacteristicRead(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {
        // Failed reads return before logging, so nothing reaches the executor.
        if (status != BluetoothGatt.GATT_SUCCESS) {
            return;
        }
        byte[] data = logReceiveData(characteristic);
        FlowControl flowControl = getFlowControl();
        // Read data goes to onResponseHead rather than decodeBle, and only when the flow's
        // executor is a BleProfileExecutor; otherwise it is logged and dropped.
        if (flowControl != null && data != null
                && flowControl.getExactProfileExecutor() instanceof BleProfileExecutor) {
            ((BleProfileExecutor) flowControl.getExactProfileExecutor())
                    .onResponseHead(ConvertUtils.byteArrayToIntArray(data), characteristic.getUuid());
        }
    }

    default void onCharacteristicWrite(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {
    }

    default void onDescriptorRead(BluetoothGatt gatt, BluetoothGattDescriptor descriptor, int status) {
    }

    default void onDescriptorWrite(BluetoothGatt gatt, BluetoothGattDescriptor descriptor, int status) {
    }

    default void onReliableWriteCompleted(BluetoothGatt gatt, int status) {
    }

    default void onServiceChanged(@NonNull BluetoothGatt gatt) {
    }


}
