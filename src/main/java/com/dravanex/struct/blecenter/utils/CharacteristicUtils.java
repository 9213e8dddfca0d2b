/*
 * Wraps the Android GATT calls for enabling notifications or indications, reading and writing a
 * characteristic, and looking up services and characteristics, and logs each outcome. Each
 * operation first rejects a null gatt or characteristic, then checks the characteristic's property
 * bits before issuing the call. It returns the platform's boolean, which only reports whether the
 * request was started; results arrive later through the GATT callback. Messages go through log,
 * which writes both to the module logger and to the running task's own log.
 */
package com.dravanex.struct.blecenter.utils;

import android.annotation.SuppressLint;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;

import com.dravanex.struct.blecenter.base.BleCenterLogger;
import com.dravanex.struct.blecenter.constant.GattDescriptor;
import com.dravanex.struct.blecenter.constant.LogLevel;
import com.dravanex.struct.blecenter.constant.ModuleTag;
import com.dravanex.struct.blecenter.feature.Task;
import com.dravanex.struct.blecenter.feature.request.EnableRequest;
import com.dravanex.struct.blecenter.feature.request.ReadRequest;
import com.dravanex.struct.blecenter.feature.request.WriteRequest;

import java.util.Arrays;
import java.util.UUID;

public final class CharacteristicUtils {

    public static void log(LogLevel logLevel, String msg, Task task) {
        switch (logLevel) {
            case D:
                BleCenterLogger.logD(task.getModuleTag(), msg);
                break;
            case I:
                BleCenterLogger.logI(task.getModuleTag(), msg);
                break;
            case E:
                BleCenterLogger.logE(task.getModuleTag(), msg);
                break;
            default:
                break;
        }
        task.appendTaskLog(logLevel, msg);
    }

    /**
     * 使能指定服务中的指定特征值
     *
     * @return 使能成功返回true
     */
    public static boolean enableCharacteristic(BluetoothGatt bluetoothGatt,
        BluetoothGattCharacteristic enableCharacteristic, EnableRequest runningTask) {
        // Stays false unless a descriptor write was actually issued and accepted.
        boolean value = false;
        if (bluetoothGatt == null) {
            log(LogLevel.E, "无法使能,gatt为空", runningTask);
            return false;
        }
        if (enableCharacteristic == null) {
            log(LogLevel.E, "无法使能,enableCharacteristic 为空", runningTask);
            return false;
        }
        int property = enableCharacteristic.getProperties();
        // Notify is tested first, so a characteristic offering both notify and indicate is enabled
        // for notifications.
        if ((property & BluetoothGattCharacteristic.PROPERTY_NOTIFY) != 0) {
            boolean isEnableNotify =
                bluetoothGatt.setCharacteristicNotification(enableCharacteristic, true);
            // 设置该特征的下属描述，该描述主要是将该特征进行通知属性方式进行赋值，这样设备才可以发送通知
            BluetoothGattDescriptor descriptor = enableCharacteristic.getDescriptor(
                GattDescriptor.CLIENT_CHARACTERISTIC_CONFIGURATION.getUUID());
            // The descriptor is written only if local notification was turned on and the
            // characteristic has a client configuration descriptor; otherwise value stays false
            // and nothing is sent to the device.
            if (isEnableNotify && descriptor != null) {
                descriptor.setValue(BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE);
                value = bluetoothGatt.writeDescriptor(descriptor);
            }
            log(LogLevel.I, "使能 " + ConvertUtils.uuidClip(enableCharacteristic.getUuid()) + " notify : " + value,
                runningTask);
        } else if ((property & BluetoothGattCharacteristic.PROPERTY_INDICATE) != 0) {
            boolean isEnableNotify =
                bluetoothGatt.setCharacteristicNotification(enableCharacteristic, true);
            // 设置该特征的下属描述，该描述主要是将该特征进行通知属性方式进行赋值，这样设备才可以发送通知
            BluetoothGattDescriptor descriptor = enableCharacteristic.getDescriptor(
                GattDescriptor.CLIENT_CHARACTERISTIC_CONFIGURATION.getUUID());
            if (isEnableNotify && descriptor != null) {
                descriptor.setValue(BluetoothGattDescriptor.ENABLE_INDICATION_VALUE);
                value = bluetoothGatt.writeDescriptor(descriptor);
            }
            log(LogLevel.I, "使能 " + ConvertUtils.uuidClip(enableCharacteristic.getUuid()) + " indicate : " + value,
                runningTask);
        } else {
            // A characteristic with neither property returns false after logging.
            log(LogLevel.E,
                "无法使能," + ConvertUtils.uuidClip(enableCharacteristic.getUuid()) + "不支持notify或indicate",
                runningTask);
        }
        return value;
    }

