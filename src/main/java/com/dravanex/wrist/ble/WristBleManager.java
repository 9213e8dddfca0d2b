/*
 * Runs the BLE link to a wrist device and sends its commands one at a time.
 * isRequiredServiceSupported finds the normal and health write and notify characteristics, plus an
 * optional OTA characteristic. Its GATT setup then enables both notifications and reads OTA.
 * send() maps a UUID to a channel type and writes at once when lastData is null; otherwise it
 * queues the command. Write and read completions call continueWrite to send the next queued
 * command, or clear lastData when the queue is empty. Notifications and OTA reads are passed to
 * mCallbacks.onReceiveData, and a disconnect drops all characteristics and pending commands.
 */
package com.dravanex.wrist.ble;

import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattService;
import android.content.Context;

import com.dravanex.qnble.blemanage.profile.BleManager;
import com.dravanex.qnble.blemanage.profile.BleManagerCallbacks;
import com.dravanex.qnble.utils.QNLogUtils;

import java.util.LinkedList;
import java.util.Queue;
import java.util.UUID;
import java.util.concurrent.ConcurrentLinkedQueue;

public class WristBleManager extends BleManager<WristBleManager.ScaleBleManagerCallback> implements SendCmd {
    BluetoothGattCharacteristic writeNormalBgc;// 写普通命令
    BluetoothGattCharacteristic writeHealthBgc;// 写健康数据
    BluetoothGattCharacteristic notifyNormalBgc;// 接收普通notification
    BluetoothGattCharacteristic notifyHealthBgc;// 接收健康数据notification
    BluetoothGattCharacteristic otaBgc;// 升级通道characteristic
    /**
     * Holds commands that arrive while a GATT operation is outstanding; continueWrite polls one
     * per completed or failed operation.
     */
    private ConcurrentLinkedQueue<WristCmdModel> cmdQueue = new ConcurrentLinkedQueue<>();
    /**
     * Acts as the busy flag: non-null means an operation is in flight, so send() queues instead of
     * writing.
     */
    private byte[] lastData;

    public WristBleManager(Context context) {
        super(context);
    }

    /**
     * 继续写下一条命令
     */
    final synchronized void continueWrite() {
        // Called from GATT completion callbacks and from failed starts, so the queue keeps moving
        // whether or not the last operation succeeded.
        if (!cmdQueue.isEmpty()) {
            WristCmdModel model = cmdQueue.poll();
            // 真正发送命令
            sendCmd(model.getCmdType(), model.getCmd());
        } else {
            // Clearing the flag lets the next send() write directly instead of waiting on a
            // callback that will not come.
            lastData = null;
        }
    }

    /**
     * 读取ota信息
     *
     * @return true：读成功， false：读失败
     */
    private boolean readOTA() {
        if (otaBgc != null) {
            return readCharacteristic(otaBgc);
        }
        return false;
    }

    /**
     * When a GATT operation fails to start, no completion callback will call continueWrite, so the
     * queue is advanced here instead; ok is returned unchanged.
     */
    private boolean started(boolean ok) {
        if (!ok) {
            continueWrite();
        }
        return ok;
    }

    /**
     * cmdType 1 goes to the health channel, 0 to the normal channel, and any other value to the
     * OTA channel. lastData is set before the null checks, so it stays set when a characteristic is
     * missing.
     */
    private boolean sendCmd(int cmdType, byte[] cmd) {
        this.lastData = cmd;
        if (cmdType == 1) {
            if (writeHealthBgc == null) {
                return false;
            }

            writeHealthBgc.setValue(cmd);

            return started(writeCharacteristic(writeHealthBgc));
        } else if (cmdType == 0) {
            if (writeNormalBgc == null) {
                return false;
            }

            writeNormalBgc.setValue(cmd);

            return started(writeCharacteristic(writeNormalBgc));
        } else {
            if (otaBgc == null) {
                // 如果otaBgc为null，接着尝试去写别的命令
                continueWrite();

                return false;
            }

            // 如果cmd为null，则读取升级通道
            if (cmd == null) {
                // The read result arrives in onCharacteristicRead, which forwards it and continues
                // the queue.
                return started(readOTA());
            }

            otaBgc.setValue(cmd);
            // Only the OTA characteristic is switched to write-without-response; the normal and
            // health characteristics are not changed here.
            otaBgc.setWriteType(BluetoothGattCharacteristic.WRITE_TYPE_NO_RESPONSE);
            return started(writeCharacteristic(otaBgc));
        }
    }

    @Override
    protected BleManager<ScaleBleManagerCallback>.BleManagerGattCallback getGattCallback() {
        return bleManagerGattCallback;
    }

    @Override
    protected void initTag() {
        tag = "WRIST";
    }

