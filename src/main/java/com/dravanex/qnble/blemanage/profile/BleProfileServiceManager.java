package com.dravanex.qnble.blemanage.profile;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.dravanex.qnble.utils.BleUtils;
import com.dravanex.qnble.utils.QNLogUtils;

/**
 * Keeps one device connection through the subclass's BleManager and tells the app its state, as
 * local "com.dravanex.ble.BROADCAST_CONNECTION_STATE" broadcasts (0 disconnected, 1 connected,
 * 2 connecting, 3 disconnecting).
 */
public abstract class BleProfileServiceManager implements BleManagerCallbacks {

    public static final String BROADCAST_CONNECTION_STATE = "com.dravanex.ble.BROADCAST_CONNECTION_STATE";
    public static final String BROADCAST_DEVICE_READY = "com.dravanex.ble.DEVICE_READY";
    public static final String BROADCAST_DEVICE_NOT_SUPPORTED = "com.dravanex.ble.DEVICE_NOT_SUPPORTED";
    public static final String BROADCAST_ERROR = "com.dravanex.ble.BROADCAST_ERROR";
    public static final String EXTRA_DEVICE_ADDRESS = "com.dravanex.ble.EXTRA_DEVICE_ADDRESS";
    public static final String EXTRA_CONNECTION_STATE = "com.dravanex.ble.EXTRA_CONNECTION_STATE";
    public static final String EXTRA_ERROR_MESSAGE = "com.dravanex.ble.EXTRA_ERROR_MESSAGE";
    public static final String EXTRA_ERROR_CODE = "com.dravanex.ble.EXTRA_ERROR_CODE";

    public static final int STATE_DISCONNECTED = 0;
    public static final int STATE_CONNECTED = 1;
    public static final int STATE_CONNECTING = 2;
    public static final int STATE_DISCONNECTING = 3;

    private static final String TAG = "BleProfileServiceManager";

    protected Context mContext;
    protected String mDeviceAddress;
    protected boolean mConnected;
    private BleManager mBleManager;

    protected BleProfileServiceManager() {
    }

    @SuppressWarnings("unchecked")
    protected BleProfileServiceManager(Context context) {
        mContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        mBleManager = initializeManager();
        if (mBleManager != null) {
            mBleManager.setGattCallbacks(this);
        }
    }

    /**
     * The manager that talks to the device; called once, from the constructor.
     */
    protected abstract BleManager initializeManager();

    /**
     * Connects to the device at deviceAddress unless it is connected or being connected.
     */
    public void onStart(String deviceAddress) {
        mDeviceAddress = deviceAddress;
        if (mBleManager == null || TextUtils.isEmpty(deviceAddress) || mContext == null) {
            return;
        }
        if (mConnected || mBleManager.isConnecting()) {
            return;
        }
        BluetoothAdapter adapter = BleUtils.getBluetoothAdapter(mContext);
        if (adapter == null || !adapter.isEnabled()) {
            QNLogUtils.logAndWrite(TAG, "蓝牙不可用, 无法连接 " + deviceAddress);
            return;
        }
        BluetoothDevice device = adapter.getRemoteDevice(deviceAddress);
        mBleManager.connect(device);
    }

    public boolean isConnected() {
        return mConnected;
    }

    /**
     * Releases the connection.
     */
    public void onDestroy() {
        if (mBleManager != null) {
            mBleManager.close();
        }
        mConnected = false;
    }

    @Override
    public void onDeviceConnecting() {
        sendConnectionState(STATE_CONNECTING);
    }

    @Override
    public void onDeviceConnected() {
        mConnected = true;
        sendConnectionState(STATE_CONNECTED);
    }

    @Override
    public void onDeviceReady() {
        sendBroadcast(new Intent(BROADCAST_DEVICE_READY));
    }

    @Override
    public void onDeviceDisconnecting() {
        sendConnectionState(STATE_DISCONNECTING);
    }

    @Override
    public void onDeviceDisconnected() {
        mConnected = false;
        sendConnectionState(STATE_DISCONNECTED);
    }

    @Override
    public void onDeviceNotSupported() {
        sendBroadcast(new Intent(BROADCAST_DEVICE_NOT_SUPPORTED));
    }

    @Override
    public void onError(String errorMessage, int errorCode) {
        QNLogUtils.logAndWrite(TAG, "onError " + errorMessage + " " + errorCode);
        sendBroadcast(new Intent(BROADCAST_ERROR)
                .putExtra(EXTRA_ERROR_MESSAGE, errorMessage)
                .putExtra(EXTRA_ERROR_CODE, errorCode));
    }

    private void sendConnectionState(int state) {
        sendBroadcast(new Intent(BROADCAST_CONNECTION_STATE).putExtra(EXTRA_CONNECTION_STATE, state));
    }

    private void sendBroadcast(Intent intent) {
        if (mContext == null) {
            return;
        }
        intent.putExtra(EXTRA_DEVICE_ADDRESS, mDeviceAddress);
        LocalBroadcastManager.getInstance(mContext).sendBroadcast(intent);
    }
}
