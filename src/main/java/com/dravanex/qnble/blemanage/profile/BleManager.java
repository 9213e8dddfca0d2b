package com.dravanex.qnble.blemanage.profile;

import android.annotation.SuppressLint;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothProfile;
import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;

import com.dravanex.qnble.scanner.ScanConfigManager;
import com.dravanex.qnble.utils.QNLogUtils;

import java.util.Arrays;
import java.util.Queue;
import java.util.UUID;

/**
 * GATT connection to one device. A subclass names the services it needs
 * (isRequiredServiceSupported), the requests to run once they are found (initGatt: enable
 * notifications, reads) and handles the data; connection events go to the callbacks.
 */
public abstract class BleManager<E extends BleManagerCallbacks> {

    /**
     * Error codes given to onError.
     */
    public static final int ERROR_CONNECTION_STATE_CHANGE = 0x01;
    public static final int ERROR_DISCOVERY_SERVICE = 0x02;
    public static final int ERROR_READ_CHARACTERISTIC = 0x03;
    public static final int ERROR_WRITE_CHARACTERISTIC = 0x04;
    public static final int ERROR_WRITE_DESCRIPTOR = 0x05;
    public static final int ERROR_CONNECT_TIMEOUT = 0x06;

    private static final UUID CLIENT_CHARACTERISTIC_CONFIG_DESCRIPTOR_UUID =
            UUID.fromString("00002902-0000-1000-8000-00805f9b34fb");

    protected final Context mContext;
    protected E mCallbacks;
    protected String tag = "BleManager";

    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private BluetoothGatt mBluetoothGatt;
    private BluetoothDevice mBluetoothDevice;
    private volatile boolean mConnected;
    private volatile boolean mConnecting;
    private boolean mUserDisconnected;

    private final Runnable mConnectTimeout = new Runnable() {
        @Override
        public void run() {
            if (!mConnected) {
                QNLogUtils.logAndWrite(tag, "连接超时");
                closeGatt();
                mConnecting = false;
                if (mCallbacks != null) {
                    mCallbacks.onError("connect timeout", ERROR_CONNECT_TIMEOUT);
                    mCallbacks.onDeviceDisconnected();
                }
            }
        }
    };

    public BleManager(Context context) {
        mContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        initTag();
    }

    /**
     * The callback that knows this device's services and data.
     */
    protected abstract BleManagerGattCallback getGattCallback();

    /**
     * Sets the log tag.
     */
    protected void initTag() {
    }

    public void setGattCallbacks(E callbacks) {
        mCallbacks = callbacks;
    }

    public boolean isConnected() {
        return mConnected;
    }

    public boolean isConnecting() {
        return mConnecting;
    }

    public BluetoothDevice getBluetoothDevice() {
        return mBluetoothDevice;
    }

