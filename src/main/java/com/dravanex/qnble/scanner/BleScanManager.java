package com.dravanex.qnble.scanner;

import android.annotation.SuppressLint;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.le.BluetoothLeScanner;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanSettings;
import android.content.Context;
import android.content.Intent;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.dravanex.qnble.utils.BleUtils;
import com.dravanex.qnble.utils.QNLogUtils;

import java.util.LinkedHashSet;
import java.util.Set;

/**
 * Runs the scans that callers request by scan id. The real scan runs while at least one id is
 * active: through the app's OutSideScanner when one is set, else through Android's
 * BluetoothLeScanner. Every result becomes a ScanResult broadcast locally as
 * "action_device_appear"; starts, stops and failures are broadcast too.
 */
public final class BleScanManager {

    private static final String TAG = "BleScanManager";

    public static final String ACTION_DEVICE_APPEAR = "action_device_appear";
    public static final String EXTRA_DEVICE_APPEAR = "extra_device_appear";
    public static final String ACTION_START_SCAN = "action_start_scan";
    public static final String ACTION_STOP_SCAN = "action_stop_scan";
    public static final String EXTRA_SCAN_ID = "extra_scan_id";
    public static final String ACTION_SCAN_FAIL = "action_scan_fail";
    public static final String EXTRA_SCAN_FAIL_TYPE = "extra_scan_fail_type";

    /**
     * Scan failure types: Bluetooth off or missing, location off, the scan failed to start, a
     * permission is missing.
     */
    public static final int SCAN_FAIL_BLUETOOTH = 1;
    public static final int SCAN_FAIL_LOCATION = 2;
    public static final int SCAN_FAIL_START = 3;
    public static final int SCAN_FAIL_PERMISSION = 4;

    public static final String RENPHO_APP_ID = "YOUR_APP_ID_3";
    public static final String CALHEAL_APP_ID = "YOUR_APP_ID_4";

    /**
     * Id of the app using the SDK: its package name, set on the first scan.
     */
    public static String NOW_APP_ID = "";

    /**
     * The app's own scanner, when it runs one.
     */
    public static volatile OutSideScanner outSideScanner;

    /**
     * The app's scheduler of scan starts, when it has one.
     */
    public static volatile ExternalScanScheduler externalScanScheduler;

    private static volatile BleScanManager instance;

    private final Context context;
    private final Set<String> activeScanIds = new LinkedHashSet<>();
    private boolean realScanning;

    private final ScanCallback scanCallback = new ScanCallback() {
        @Override
        public void onScanResult(int callbackType, android.bluetooth.le.ScanResult result) {
            onSystemScanResult(result);
        }

        @Override
        public void onScanFailed(int errorCode) {
            QNLogUtils.logAndWrite(TAG, "系统扫描启动失败 errorCode:" + errorCode);
            sendScanFail(SCAN_FAIL_START);
            stopAll();
        }
    };

    private BleScanManager(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        if (NOW_APP_ID == null || NOW_APP_ID.isEmpty()) {
            NOW_APP_ID = this.context.getPackageName();
        }
    }

    /**
     * One manager per application; a new application (as in a new process) gets a new one.
     */
    public static BleScanManager getInstance(Context context) {
        Context appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        BleScanManager current = instance;
        if (current == null || current.context != appContext) {
            synchronized (BleScanManager.class) {
                if (instance == null || instance.context != appContext) {
                    instance = new BleScanManager(appContext);
                }
                current = instance;
            }
        }
        return current;
    }

    public static boolean isRenphoAppId() {
        return RENPHO_APP_ID.equals(NOW_APP_ID);
    }

    public static boolean isCalhealAppId() {
        return CALHEAL_APP_ID.equals(NOW_APP_ID);
    }

