package com.dravanex.scale.measure.ble.va;

import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattService;
import android.content.Context;

import com.dravanex.qnble.blemanage.profile.BleManager;
import com.dravanex.qnble.blemanage.profile.BleManagerCallbacks;
import com.dravanex.scale.constant.BleConst;
import com.dravanex.scale.ota.jieli.JieLiUUID;

import java.util.LinkedList;
import java.util.Queue;
import java.util.UUID;

/**
 * GATT link to a VA scale: service FFE0 (notify FFE1, indicate FFE2, write FFE3) or FFF0 (notify
 * FFF1, write FFF2, FFF4), the battery level and the JieLi OTA channel when the scale has them.
 * Writes go out one at a time.
 */
public class ScaleVABleManager extends BleManager<ScaleVABleManager.Callback> {


    private BluetoothGatt gatt;
    private BluetoothGattCharacteristic writeCharacteristic;
    private final Queue<BluetoothGattCharacteristic> notifyCharacteristics = new LinkedList<>();
    private final Queue<Object[]> writeQueue = new LinkedList<>();
    private boolean writing;

    public ScaleVABleManager(Context context) {
        super(context);
    }

    @Override
    protected BleManagerGattCallback getGattCallback() {
        return gattCallback;
    }

    @Override
    protected void initTag() {
        tag = "VA";
    }

    /**
     * Writes data to the characteristic uuid names when the scale has it as a writable one, else to
     * the write characteristic of its service.
     */
    public synchronized void write(UUID uuid, byte[] data) {
        BluetoothGattCharacteristic target = find(uuid);
        if (target == null || (target.getProperties() & (BluetoothGattCharacteristic.PROPERTY_WRITE
                | BluetoothGattCharacteristic.PROPERTY_WRITE_NO_RESPONSE)) == 0) {
            target = writeCharacteristic;
        }
        if (target == null || data == null) {
            return;
        }
        writeQueue.add(new Object[]{target, data});
        if (!writing) {
            nextWrite();
        }
    }

    public void read(UUID uuid) {
        readCharacteristic(find(uuid));
    }

    private synchronized void nextWrite() {
        Object[] next = writeQueue.poll();
        writing = next != null;
        if (next != null) {
            BluetoothGattCharacteristic characteristic = (BluetoothGattCharacteristic) next[0];
            characteristic.setValue((byte[]) next[1]);
            if (!writeCharacteristic(characteristic)) {
                nextWrite();
            }
        }
    }

    private BluetoothGattCharacteristic find(UUID uuid) {
        BluetoothGatt current = gatt;
        if (uuid == null || current == null) {
            return null;
        }
        for (BluetoothGattService service : current.getServices()) {
            BluetoothGattCharacteristic characteristic = service.getCharacteristic(uuid);
            if (characteristic != null) {
                return characteristic;
            }
        }
        return null;
    }

    private final BleManagerGattCallback gattCallback = new BleManagerGattCallback() {
        @Override
        protected Queue<Request> initGatt(BluetoothGatt gatt) {
            Queue<Request> requests = new LinkedList<>();
            // The scale reports itself once its first notify characteristic is on, so that one
            // comes last.
            LinkedList<BluetoothGattCharacteristic> list = new LinkedList<>(notifyCharacteristics);
            while (!list.isEmpty()) {
                BluetoothGattCharacteristic characteristic = list.removeLast();
                if ((characteristic.getProperties() & BluetoothGattCharacteristic.PROPERTY_NOTIFY) != 0) {
                    requests.add(Request.newEnableNotificationsRequest(characteristic));
                } else {
                    requests.add(Request.newEnableIndicationsRequest(characteristic));
                }
            }
            return requests;
        }

        @Override
        protected boolean isRequiredServiceSupported(BluetoothGatt bluetoothGatt) {
            gatt = bluetoothGatt;
            notifyCharacteristics.clear();
            writeCharacteristic = null;
            BluetoothGattService service = bluetoothGatt.getService(BleConst.UUID_IBT_SERVICES);
            if (service != null) {
                add(service.getCharacteristic(BleConst.UUID_IBT_READ));
                add(service.getCharacteristic(BleConst.UUID_IBT_BLE_READER));
                writeCharacteristic = service.getCharacteristic(BleConst.UUID_IBT_WRITE);
            } else if ((service = bluetoothGatt.getService(BleConst.UUID_IBT_SERVICES_1)) != null) {
                add(service.getCharacteristic(BleConst.UUID_IBT_READ_1));
                add(service.getCharacteristic(BleConst.UUID_VA_FFF4));
                writeCharacteristic = service.getCharacteristic(BleConst.UUID_IBT_WRITE_1);
            }
            checkService(service);
            BluetoothGattService ota = bluetoothGatt.getService(JieLiUUID.JIE_LI_SERVICE_AE00.getUUID());
            if (ota != null) {
                add(ota.getCharacteristic(JieLiUUID.JIE_LI_CHARACTERISTIC_AE02.getUUID()));
            }
            return writeCharacteristic != null && !notifyCharacteristics.isEmpty();
        }

        private void add(BluetoothGattCharacteristic characteristic) {
            if (characteristic != null && (characteristic.getProperties() & (BluetoothGattCharacteristic.PROPERTY_NOTIFY
                    | BluetoothGattCharacteristic.PROPERTY_INDICATE)) != 0) {
                notifyCharacteristics.add(characteristic);
            }
        }

        @Override
        protected void onCharacteristicNotified(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic) {
            mCallbacks.onReceiveData(characteristic.getUuid(), characteristic.getValue());
        }

        @Override
        protected void onCharacteristicIndicated(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic) {
            mCallbacks.onReceiveData(characteristic.getUuid(), characteristic.getValue());
        }

        @Override
        protected void onCharacteristicRead(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic) {
            mCallbacks.onReceiveData(characteristic.getUuid(), characteristic.getValue());
        }

        @Override
        protected void onCharacteristicWrite(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic) {
            nextWrite();
        }

        @Override
        public void onMtuChanged(BluetoothGatt gatt, int mtu, int status) {
            super.onMtuChanged(gatt, mtu, status);
            mCallbacks.onMtuChanged(gatt, status, mtu);
        }

        @Override
        protected void onDeviceDisconnected() {
            synchronized (ScaleVABleManager.this) {
                writeQueue.clear();
                writing = false;
            }
            notifyCharacteristics.clear();
            writeCharacteristic = null;
            gatt = null;
        }
    };

    public interface Callback extends BleManagerCallbacks {
        void onReceiveData(UUID uuid, byte[] data);

        void onMtuChanged(BluetoothGatt gatt, int status, int mtu);
    }
}