    /**
     * Connects to the device; a connection to it that is open or opening is kept. Gives up after
     * the connect timeout of the ScanConfigManager's config.
     */
    @SuppressLint("MissingPermission")
    public void connect(BluetoothDevice device) {
        if (device == null) {
            return;
        }
        if ((mConnected || mConnecting) && mBluetoothGatt != null && mBluetoothDevice != null
                && mBluetoothDevice.getAddress().equals(device.getAddress())) {
            QNLogUtils.logAndWrite(tag, "设备已连接或正在连接: " + device.getAddress());
            return;
        }
        closeGatt();
        mConnected = false;
        mBluetoothDevice = device;
        mUserDisconnected = false;
        mConnecting = true;
        if (mCallbacks != null) {
            mCallbacks.onDeviceConnecting();
        }
        QNLogUtils.logAndWrite(tag, "开始连接: " + device.getAddress());
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            mBluetoothGatt = device.connectGatt(mContext, false, getGattCallback(), BluetoothDevice.TRANSPORT_LE);
        } else {
            mBluetoothGatt = device.connectGatt(mContext, false, getGattCallback());
        }
        mHandler.removeCallbacks(mConnectTimeout);
        mHandler.postDelayed(mConnectTimeout, ScanConfigManager.getInstance().getConfig().getConnectOutTime());
    }

    /**
     * Disconnects; true when a disconnection was started (onDeviceDisconnected follows).
     */
    @SuppressLint("MissingPermission")
    public boolean disconnect() {
        mUserDisconnected = true;
        mHandler.removeCallbacks(mConnectTimeout);
        if (mBluetoothGatt != null && (mConnected || mConnecting)) {
            if (mCallbacks != null) {
                mCallbacks.onDeviceDisconnecting();
            }
            mBluetoothGatt.disconnect();
            return true;
        }
        return false;
    }

    /**
     * Releases the connection without waiting for the device.
     */
    public void close() {
        mHandler.removeCallbacks(mConnectTimeout);
        closeGatt();
        mConnected = false;
        mConnecting = false;
    }

    @SuppressLint("MissingPermission")
    private void closeGatt() {
        if (mBluetoothGatt != null) {
            try {
                mBluetoothGatt.close();
            } catch (Exception e) {
                QNLogUtils.logAndWrite(tag, "关闭gatt异常 " + e);
            }
            mBluetoothGatt = null;
        }
    }

    /**
     * Logs a discovered service and its characteristics; a missing service is logged as such.
     */
    protected void checkService(BluetoothGattService service) {
        if (service == null) {
            QNLogUtils.log(tag, "service: null");
            return;
        }
        QNLogUtils.log(tag, "service: " + service.getUuid());
        for (BluetoothGattCharacteristic characteristic : service.getCharacteristics()) {
            QNLogUtils.log(tag, "    characteristic: " + characteristic.getUuid()
                    + " properties: " + characteristic.getProperties());
        }
    }

    @SuppressLint("MissingPermission")
    protected final boolean writeCharacteristic(BluetoothGattCharacteristic characteristic) {
        BluetoothGatt gatt = mBluetoothGatt;
        if (gatt == null || characteristic == null) {
            return false;
        }
        int properties = characteristic.getProperties();
        if ((properties & (BluetoothGattCharacteristic.PROPERTY_WRITE
                | BluetoothGattCharacteristic.PROPERTY_WRITE_NO_RESPONSE)) == 0) {
            return false;
        }
        QNLogUtils.log(tag, "写入 " + characteristic.getUuid() + ": " + QNLogUtils.byte2hex(characteristic.getValue()));
        return gatt.writeCharacteristic(characteristic);
    }

    @SuppressLint("MissingPermission")
    protected final boolean readCharacteristic(BluetoothGattCharacteristic characteristic) {
        BluetoothGatt gatt = mBluetoothGatt;
        if (gatt == null || characteristic == null) {
            return false;
        }
        if ((characteristic.getProperties() & BluetoothGattCharacteristic.PROPERTY_READ) == 0) {
            return false;
        }
        return gatt.readCharacteristic(characteristic);
    }

    protected final boolean enableNotifications(BluetoothGattCharacteristic characteristic) {
        return enableCccd(characteristic, BluetoothGattCharacteristic.PROPERTY_NOTIFY,
                BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE);
    }

    protected final boolean enableIndications(BluetoothGattCharacteristic characteristic) {
        return enableCccd(characteristic, BluetoothGattCharacteristic.PROPERTY_INDICATE,
                BluetoothGattDescriptor.ENABLE_INDICATION_VALUE);
    }

    @SuppressLint("MissingPermission")
    private boolean enableCccd(BluetoothGattCharacteristic characteristic, int property, byte[] value) {
        BluetoothGatt gatt = mBluetoothGatt;
        if (gatt == null || characteristic == null || (characteristic.getProperties() & property) == 0) {
            return false;
        }
        if (!gatt.setCharacteristicNotification(characteristic, true)) {
            return false;
        }
        BluetoothGattDescriptor descriptor = characteristic.getDescriptor(CLIENT_CHARACTERISTIC_CONFIG_DESCRIPTOR_UUID);
        if (descriptor == null) {
            return false;
        }
        descriptor.setValue(value);
        return gatt.writeDescriptor(descriptor);
    }

    /**
     * One of the requests run after service discovery.
     */
    public static final class Request {

        enum Type {
            WRITE,
            READ,
            ENABLE_NOTIFICATIONS,
            ENABLE_INDICATIONS
        }

        private final Type type;
        private final BluetoothGattCharacteristic characteristic;
        private final byte[] value;

        private Request(Type type, BluetoothGattCharacteristic characteristic, byte[] value) {
            this.type = type;
            this.characteristic = characteristic;
            this.value = value;
        }

        public static Request newReadRequest(BluetoothGattCharacteristic characteristic) {
            return new Request(Type.READ, characteristic, null);
        }

        public static Request newWriteRequest(BluetoothGattCharacteristic characteristic, byte[] value) {
            return new Request(Type.WRITE, characteristic, value);
        }

        public static Request newEnableNotificationsRequest(BluetoothGattCharacteristic characteristic) {
            return new Request(Type.ENABLE_NOTIFICATIONS, characteristic, null);
        }

        public static Request newEnableIndicationsRequest(BluetoothGattCharacteristic characteristic) {
            return new Request(Type.ENABLE_INDICATIONS, characteristic, null);
        }
    }

    /**
     * Turns the system's GATT callbacks into the manager's steps: connect, discover, run the
     * initial requests, then data.
     */
    protected abstract class BleManagerGattCallback extends BluetoothGattCallback {

        private Queue<Request> mInitQueue;
        private boolean mInitInProgress;

        /**
         * The requests to run once the services are found.
         */
        protected abstract Queue<Request> initGatt(BluetoothGatt gatt);

        /**
         * Looks up the needed services and characteristics; false when the device lacks them.
         */
        protected abstract boolean isRequiredServiceSupported(BluetoothGatt gatt);

        /**
         * Forget the characteristics found.
         */
        protected abstract void onDeviceDisconnected();

        protected void onDeviceReady() {
            if (mCallbacks != null) {
                mCallbacks.onDeviceReady();
            }
        }

        protected void onCharacteristicRead(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic) {
        }

        protected void onCharacteristicWrite(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic) {
        }

        protected void onCharacteristicNotified(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic) {
        }

        protected void onCharacteristicIndicated(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic) {
        }

        @SuppressLint("MissingPermission")
        @Override
        public final void onConnectionStateChange(final BluetoothGatt gatt, int status, int newState) {
            QNLogUtils.logAndWrite(tag, "onConnectionStateChange status:" + status + " newState:" + newState);
            if (status == BluetoothGatt.GATT_SUCCESS && newState == BluetoothProfile.STATE_CONNECTED) {
                mHandler.removeCallbacks(mConnectTimeout);
                mConnected = true;
                mConnecting = false;
                if (mCallbacks != null) {
                    mCallbacks.onDeviceConnected();
                }
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (mConnected && gatt != null) {
                            gatt.discoverServices();
                        }
                    }
                }, 600);
            } else if (newState == BluetoothProfile.STATE_DISCONNECTED) {
                mHandler.removeCallbacks(mConnectTimeout);
                boolean wasConnected = mConnected;
                mConnected = false;
                mConnecting = false;
                mInitInProgress = false;
                onDeviceDisconnected();
                closeGatt();
                if (status != BluetoothGatt.GATT_SUCCESS && !mUserDisconnected && mCallbacks != null) {
                    mCallbacks.onError("connection state change error, wasConnected: " + wasConnected, status);
                }
                if (mCallbacks != null) {
                    mCallbacks.onDeviceDisconnected();
                }
            } else if (status != BluetoothGatt.GATT_SUCCESS && mCallbacks != null) {
                mCallbacks.onError("connection state change error", ERROR_CONNECTION_STATE_CHANGE);
            }
        }

        @SuppressLint("MissingPermission")
        @Override
        public final void onServicesDiscovered(BluetoothGatt gatt, int status) {
            if (status != BluetoothGatt.GATT_SUCCESS) {
                if (mCallbacks != null) {
                    mCallbacks.onError("service discovery failed", ERROR_DISCOVERY_SERVICE);
                }
                return;
            }
            if (!isRequiredServiceSupported(gatt)) {
                QNLogUtils.logAndWrite(tag, "设备不支持所需服务");
                if (mCallbacks != null) {
                    mCallbacks.onDeviceNotSupported();
                }
                disconnect();
                return;
            }
            mInitInProgress = true;
            mInitQueue = initGatt(gatt);
            nextRequest();
        }

        @Override
        public final void onCharacteristicRead(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {
            if (status == BluetoothGatt.GATT_SUCCESS) {
                onCharacteristicRead(gatt, characteristic);
            } else if (mCallbacks != null) {
                mCallbacks.onError("read characteristic failed", ERROR_READ_CHARACTERISTIC);
            }
            if (mInitInProgress) {
                nextRequest();
            }
        }

        @Override
        public final void onCharacteristicWrite(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {
            if (status == BluetoothGatt.GATT_SUCCESS) {
                onCharacteristicWrite(gatt, characteristic);
            } else if (mCallbacks != null) {
                mCallbacks.onError("write characteristic failed", ERROR_WRITE_CHARACTERISTIC);
            }
            if (mInitInProgress) {
                nextRequest();
            }
        }

        @Override
        public final void onDescriptorWrite(BluetoothGatt gatt, BluetoothGattDescriptor descriptor, int status) {
            if (status != BluetoothGatt.GATT_SUCCESS && mCallbacks != null) {
                mCallbacks.onError("write descriptor failed", ERROR_WRITE_DESCRIPTOR);
            }
            if (mInitInProgress) {
                nextRequest();
            }
        }

        @Override
        public final void onCharacteristicChanged(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic) {
            BluetoothGattDescriptor cccd = characteristic.getDescriptor(CLIENT_CHARACTERISTIC_CONFIG_DESCRIPTOR_UUID);
            boolean indication = cccd != null && cccd.getValue() != null
                    && Arrays.equals(cccd.getValue(), BluetoothGattDescriptor.ENABLE_INDICATION_VALUE);
            if (indication) {
                onCharacteristicIndicated(gatt, characteristic);
            } else {
                onCharacteristicNotified(gatt, characteristic);
            }
        }

        @Override
        public void onMtuChanged(BluetoothGatt gatt, int mtu, int status) {
            QNLogUtils.logAndWrite(tag, "onMtuChanged mtu:" + mtu + " status:" + status);
        }

        /**
         * Runs the next initial request; when none is left the device is ready.
         */
        private void nextRequest() {
            Queue<Request> queue = mInitQueue;
            Request request = queue == null ? null : queue.poll();
            if (request == null) {
                if (mInitInProgress) {
                    mInitInProgress = false;
                    onDeviceReady();
                }
                return;
            }
            boolean started;
            switch (request.type) {
                case READ:
                    started = readCharacteristic(request.characteristic);
                    break;
                case WRITE:
                    if (request.characteristic != null) {
                        request.characteristic.setValue(request.value);
                    }
                    started = writeCharacteristic(request.characteristic);
                    break;
                case ENABLE_INDICATIONS:
                    started = enableIndications(request.characteristic);
                    break;
                case ENABLE_NOTIFICATIONS:
                default:
                    started = enableNotifications(request.characteristic);
                    break;
            }
            if (!started) {
                QNLogUtils.logAndWrite(tag, "请求执行失败: " + request.type);
                nextRequest();
            }
        }
    }
}
