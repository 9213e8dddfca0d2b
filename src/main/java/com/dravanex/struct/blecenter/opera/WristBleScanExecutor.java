/*
 * Runs one low-latency BLE scan at a time for the wrist module and fans its events out to the
 * listeners registered in BleOperator's weak-reference map. startScan arms a timeout before
 * starting the platform scanner. Every scan result cancels that timeout, so it fires only when
 * nothing is found, and then it calls stopScan. The scanning flag, guarded by synchronizing on
 * this instance, keeps a second start from running while one is active.
 */
package com.dravanex.struct.blecenter.opera;

import android.annotation.SuppressLint;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.le.BluetoothLeScanner;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanResult;
import android.bluetooth.le.ScanSettings;

import com.dravanex.struct.blecenter.abstraction.BleCenterScanListener;
import com.dravanex.struct.blecenter.exception.LibScanResponse;
import com.dravanex.struct.blecenter.model.ScanRecord;
import com.dravanex.struct.blecenter.utils.BleUtils;
import com.dravanex.struct.blecenter.utils.WristLogger;

import java.lang.ref.WeakReference;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

abstract class WristBleScanExecutor {
    public final ScanSettings scanSettings;
    public boolean scanning;

    public final ScanCallback scanCallback;
    public final Runnable scanTimeoutRunnable;
    /**
     * Single thread, so onDeviceAppear calls run one at a time in the order results arrive, off
     * the scanner's callback thread.
     */
    public static final ExecutorService callbackExecutor = Executors.newSingleThreadExecutor();

    public final BluetoothAdapter bluetoothAdapter;

    public WristBleScanExecutor(){
        this.scanSettings = new ScanSettings.Builder().setScanMode(ScanSettings.SCAN_MODE_LOW_LATENCY).build();
        this.scanning = false;
        this.scanCallback = new ScanCallback() {
            @Override
            public void onScanFailed(int errorCode) {
                super.onScanFailed(errorCode);

                WristLogger.getInstance().logE("启动扫描失败 errorCode:" + errorCode);
                // A failed start also resets scanning and tells listeners through stopScan, so a
                // later startScan can run.
                stopScan();
            }

            @Override
            public void onScanResult(int callbackType, ScanResult result) {
                super.onScanResult(callbackType, result);

                // 结束倒数
                BleOperator.removeCallbacksMainHandler(scanTimeoutRunnable);

                ScanRecord record = ScanRecord.parseFromScanResult(result);
                String logStr = "[扫描到设备] " + record;
                WristLogger.getInstance().logD(logStr);
                // Listeners whose referent was collected, and null entries, are skipped rather
                // than removed from the map.
                for (WeakReference<BleCenterScanListener> weakReference : BleOperator.getWristScanListenerMap().values()) {
                    BleCenterScanListener listener = weakReference != null ? weakReference.get() : null;
                    if (listener != null) {
                        callbackExecutor.execute(() -> listener.onDeviceAppear(callbackType, record, result));
                    }
                }
            }
        };
        this.scanTimeoutRunnable = () -> {
            WristLogger.getInstance().logE(LibScanResponse.CAN_NOT_FOUND_ANY_DEVICE.toString());
            stopScan();
        };
        this.bluetoothAdapter = BleUtils.getBluetoothAdapter(BleOperator.getCtx());
    }

    @SuppressLint("MissingPermission")
    public void startScan() {
        synchronized (this) {
            WristLogger.getInstance().logI("Start scan");
            if (scanning) {
                WristLogger.getInstance().logE("正在扫描中，无法再开启扫描");
            } else {
                // The timeout is posted before the adapter and scanner are checked; a missing
                // scanner cancels it again.
                scanning = true;
                // 扫描超时控制
                BleOperator.postDelayedMainHandler(scanTimeoutRunnable, BleOperator.getWristBleParamsConfig().getScanTimeout());
                if (bluetoothAdapter == null) {
                    scanning = false;
                    WristLogger.getInstance().logE(LibScanResponse.DEVICE_NOT_SUPPORT_BLUETOOTH.toString());
                } else {
                    BluetoothLeScanner leScanner = bluetoothAdapter.getBluetoothLeScanner();
                    // getBluetoothLeScanner gives null while the adapter is off, which is why this
                    // is reported as Bluetooth being off.
                    if (leScanner == null) {
                        scanning = false;
                        BleOperator.removeCallbacksMainHandler(scanTimeoutRunnable);
                        WristLogger.getInstance().logE("Bluetooth is not on, cannot start scan");
                        return;
                    }
                    // A null filter list means every advertising device is reported.
                    leScanner.startScan(null, scanSettings, scanCallback);
                    for (WeakReference<BleCenterScanListener> weakReference : BleOperator.getWristScanListenerMap().values()) {
                        if (weakReference != null && weakReference.get() != null) {
                            // Unlike device results, start and stop notices are called directly on
                            // the caller's thread while holding the lock.
                            weakReference.get().onStartScan();
                        }
                    }
                }
            }
        }
    }

    @SuppressLint("MissingPermission")
    public void stopScan() {
        synchronized (this) {
            // Captured before the reset so listeners hear onStopScan only when a scan was active;
            // a repeated stop notifies nobody.
            boolean macthScanning = this.scanning;
            WristLogger.getInstance().logI("Stop scan");
            this.scanning = false;
            // Cancels the timeout in every case, so a manual stop is not followed by a late
            // timeout stop.
            BleOperator.removeCallbacksMainHandler(scanTimeoutRunnable);
            if (bluetoothAdapter != null) {
                if (bluetoothAdapter.getBluetoothLeScanner() != null) {
                    bluetoothAdapter.getBluetoothLeScanner().stopScan(scanCallback);
                }
                if (macthScanning) {
                    for (WeakReference<BleCenterScanListener> weakReference : BleOperator.getWristScanListenerMap().values()) {
                        if (weakReference != null && weakReference.get() != null) {
                            weakReference.get().onStopScan();
                        }
                    }
                }
            }
        }
    }

}
