package com.dravanex.neckmassager.ble;

import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattService;
import android.content.Context;

import com.dravanex.qnble.blemanage.profile.BleManager;
import com.dravanex.qnble.blemanage.profile.BleManagerCallbacks;
import android.util.Log;

import java.util.LinkedList;
import java.util.Queue;
import java.util.UUID;
import java.util.concurrent.ConcurrentLinkedQueue;

/**
 * GATT link to the neck massager: service FFF0, notify FFF1, write FFF2. Writes go one
 * at a time; the next leaves when the previous one is confirmed.
 */
public class NeckMassagerBleManager extends BleManager<NeckMassagerBleManager.BleManagerCallback> {
    public static final UUID SERVICE = UUID.fromString("0000fff0-0000-1000-8000-00805f9b34fb");
    public static final UUID NOTIFY = UUID.fromString("0000fff1-0000-1000-8000-00805f9b34fb");
    public static final UUID WRITE = UUID.fromString("0000fff2-0000-1000-8000-00805f9b34fb");

    private final ConcurrentLinkedQueue<byte[]> cmdQueue = new ConcurrentLinkedQueue<>();
    private BluetoothGattCharacteristic notifyCharacteristic;
    private BluetoothGattCharacteristic writeCharacteristic;
    private byte[] latestCmd;

    NeckMassagerBleManager(Context context) {
        super(context);
    }

    @Override
    protected BleManagerGattCallback getGattCallback() {
        return gattCallback;
    }

    private final BleManagerGattCallback gattCallback = new BleManagerGattCallback() {
        @Override
        protected Queue<Request> initGatt(BluetoothGatt gatt) {
            final Queue<Request> requests = new LinkedList<>();
            if (notifyCharacteristic != null) {
                requests.add(Request.newEnableNotificationsRequest(notifyCharacteristic));
            }
            return requests;
        }

        @Override
        protected boolean isRequiredServiceSupported(BluetoothGatt gatt) {
            BluetoothGattService service = gatt.getService(SERVICE);
            if (service == null) {
                return false;
            }
            notifyCharacteristic = service.getCharacteristic(NOTIFY);
            writeCharacteristic = service.getCharacteristic(WRITE);
            return notifyCharacteristic != null && writeCharacteristic != null;
        }

        @Override
        protected void onCharacteristicNotified(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic) {
            super.onCharacteristicNotified(gatt, characteristic);
            mCallbacks.onReceiveData(characteristic);
        }

        @Override
        protected void onCharacteristicIndicated(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic) {
            super.onCharacteristicIndicated(gatt, characteristic);
            mCallbacks.onReceiveData(characteristic);
        }

        @Override
        protected void onCharacteristicWrite(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic) {
            latestCmd = null;
            continueWrite();
        }

        @Override
        protected void onDeviceDisconnected() {
            notifyCharacteristic = null;
            writeCharacteristic = null;
            latestCmd = null;
            cmdQueue.clear();
        }
    };

    private synchronized void continueWrite() {
        // A refused write gets no write callback, so the next command goes out instead.
        while (latestCmd == null && !cmdQueue.isEmpty() && writeCharacteristic != null) {
            latestCmd = cmdQueue.poll();
            writeCharacteristic.setValue(latestCmd);
            if (!writeCharacteristic(writeCharacteristic)) {
                latestCmd = null;
            }
        }
    }

    public void writeBleData(byte[] data) {
        if (writeCharacteristic == null) {
            Log.e(tag, "writeBleData: no write characteristic");
            return;
        }
        cmdQueue.add(data);
        continueWrite();
    }

    @Override
    protected void initTag() {
        tag = "NECK_MASSAGER";
    }

    public interface BleManagerCallback extends BleManagerCallbacks {
        void onReceiveData(BluetoothGattCharacteristic characteristic);
    }
}