    public static BluetoothGattCharacteristic findCharacteristic(BluetoothGattService gattService,
        UUID characteristicUUID) {
        // A null service gives null, and the platform also returns null for a UUID the service
        // lacks.
        return gattService != null ? gattService.getCharacteristic(characteristicUUID) : null;
    }

    public static BluetoothGattService findGattService(BluetoothGatt bluetoothGatt,
        UUID gattServiceUUID) {
        // A null gatt gives null, and the platform also returns null when no discovered service
        // has that UUID.
        return bluetoothGatt != null ? bluetoothGatt.getService(gattServiceUUID) : null;
    }

    /**
     * 检查characteristic的使能状态
     *
     * @param tag            LOG标识
     * @param characteristic 需要检查的特征值
     * @return 已使能，返回true
     */
    public static boolean hasEnabled(ModuleTag tag,
        BluetoothGattCharacteristic characteristic) {
        // Unlike the other checks, this one logs only under the module tag, as no task is passed.
        if (characteristic == null) {
            BleCenterLogger.logE(tag, "无法检查使能状态,characteristic为空");
            return false;
        }
        boolean result = false;
        BluetoothGattDescriptor descriptor = characteristic.getDescriptor(
            GattDescriptor.CLIENT_CHARACTERISTIC_CONFIGURATION.getUUID());
        // This compares the descriptor value held in memory, so it reflects what this client last
        // set or read, not a fresh read from the device.
        if (descriptor != null && (
            Arrays.equals(BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE,
                descriptor.getValue()) || Arrays.equals(
                BluetoothGattDescriptor.ENABLE_INDICATION_VALUE, descriptor.getValue()))) {
            result = true;
        }
        BleCenterLogger.logI(tag,
            "检查使能状态结果 " + ConvertUtils.uuidClip(characteristic.getUuid()) + " " + result);
        return result;
    }

    @SuppressLint("MissingPermission")
    public static boolean readCharacteristic(BluetoothGatt bluetoothGatt,
        BluetoothGattCharacteristic characteristic, ReadRequest runningTask) {
        if (bluetoothGatt == null) {
            log(LogLevel.E, "无法读取,gatt为空", runningTask);
            return false;
        }
        if (characteristic == null) {
            log(LogLevel.E, "无法读取,characteristic 为空", runningTask);
            return false;
        }
        int property = characteristic.getProperties();
        String charUUID = ConvertUtils.uuidClip(characteristic.getUuid());

        // Without the read bit the request is refused locally and never reaches the stack.
        if ((property & BluetoothGattCharacteristic.PROPERTY_READ) == 0) {
            log(LogLevel.E, "无法读取," + charUUID + " 不支持read", runningTask);
            return false;
        }
        // True means the read was queued; the value itself arrives in the GATT read callback.
        boolean result = bluetoothGatt.readCharacteristic(characteristic);
        log(LogLevel.I, charUUID + "(" + result + ") 读取", runningTask);
        return result;
    }

    /**
     * 写入特征值
     *
     * @param intArr 发送的内容
     */
    @SuppressLint("MissingPermission")
    public static boolean writeCharacteristic(BluetoothGatt bluetoothGatt,
        BluetoothGattCharacteristic characteristic, WriteRequest runningTask, int[] intArr) {
        if (bluetoothGatt == null) {
            log(LogLevel.E, "无法写入,gatt为空", runningTask);
            return false;
        }
        if (characteristic == null) {
            log(LogLevel.E, "无法写入,characteristic 为空", runningTask);
            return false;
        }
        int property = characteristic.getProperties();
        String charUUID = ConvertUtils.uuidClip(characteristic.getUuid());
        // Either write property is enough; the write type already set on the characteristic is
        // used unchanged.
        if ((property & (BluetoothGattCharacteristic.PROPERTY_WRITE
            | BluetoothGattCharacteristic.PROPERTY_WRITE_NO_RESPONSE)) == 0) {
            log(LogLevel.E, "无法读取,特征值 " + charUUID + " 不支持write或writeNoResponse",
                runningTask);
            return false;
        }
        // The payload is stored on the characteristic first because writeCharacteristic sends
        // whatever value the characteristic holds.
        characteristic.setValue(ConvertUtils.intArrayToByteArray(intArr));
        boolean result = bluetoothGatt.writeCharacteristic(characteristic);
        // The log shows the requested payload as hex even when result is false.
        log(LogLevel.I,
            "特征值 " + charUUID + "(" + result + ") 写入: " + ConvertUtils.int2HexString(intArr),
            runningTask);
        return result;
    }

}
