package com.dravanex.tape.ble;

import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattService;
import android.content.Context;

import com.dravanex.qnble.blemanage.profile.BleManager;
import com.dravanex.qnble.blemanage.profile.BleManagerCallbacks;

import java.util.LinkedList;
import java.util.Queue;
import java.util.UUID;

/**
 * GATT link to the measuring tape: service FFB0, readings notified on FFB1.
 */
public class TapeBleManager extends BleManager<TapeBleManager.Callback> {
    public static final UUID SERVICE = UUID.fromString("0000ffb0-0000-1000-8000-00805f9b34fb");
    public static final UUID NOTIFY = UUID.fromString("0000ffb1-0000-1000-8000-00805f9b34fb");

    private BluetoothGattCharacteristic notifyCharacteristic;

    TapeBleManager(Context context) {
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
            BluetoothGattService service = gatt.getService(SERVICE);
            notifyCharacteristic = service == null ? null : service.getCharacteristic(NOTIFY);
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
        tag = "TAPE";
    }

    public interface Callback extends BleManagerCallbacks {
        void onReceiveData(byte[] data);
    }
}
