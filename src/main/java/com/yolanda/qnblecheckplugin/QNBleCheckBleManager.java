package com.yolanda.qnblecheckplugin;

import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattService;
import android.content.Context;

import com.dravanex.qnble.blemanage.profile.BleManager;
import com.dravanex.qnble.blemanage.profile.BleManagerCallbacks;
import com.dravanex.scale.constant.BleConst;

import java.util.LinkedList;
import java.util.Queue;

/**
 * GATT link used by the self-check: the scale service FFE0 with its notify characteristic FFE1.
 */
class QNBleCheckBleManager extends BleManager<QNBleCheckBleManager.Callback> {
    private BluetoothGattCharacteristic notifyCharacteristic;

    QNBleCheckBleManager(Context context) {
        super(context);
    }

    @Override
    protected BleManagerGattCallback getGattCallback() {
        return gattCallback;
    }

    private final BleManagerGattCallback gattCallback = new BleManagerGattCallback() {
        @Override
        protected Queue<Request> initGatt(BluetoothGatt gatt) {
            Queue<Request> requests = new LinkedList<>();
            if (notifyCharacteristic != null) {
                requests.add(Request.newEnableNotificationsRequest(notifyCharacteristic));
            }
            return requests;
        }

        @Override
        protected boolean isRequiredServiceSupported(BluetoothGatt gatt) {
            BluetoothGattService service = gatt.getService(BleConst.UUID_IBT_SERVICES);
            notifyCharacteristic = service == null ? null : service.getCharacteristic(BleConst.UUID_IBT_READ);
            return notifyCharacteristic != null;
        }

        @Override
        protected void onCharacteristicNotified(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic) {
            super.onCharacteristicNotified(gatt, characteristic);
            mCallbacks.onReceiveData(characteristic.getValue());
        }

        @Override
        protected void onDeviceDisconnected() {
            notifyCharacteristic = null;
        }
    };

    @Override
    protected void initTag() {
        tag = "QNBleCheck";
    }

    interface Callback extends BleManagerCallbacks {
        void onReceiveData(byte[] data);
    }
}