    /**
     * Starts scanning for scanId now. Bluetooth must be on and the scan permission granted;
     * unless isNotCheckGPS, location must be on too (needed before Android 12).
     */
    public synchronized void startScan(String scanId, boolean isNotCheckGPS) {
        if (!BleUtils.isEnable(context)) {
            QNLogUtils.logAndWrite(TAG, "蓝牙未开启, 无法扫描 " + scanId);
            sendScanFail(SCAN_FAIL_BLUETOOTH);
            return;
        }
        if (!BleUtils.hasBlePermission(context)) {
            QNLogUtils.logAndWrite(TAG, "缺少蓝牙权限, 无法扫描 " + scanId);
            sendScanFail(SCAN_FAIL_PERMISSION);
            return;
        }
        if (!isNotCheckGPS && !BleUtils.isLocationOpen(context)) {
            QNLogUtils.logAndWrite(TAG, "定位未开启, 无法扫描 " + scanId);
            sendScanFail(SCAN_FAIL_LOCATION);
            return;
        }
        activeScanIds.add(scanId);
        OutSideScanner scanner = outSideScanner;
        if (scanner != null) {
            scanner.startScan(scanId);
        } else if (!realScanning && !startSystemScan()) {
            activeScanIds.remove(scanId);
            sendScanFail(SCAN_FAIL_START);
            return;
        }
        if (!realScanning) {
            realScanning = true;
            ExternalScanScheduler scheduler = externalScanScheduler;
            if (scheduler != null) {
                scheduler.onRealStartScan();
            }
        }
        QNLogUtils.logAndWrite(TAG, "开始扫描 " + scanId + " 当前扫描: " + activeScanIds);
        Intent intent = new Intent(ACTION_START_SCAN).putExtra(EXTRA_SCAN_ID, scanId);
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }

    /**
     * Ends scanning for scanId; the real scan stops when no id is left.
     */
    public synchronized void stopScan(String scanId) {
        if (!activeScanIds.remove(scanId)) {
            return;
        }
        OutSideScanner scanner = outSideScanner;
        if (scanner != null) {
            scanner.stopScan(scanId);
        }
        QNLogUtils.logAndWrite(TAG, "停止扫描 " + scanId + " 当前扫描: " + activeScanIds);
        Intent intent = new Intent(ACTION_STOP_SCAN).putExtra(EXTRA_SCAN_ID, scanId);
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
        if (activeScanIds.isEmpty()) {
            stopRealScan();
        }
    }

    /**
     * Ends every scan.
     */
    public synchronized void stopAll() {
        for (String scanId : activeScanIds.toArray(new String[0])) {
            stopScan(scanId);
        }
        stopRealScan();
    }

    public synchronized boolean isScanning() {
        return realScanning;
    }

    private void stopRealScan() {
        stopSystemScan();
        if (realScanning) {
            realScanning = false;
            ExternalScanScheduler scheduler = externalScanScheduler;
            if (scheduler != null) {
                scheduler.onRealStopScan();
            }
        }
    }

    @SuppressLint("MissingPermission")
    private boolean startSystemScan() {
        BluetoothAdapter adapter = BleUtils.getBluetoothAdapter(context);
        BluetoothLeScanner scanner = adapter == null ? null : adapter.getBluetoothLeScanner();
        if (scanner == null) {
            QNLogUtils.logAndWrite(TAG, "获取 BluetoothLeScanner 失败");
            return false;
        }
        try {
            scanner.stopScan(scanCallback);
            ScanSettings settings = new ScanSettings.Builder()
                    .setScanMode(ScanSettings.SCAN_MODE_LOW_LATENCY)
                    .build();
            scanner.startScan(null, settings, scanCallback);
            return true;
        } catch (Exception e) {
            QNLogUtils.logAndWrite(TAG, "启动扫描异常 " + e);
            return false;
        }
    }

    @SuppressLint("MissingPermission")
    private void stopSystemScan() {
        BluetoothAdapter adapter = BleUtils.getBluetoothAdapter(context);
        BluetoothLeScanner scanner = adapter == null ? null : adapter.getBluetoothLeScanner();
        if (scanner != null) {
            try {
                scanner.stopScan(scanCallback);
            } catch (Exception e) {
                QNLogUtils.logAndWrite(TAG, "停止扫描异常 " + e);
            }
        }
    }

    @SuppressLint("MissingPermission")
    private void onSystemScanResult(android.bluetooth.le.ScanResult result) {
        if (result == null || result.getDevice() == null) {
            return;
        }
        byte[] bytes = result.getScanRecord() == null ? null : result.getScanRecord().getBytes();
        String name = null;
        try {
            name = result.getDevice().getName();
        } catch (SecurityException ignored) {
            // Without BLUETOOTH_CONNECT the cached name is not readable; the advertised one is used.
        }
        if (name == null && result.getScanRecord() != null) {
            name = result.getScanRecord().getDeviceName();
        }
        ScanResult scanResult = new ScanResult(result.getDevice().getAddress(),
                ScanRecord.parseFromBytes(bytes == null ? new byte[0] : bytes), result.getRssi(), name);
        Intent intent = new Intent(ACTION_DEVICE_APPEAR).putExtra(EXTRA_DEVICE_APPEAR, scanResult);
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }

    private void sendScanFail(int type) {
        Intent intent = new Intent(ACTION_SCAN_FAIL).putExtra(EXTRA_SCAN_FAIL_TYPE, type);
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }
}