    @Override
    public synchronized boolean send(byte[] cmd, String uuid) {
        // Both write characteristics are set only by a successful service discovery; without them
        // nothing is queued and false is returned.
        if (writeHealthBgc != null && writeNormalBgc != null) {
            QNLogUtils.logAndWrite(tag, "发送的手环命令：" + QNLogUtils.byte2hex(cmd));
            int cmdType = 0;

            // For example, "00000af1-…" gives type 1 (health), "00000af6-…" keeps 0 (normal), and
            // "0000ff01-…" or any other UUID gives 2, which sendCmd sends to the OTA channel.
            if (uuid.equals("00000af1-0000-1000-8000-00805f9b34fb")) {
                cmdType = 1;
            } else if (!uuid.equals("00000af6-0000-1000-8000-00805f9b34fb")) {
                cmdType = 2;
            }

            WristCmdModel model = new WristCmdModel();
            model.setCmdType(cmdType);
            model.setCmd(cmd);

            // With A in flight, sending B and then C queues B and C, and they go out in that order
            // as each completion calls continueWrite.
            if (lastData == null) {
                return sendCmd(cmdType, cmd);
            } else {
                // 如果上一条命令还未写完
                // 把命令添加到队列中
                cmdQueue.offer(model);

                // True here means accepted into the queue, not written; a later write failure is
                // not reported to this caller.
                return true;
            }
        } else {
            return false;
        }
    }

    /**
     * Adds a single data hook to the base callbacks; it gets both notified characteristics and the
     * OTA read result.
     */
    public interface ScaleBleManagerCallback extends BleManagerCallbacks {
        void onReceiveData(BluetoothGattCharacteristic characteristic);
    }

    private final BleManager<ScaleBleManagerCallback>.BleManagerGattCallback bleManagerGattCallback = new BleManagerGattCallback() {
        @Override
        protected Queue<Request> initGatt(BluetoothGatt gatt) {
            // The requests run in the order added: health notifications, normal notifications,
            // then the OTA read only when that characteristic was found.
            Queue<Request> requests = new LinkedList<>();

            requests.add(Request.newEnableNotificationsRequest(notifyHealthBgc));

            requests.add(Request.newEnableNotificationsRequest(notifyNormalBgc));

            if (otaBgc != null) {
                requests.add(Request.newReadRequest(otaBgc));
            }

            return requests;
        }

        @Override
        protected boolean isRequiredServiceSupported(BluetoothGatt gatt) {
            BluetoothGattService afServiceService = gatt.getService(UUID.fromString("00000af0-0000-1000-8000-00805f9b34fb"));
            BluetoothGattService otaService = gatt.getService(UUID.fromString("0000ff00-0000-1000-8000-00805f9b34fb"));

            // The 0af0 service is required; the ff00 OTA service is optional and only fills
            // otaBgc.
            if (afServiceService == null) {
                return false;
            }

            writeNormalBgc = afServiceService.getCharacteristic(UUID.fromString("00000af6-0000-1000-8000-00805f9b34fb"));
            writeHealthBgc = afServiceService.getCharacteristic(UUID.fromString("00000af1-0000-1000-8000-00805f9b34fb"));
            notifyNormalBgc = afServiceService.getCharacteristic(UUID.fromString("00000af7-0000-1000-8000-00805f9b34fb"));
            notifyHealthBgc = afServiceService.getCharacteristic(UUID.fromString("00000af2-0000-1000-8000-00805f9b34fb"));

            // 初始化升级相关的characteristic
            if (otaService != null) {
                otaBgc = otaService.getCharacteristic(UUID.fromString("0000ff01-0000-1000-8000-00805f9b34fb"));
            }

            // 如果以下无法获取，则表示连接失败
            return writeNormalBgc != null && writeHealthBgc != null && notifyNormalBgc != null && notifyHealthBgc != null;
        }

        @Override
        protected void onDeviceDisconnected() {
            // The characteristics are cleared so that send() returns false until the next
            // discovery.
            writeNormalBgc = null;
            writeHealthBgc = null;
            notifyHealthBgc = null;
            notifyNormalBgc = null;
            otaBgc = null;
            // Locks the same monitor as send() and continueWrite, so a send cannot slip between
            // clearing lastData and clearing the queue.
            synchronized (WristBleManager.this) {
                lastData = null;
                cmdQueue.clear();
            }
        }

        @Override
        protected void onCharacteristicNotified(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic) {
            mCallbacks.onReceiveData(characteristic);
        }

        @Override
        protected void onCharacteristicWrite(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic) {
            // 写成功再写下一条命令
            continueWrite();
        }

        @Override
        protected void onCharacteristicRead(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic) {
            // A read result is forwarded and the queue advanced only while the OTA characteristic
            // is still set.
            if (otaBgc != null) {
                mCallbacks.onReceiveData(characteristic);

                continueWrite();
            }
        }
    };
}
