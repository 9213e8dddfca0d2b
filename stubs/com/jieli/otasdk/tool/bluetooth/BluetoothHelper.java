// Stand-in part of the JieLi OTA SDK (vendor AAR, not served): scans for and connects to the device to upgrade, through Android's Bluetooth API.
package com.jieli.otasdk.tool.bluetooth;

import android.annotation.SuppressLint;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothProfile;
import android.bluetooth.le.BluetoothLeScanner;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanResult;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.yolanda.health.qingniuplus.module.jieli.ota.ble.model.BleScanInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * One helper per process. startScan runs a BLE scan for at most the given time and reports each
 * device once; connectDevice opens a GATT link. Events are delivered on the main thread.
 */
public class BluetoothHelper {

    private static BluetoothHelper instance;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<OnBTEventCallback> callbacks = new ArrayList<>();
    private final List<String> found = new ArrayList<>();
    private Context context;
    private boolean scanning;
    private BluetoothGatt gatt;
    private GattListener gattListener;
    private final Runnable scanTimeout = this::stopScan;

    /** Told of the link's GATT events (used by OTAManager). */
    public interface GattListener {
        void onServicesDiscovered(BluetoothGatt gatt);

        void onCharacteristicWrite(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status);
    }

    public static synchronized BluetoothHelper getInstance() {
        if (instance == null) {
            instance = new BluetoothHelper();
        }
        return instance;
    }

    public void setContext(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public void setGattListener(GattListener listener) {
        this.gattListener = listener;
    }

    public BluetoothGatt getConnectedGatt() {
        return gatt;
    }

    public void registerCallback(OnBTEventCallback callback) {
        if (callback != null && !callbacks.contains(callback)) {
            callbacks.add(callback);
        }
    }

    private final ScanCallback scanCallback = new ScanCallback() {
        @Override
        public void onScanResult(int callbackType, final ScanResult result) {
            final BluetoothDevice device = result.getDevice();
            if (device == null || found.contains(device.getAddress())) {
                return;
            }
            found.add(device.getAddress());
            handler.post(() -> {
                for (OnBTEventCallback callback : new ArrayList<>(callbacks)) {
                    callback.onDiscovery(device, new BleScanInfo());
                }
            });
        }
    };

    @SuppressLint("MissingPermission")
    public boolean startScan(long timeoutMs) {
        BluetoothLeScanner scanner = scanner();
        if (scanner == null || scanning) {
            return false;
        }
        found.clear();
        scanning = true;
        scanner.startScan(scanCallback);
        notifyDiscoveryChange(true);
        handler.postDelayed(scanTimeout, timeoutMs);
        return true;
    }

    @SuppressLint("MissingPermission")
    public void stopScan() {
        handler.removeCallbacks(scanTimeout);
        if (!scanning) {
            return;
        }
        scanning = false;
        BluetoothLeScanner scanner = scanner();
        if (scanner != null) {
            scanner.stopScan(scanCallback);
        }
        notifyDiscoveryChange(false);
    }

    private void notifyDiscoveryChange(final boolean start) {
        handler.post(() -> {
            for (OnBTEventCallback callback : new ArrayList<>(callbacks)) {
                callback.onDiscoveryChange(start, 0);
            }
        });
    }

    @SuppressLint("MissingPermission")
    public boolean connectDevice(BluetoothDevice device) {
        if (device == null || context == null) {
            return false;
        }
        gatt = device.connectGatt(context, false, new BluetoothGattCallback() {
            @Override
            public void onConnectionStateChange(BluetoothGatt g, int status, int newState) {
                if (newState == BluetoothProfile.STATE_CONNECTED) {
                    g.discoverServices();
                } else if (newState == BluetoothProfile.STATE_DISCONNECTED) {
                    g.close();
                    if (gatt == g) {
                        gatt = null;
                    }
                    notifyConnection(g.getDevice(), BluetoothProfile.STATE_DISCONNECTED);
                }
            }

            @Override
            public void onServicesDiscovered(BluetoothGatt g, int status) {
                GattListener listener = gattListener;
                if (listener != null) {
                    listener.onServicesDiscovered(g);
                }
                notifyConnection(g.getDevice(), BluetoothProfile.STATE_CONNECTED);
            }

            @Override
            public void onCharacteristicWrite(BluetoothGatt g, BluetoothGattCharacteristic characteristic, int status) {
                GattListener listener = gattListener;
                if (listener != null) {
                    listener.onCharacteristicWrite(g, characteristic, status);
                }
            }
        });
        return gatt != null;
    }

    private void notifyConnection(final BluetoothDevice device, final int state) {
        handler.post(() -> {
            for (OnBTEventCallback callback : new ArrayList<>(callbacks)) {
                callback.onDeviceConnection(device, 0, state);
            }
        });
    }

    @SuppressLint("MissingPermission")
    public void destroy() {
        stopScan();
        callbacks.clear();
        gattListener = null;
        if (gatt != null) {
            gatt.disconnect();
            gatt.close();
            gatt = null;
        }
    }

    private static BluetoothLeScanner scanner() {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        return adapter == null || !adapter.isEnabled() ? null : adapter.getBluetoothLeScanner();
    }
}
