package com.yolanda.qnblecheckplugin;

import android.Manifest;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.location.LocationManager;
import android.os.Build;

import androidx.core.content.ContextCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.dravanex.qnble.blemanage.profile.BleManager;
import com.dravanex.qnble.blemanage.profile.BleProfileServiceManager;
import com.dravanex.qnble.scanner.BleScanManager;
import com.dravanex.qnble.scanner.ScanResult;
import com.dravanex.scale.utils.ScaleBleUtils;
import com.yolanda.qnblecheckplugin.listener.QNBleCheckBleStatusListener;
import com.yolanda.qnblecheckplugin.listener.QNBleCheckMeasureListener;
import com.yolanda.qnblecheckplugin.listener.QNBleCheckScanListener;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * BLE self-check: Bluetooth and location state with the permissions, a scan for scales, and one
 * measurement on a chosen scale. The measurement listens to the scale's live frames on FFE1:
 * [0x10, length, device type, user, state, weight (2 bytes), resistance 50 kHz (2),
 * resistance 500 kHz (2), ...]; state 2 with the resistances marks the finished measurement.
 */
public final class QNBleCheckPlugin {
    private static final String SCAN_ID = "qn_ble_check";

    private static BroadcastReceiver scanReceiver;
    private static MeasureSession measureSession;

    private QNBleCheckPlugin() {
    }

