/*
 * Drives one BLE link to the gun. During service discovery it accepts the device only if one of
 * two known services yields both a notify and a write characteristic, and then enables
 * notifications on the notify one. Reads, notifications and indications all go to the single
 * onReceiveData callback. Outgoing payloads are queued by writeBleData and sent one at a time:
 * latestCmd marks the write in flight, and each write callback or refused write clears it and
 * pulls the next command through continueWrite. Disconnection wipes the characteristics, the
 * stored GATT handle, the in-flight marker and the queue.
 */
package com.dravanex.fascialgun.ble;

import android.annotation.SuppressLint;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattService;
import android.content.Context;
import android.os.Build;

import androidx.annotation.RequiresApi;

import com.dravanex.fascialgun.constant.FascialGunConst;
import com.dravanex.fascialgun.model.BleCmd;
import com.dravanex.fascialgun.util.QNFascialGunLogger;
import com.dravanex.qnble.blemanage.profile.BleManager;
import com.dravanex.qnble.blemanage.profile.BleManagerCallbacks;

import java.util.LinkedList;
import java.util.Queue;
import java.util.UUID;
import java.util.concurrent.ConcurrentLinkedQueue;

public class FascialGunBleManager extends BleManager<FascialGunBleManager.BleManagerCallback> {
    /**
     * Pending writes. It is polled only in continueWrite and cleared on disconnect, so commands
     * still queued at a disconnect are never sent.
     */
    private ConcurrentLinkedQueue<BleCmd> cmdQueue = new ConcurrentLinkedQueue<>();
    private static final int MTU_SIZE = 32;
    BluetoothGattCharacteristic fascialGunNotify;
    BluetoothGattCharacteristic fascialGunWrite;
    /**
     * GATT handle captured during service discovery and used only for MTU requests. It is null
     * before discovery and after disconnect, and doRequestMtu then does nothing.
     */
    BluetoothGatt mtuGatt;
    /**
     * Payload of the write awaiting its callback. While it is non-null, continueWrite sends
     * nothing new.
     */
    byte[] latestCmd;


   FascialGunBleManager(final Context context) {
        super(context);
    }

    @Override
    protected BleManagerGattCallback getGattCallback() {
        return turgoScopeBleManagerGattCallback;
    }

    private final BleManagerGattCallback turgoScopeBleManagerGattCallback = new BleManagerGattCallback() {


        @Override
        protected Queue<Request> initGatt(BluetoothGatt gatt) {
            // Runs with the characteristics already picked by isRequiredServiceSupported. With no
            // notify characteristic the queue stays empty and no notifications are enabled.
            final Queue<Request> requests = new LinkedList<>();
            //添加通知点
            if (fascialGunNotify != null) {
                requests.add(Request.newEnableNotificationsRequest(fascialGunNotify));
            }
            return requests;
        }

        @Override
        @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR2)
        protected boolean isRequiredServiceSupported(BluetoothGatt gatt) {
            boolean correctUuid = false;
            BluetoothGattService fascialGun = gatt.getService(UUID.fromString(FascialGunConst.UUID_FASCIAL_GUN_SERVICE));
            BluetoothGattService hiLinkFascialGun = gatt.getService(UUID.fromString(FascialGunConst.UUID_FASCIAL_GUN_SERVICE_FFF0));
            checkService(fascialGun);
            checkService(hiLinkFascialGun);
            // Stored whatever the outcome of the service check, so an MTU request can still go out
            // when neither service is found.
            mtuGatt = gatt;
            if (fascialGun == null && hiLinkFascialGun == null) {
                return false;
            }
            if (fascialGun != null) {
                fascialGunNotify = fascialGun.getCharacteristic(UUID.fromString(FascialGunConst.UUID_FASCIAL_GUN_CHARACTERISTIC_F901));
                fascialGunWrite = fascialGun.getCharacteristic(UUID.fromString(FascialGunConst.UUID_FASCIAL_GUN_CHARACTERISTIC_F902));
            }
            // This is checked after the first service, so when both services exist this pair
            // replaces the earlier one. A slot becomes null if this service lacks that
            // characteristic, and the method then returns false.
            if (hiLinkFascialGun != null) {
                fascialGunNotify = hiLinkFascialGun.getCharacteristic(UUID.fromString(FascialGunConst.UUID_FASCIAL_GUN_CHARACTERISTIC_FFF1));
                fascialGunWrite = hiLinkFascialGun.getCharacteristic(UUID.fromString(FascialGunConst.UUID_FASCIAL_GUN_CHARACTERISTIC_FFF2));
            }
            if (fascialGunNotify != null && fascialGunWrite != null) {
                correctUuid = true;
            }
            return correctUuid;
        }

        @Override
        protected void onCharacteristicRead(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic) {
            super.onCharacteristicRead(gatt, characteristic);
            // Notifications and indications reach the same callback as reads. The receiver sees
            // only the characteristic, not which path delivered it.
            mCallbacks.onReceiveData(characteristic);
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
        protected void onDeviceDisconnected() {
            mtuGatt = null;
            fascialGunNotify = null;
            fascialGunWrite = null;
            latestCmd = null;
            cmdQueue.clear();
        }

        @Override
        protected void onCharacteristicWrite(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic) {
            // Any write callback, whatever its status, frees the in-flight slot and sends the next
            // queued command.
            latestCmd = null;
            continueWrite();
        }
    };

    /**
     * Synchronized and reentrant through writeData, so checking and sending cannot interleave
     * between caller threads and GATT callbacks. Example: with two commands queued and none in
     * flight, the first is polled and sent and latestCmd holds its bytes. The second waits until
     * onCharacteristicWrite clears latestCmd.
     */
    final synchronized void continueWrite() {
        if (latestCmd == null) {
            if (!cmdQueue.isEmpty()) {
                BleCmd bleCmd = cmdQueue.poll();
                writeData(bleCmd.getCharacteristics(), bleCmd.getData());
            } else {
                latestCmd = null;
            }
        }
    }

    private void writeData(BluetoothGattCharacteristic characteristic, byte[] writeValue) {
        // A null payload leaves latestCmd null, so that write is not counted as in flight.
        if(writeValue != null) {
            latestCmd = writeValue;
        }
        characteristic.setValue(writeValue);
        // A refused write gets no write callback, so the next command goes out instead.
        if (!writeCharacteristic(characteristic)) {
            latestCmd = null;
            // The recursion drains the queue. Each refused command is dropped rather than retried,
            // and the next one is tried at once.
            continueWrite();
        }
    }

    /**
     * 设置MTU包的大小
     */
    @SuppressLint("MissingPermission")
    public void doRequestMtu() {
        if (mtuGatt != null) {
            mtuGatt.requestMtu(MTU_SIZE);
        }
    }

    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR2)
    public void writeBleData(byte[] data) {
        if (fascialGunWrite != null) {
            BleCmd bleCmd =new BleCmd();
            bleCmd.setCharacteristics(fascialGunWrite);
            bleCmd.setData(data);
            cmdQueue.add(bleCmd);
            continueWrite();
        } else {
            // Without a write characteristic the data is logged and dropped, not queued.
            QNFascialGunLogger.e("FascialGunBleManager", "writeBleData发送命令时ropeWrite为null");
        }
    }

    @Override
    protected void initTag() {
        tag = "FASCIAL_GUN";
    }

    public interface BleManagerCallback extends BleManagerCallbacks {
        void onReceiveData(BluetoothGattCharacteristic characteristic);
    }


}
