/*
 * Manages the GATT link to a height meter. It finds a read characteristic in either of two
 * services, enables notifications on it, and passes every read, notified or indicated value to the
 * callback's onReceiveData. Outgoing commands go through writeCmd one at a time. latestCmd marks a
 * write in flight, later commands wait in cmdQueue, and each onCharacteristicWrite completion
 * calls continueWrite to send the next one. A disconnect drops the read characteristic, the
 * in-flight marker and any queued commands.
 */
package com.dravanex.qnheightdecoder.ble;

import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattService;
import android.content.Context;
import android.os.Build;

import androidx.annotation.RequiresApi;

import com.dravanex.qnble.blemanage.profile.BleManager;
import com.dravanex.qnble.blemanage.profile.BleManagerCallbacks;
import com.dravanex.qnheightdecoder.QNVeldeRelLogger;
import com.dravanex.qnheightdecoder.constant.HeightConst;
import com.dravanex.qnheightdecoder.model.HeightCmd;

import java.util.LinkedList;
import java.util.Queue;
import java.util.UUID;
import java.util.concurrent.ConcurrentLinkedQueue;

public class HeightBleManager extends BleManager<HeightBleManager.HeightBleManagerCallback> {

    /**
     * Non-null while a write is in flight, and null when idle. writeCmd checks it to decide
     * whether to write now or queue the command.
     */
    private byte[] latestCmd;
    BluetoothGattCharacteristic measureRead; //读数据接口
    BluetoothGattCharacteristic measureWrite;//写数据接口
    /**
     * Commands waiting for the current write to complete, sent in arrival order by continueWrite.
     */
    private ConcurrentLinkedQueue<HeightCmd> cmdQueue = new ConcurrentLinkedQueue<>();

    HeightBleManager(Context context) {
        super(context);
    }

    /**
     * Runs after each write completes. It sends the next queued command, or clears latestCmd when
     * the queue is empty so the next writeCmd goes out directly. It shares the object lock with
     * writeCmd; without that, a command queued between the empty check and the reset would be left
     * waiting with no completion to send it.
     */
    final synchronized void continueWrite() {
        if (!cmdQueue.isEmpty()) {
            HeightCmd cmd = cmdQueue.poll();
            writeData(cmd.getCharacteristics(), cmd.getData());
        } else {
            //数据已经写完
            latestCmd = null;
        }
    }

    /**
     * Marks the data as in flight before asking the base manager to write. If writeCharacteristic
     * returns false, the marker is reset so later commands are written directly instead of waiting
     * for a completion that will never come. Null bytes leave the marker unchanged.
     */
    private void writeData(BluetoothGattCharacteristic characteristic, byte[] bytes) {
        if (bytes != null) {
            latestCmd = bytes;
        }
        characteristic.setValue(bytes);
        if (!writeCharacteristic(characteristic)) {
            latestCmd = null;
        }
    }

    private final BleManagerGattCallback heightBleManagerGattCallback = new BleManagerGattCallback() {

        @Override
        protected Queue<BleManager.Request> initGatt(final BluetoothGatt gatt) {
            // Only notifications on measureRead are requested. The list is empty when no read
            // characteristic was found.
            final Queue<BleManager.Request> requests = new LinkedList<>();
            //判断哪种蓝牙通知特征ui是否初始化
            if (measureRead != null) {
                requests.add(BleManager.Request.newEnableNotificationsRequest(measureRead));
            }
            return requests;
        }

        @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR2)
        @Override
        protected boolean isRequiredServiceSupported(final BluetoothGatt gatt) {
            // Looks up both services. If both exist, the double service's read characteristic wins
            // because it is assigned second. measureWrite comes only from the double service, so
            // on a device with only the original service writeCmd sends nothing. Connection
            // proceeds only when a read characteristic was found.
            final BluetoothGattService measureService = gatt.getService(UUID.fromString(HeightConst.UUID_HEIGHT_SERVICE));
            final BluetoothGattService measureServiceNew = gatt.getService(UUID.fromString(HeightConst.UUID_DOUBLE_HEIGHT_SERVICE));

            HeightBleManager.this.checkService(measureService);
            HeightBleManager.this.checkService(measureServiceNew);

            if (measureService != null) {
                measureRead = measureService.getCharacteristic(UUID.fromString(HeightConst.UUID_HEIGHT_MEASURE_READ));
            }

            if (measureServiceNew != null) {
                measureRead = measureServiceNew.getCharacteristic(UUID.fromString(HeightConst.UUID_DOUBLE_HEIGHT_MEASURE_READ));
                //0000FFF2-0000-1000-8000-00805F9B34FB
                measureWrite = measureServiceNew.getCharacteristic(UUID.fromString(HeightConst.UUID_DOUBLE_HEIGHT_MEASURE_WRITE));

            }

            return measureRead != null;
        }

        // Reads, notifications and indications all end in the same onReceiveData callback, so the
        // receiver sees one stream of values.
        @Override
        protected void onCharacteristicRead(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic) {
            super.onCharacteristicRead(gatt, characteristic);
            ((HeightBleManagerCallback) HeightBleManager.this.mCallbacks).onReceiveData(characteristic);
        }

        @Override
        protected void onCharacteristicNotified(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic) {
            super.onCharacteristicNotified(gatt, characteristic);
            ((HeightBleManagerCallback) HeightBleManager.this.mCallbacks).onReceiveData(characteristic);
        }

        @Override
        protected void onCharacteristicIndicated(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic) {
            super.onCharacteristicIndicated(gatt, characteristic);
            ((HeightBleManagerCallback) HeightBleManager.this.mCallbacks).onReceiveData(characteristic);
        }

        @Override
        protected void onDeviceDisconnected() {
            // The lock is the same monitor that writeCmd and continueWrite use, so clearing the
            // queue cannot interleave with queuing or sending a command.
            measureRead = null;
            synchronized (HeightBleManager.this) {
                latestCmd = null;
                cmdQueue.clear();
            }
        }

        @Override
        protected void onCharacteristicWrite(BluetoothGatt gatt,
                                             BluetoothGattCharacteristic characteristic) {
            // Each completed write releases the next queued command.
            continueWrite();
        }


    };


    @Override
    protected BleManagerGattCallback getGattCallback() {
        return heightBleManagerGattCallback;
    }

    @Override
    protected void initTag() {
        tag = QNVeldeRelLogger.TAG;
    }

    /**
     * 主动写给设备的消息
     *
     * @param data 提交数据
     */
    public synchronized void writeCmd(byte[] data) {
        // Commands are ignored until a write characteristic has been found. When idle, the data is
        // written at once; otherwise it is queued together with the characteristic to write it to.
        if (measureWrite != null) {
            if (latestCmd == null) {
                writeData(measureWrite, data);
            } else {
                measureWrite.setValue(data);
                HeightCmd cmd = new HeightCmd();
                cmd.setCharacteristics(measureWrite);
                cmd.setData(data);
                cmdQueue.add(cmd);
            }
        }
    }

    /**
     * Receives every incoming characteristic value; HeightBleServiceManager implements it and
     * passes the value to its decoder.
     */
    public interface HeightBleManagerCallback extends BleManagerCallbacks {

        void onReceiveData(BluetoothGattCharacteristic characteristic);

    }
}