    public static void checkBleStatus(Context context, QNBleCheckBleStatusListener listener) {
        List<Integer> codes = new ArrayList<>();
        BluetoothManager manager = (BluetoothManager) context.getSystemService(Context.BLUETOOTH_SERVICE);
        BluetoothAdapter adapter = manager == null ? null : manager.getAdapter();
        if (adapter == null || !adapter.isEnabled()) {
            codes.add(ErrorCode.BLE_SWITCH_OFF.getCode());
        }
        LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        boolean locationOn = locationManager != null
                && (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P ? locationManager.isLocationEnabled()
                : locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)
                || locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER));
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            addIfDenied(context, Manifest.permission.BLUETOOTH_SCAN, ErrorCode.NO_BLUETOOTH_SCAN_PERMISSION, codes);
            addIfDenied(context, Manifest.permission.BLUETOOTH_CONNECT, ErrorCode.NO_BLUETOOTH_CONNECT_PERMISSION, codes);
            addIfDenied(context, Manifest.permission.BLUETOOTH_ADVERTISE, ErrorCode.NO_BLUETOOTH_ADVERTISE_PERMISSION, codes);
        } else {
            if (!locationOn) {
                codes.add(ErrorCode.LOCATION_SWITCH_OFF.getCode());
            }
            addIfDenied(context, Manifest.permission.ACCESS_COARSE_LOCATION, ErrorCode.NO_COARSE_LOCATION_PERMISSION, codes);
            addIfDenied(context, Manifest.permission.ACCESS_FINE_LOCATION, ErrorCode.NO_FINE_LOCATION_PERMISSION, codes);
        }
        listener.onCheckBleStatusResult(codes);
    }

    private static void addIfDenied(Context context, String permission, ErrorCode code, List<Integer> codes) {
        if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
            codes.add(code.getCode());
        }
    }

    /** Reports every scale the scan finds until release. */
    public static void checkScaleScan(Context context, final QNBleCheckScanListener listener) {
        stopScan(context);
        scanReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context c, Intent intent) {
                ScanResult result = intent.getParcelableExtra(BleScanManager.EXTRA_DEVICE_APPEAR);
                if (result == null || ScaleBleUtils.checkScaleType(result) == -1) {
                    return;
                }
                QNBleCheckScaleDevice device = new QNBleCheckScaleDevice();
                device.setMac(result.getMac());
                device.setBleName(result.getLocalName());
                device.setModelId(ScaleBleUtils.decodeInternalModel(result));
                device.setDeviceAccuracy(QNBleCheckDeviceAccuracy.QNBleCheckDeviceAccuracyNormal);
                device.setDisplayType(ScaleBleUtils.is18888Screen(result)
                        ? QNVaScaleDisplayType.QNVaScaleDisplayTypeSimplify : QNVaScaleDisplayType.QNVaScaleDisplayTypeDefault);
                device.setSupportMeasureBodyfat(true);
                listener.onDiscoverScaleDevice(device);
            }
        };
        LocalBroadcastManager.getInstance(context).registerReceiver(scanReceiver, new IntentFilter(BleScanManager.ACTION_DEVICE_APPEAR));
        BleScanManager.getInstance(context).startScan(SCAN_ID, false);
    }

    /** Connects to the scale and reports its live weight, then the finished measurement. */
    public static void checkScaleMeasure(Context context, QNBleCheckScaleDevice device, QNBleCheckUnitType unitType,
                                         QNBleCheckMeasureListener listener) {
        stopScan(context);
        if (measureSession != null && !measureSession.finished) {
            listener.onCheckMeasureResult(ErrorCode.DEVICE_DUPLICATE_CONNECT.getCode(), null, device);
            return;
        }
        release(context);
        measureSession = new MeasureSession(context.getApplicationContext(), device, listener);
        measureSession.onStart(device.getMac());
    }

    public static void release(Context context) {
        stopScan(context);
        if (measureSession != null) {
            MeasureSession session = measureSession;
            measureSession = null;
            session.onDestroy();
        }
    }

    private static void stopScan(Context context) {
        if (scanReceiver != null) {
            LocalBroadcastManager.getInstance(context).unregisterReceiver(scanReceiver);
            scanReceiver = null;
            BleScanManager.getInstance(context).stopScan(SCAN_ID);
        }
    }

    private static final class MeasureSession extends BleProfileServiceManager implements QNBleCheckBleManager.Callback {
        private QNBleCheckBleManager bleManager;
        private final QNBleCheckScaleDevice device;
        private final QNBleCheckMeasureListener listener;
        private boolean finished;

        MeasureSession(Context context, QNBleCheckScaleDevice device, QNBleCheckMeasureListener listener) {
            super(context);
            this.device = device;
            this.listener = listener;
        }

        @Override
        protected BleManager initializeManager() {
            if (bleManager == null) {
                bleManager = new QNBleCheckBleManager(mContext);
            }
            return bleManager;
        }

        @Override
        public void onReceiveData(byte[] data) {
            if (finished || data == null || data.length < 7 || (data[0] & 0xFF) != 0x10) {
                return;
            }
            double ratio = device.getDeviceAccuracy() == QNBleCheckDeviceAccuracy.QNBleCheckDeviceAccuracyHigh ? 0.01 : 0.1;
            double weight = (((data[5] & 0xFF) << 8) | (data[6] & 0xFF)) * ratio;
            int state = data[4] & 0xFF;
            if (state == 2 && data.length >= 11) {
                finished = true;
                QNBleCheckScaleData result = new QNBleCheckScaleData();
                result.setWeight(weight);
                result.setResistance(impedance(data[7], data[8]));
                result.setSecResistance(impedance(data[9], data[10]));
                listener.onCheckMeasureResult(ErrorCode.SUCCESS.getCode(), result, device);
            } else {
                listener.onRealTimeWeight(String.format(Locale.ENGLISH, "%.2f", weight), device);
            }
        }

        private static int impedance(byte high, byte low) {
            int value = ((high & 0xFF) << 8) | (low & 0xFF);
            return value >= 60000 ? 0 : value;
        }

        @Override
        public void onDeviceNotSupported() {
            super.onDeviceNotSupported();
            fail(ErrorCode.DEVICE_SERVICE_ERROR);
        }

        @Override
        public void onError(String errorMessage, int errorCode) {
            super.onError(errorMessage, errorCode);
            fail(ErrorCode.DEVICE_CONNECT_FAIL);
        }

        @Override
        public void onDeviceDisconnected() {
            super.onDeviceDisconnected();
            fail(ErrorCode.DEVICE_NOT_CONNECTED);
        }

        private void fail(ErrorCode code) {
            if (!finished) {
                finished = true;
                listener.onCheckMeasureResult(code.getCode(), null, device);
            }
        }
    }
}
