/*
 * Static helpers that query the Bluetooth adapter, runtime permissions, the location setting and
 * the platform version, and that invoke a refresh method on a GATT connection. Each check builds
 * its answer from the Context it is given and holds no state of its own.
 */
package com.dravanex.struct.blecenter.utils;

import android.annotation.SuppressLint;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothManager;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.provider.Settings;

import androidx.core.content.ContextCompat;

public final class BleUtils {
    /**
     * Manifest permission names kept as plain strings, for use with hasPermission.
     */
    public static final String PERMISSION_ACCESS_COARSE_LOCATION =  "android.permission.ACCESS_COARSE_LOCATION";
    public static final String PERMISSION_ACCESS_FINE_LOCATION =  "android.permission.ACCESS_FINE_LOCATION";
    public static final String PERMISSION_BLUETOOTH_ADVERTISE =  "android.permission.BLUETOOTH_ADVERTISE";
    public static final String PERMISSION_BLUETOOTH_CONNECT =  "android.permission.BLUETOOTH_CONNECT";
    public static final String PERMISSION_BLUETOOTH_SCAN =  "android.permission.BLUETOOTH_SCAN";
    public static final String PERMISSION_BLUETOOTH =  "android.permission.BLUETOOTH";
    public static final String PERMISSION_BLUETOOTH_ADMIN =  "android.permission.BLUETOOTH_ADMIN";

    public static BluetoothAdapter getBluetoothAdapter(Context context) {
        BluetoothManager bluetoothManager = (BluetoothManager) context.getSystemService(Context.BLUETOOTH_SERVICE);
        // Null when the system has no Bluetooth service, so callers must handle a null adapter.
        return bluetoothManager == null ? null : bluetoothManager.getAdapter();
    }

    public static boolean hasPermission(Context context, String permission) {
        return ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
    }

    public static boolean isBlueToothSwitchOn(Context context) {
        BluetoothAdapter adapter = getBluetoothAdapter(context);
        // An adapter still turning on counts as on, so callers need not wait for STATE_ON.
        return adapter != null && (adapter.isEnabled() ||
                adapter.getState() == BluetoothAdapter.STATE_TURNING_ON);
    }

    public static boolean isLocationOpen(Context context){
        int locationMode;
        boolean locationOpen = false;
        try {
            // Any mode other than off counts as open; if the setting is missing, the trace is
            // printed and false is returned.
            locationMode = Settings.Secure.getInt(context.getContentResolver(), Settings.Secure.LOCATION_MODE);
            locationOpen = locationMode != Settings.Secure.LOCATION_MODE_OFF;
        } catch (Settings.SettingNotFoundException e) {
            e.printStackTrace();
        }
        return locationOpen;
    }

    public static boolean isRunOnAndroid12Mode(Context context){
        // True only when the device runs API 31 or later and the app also targets API 31 or later.
        return Build.VERSION.SDK_INT > 30 && context.getApplicationInfo().targetSdkVersion > 30;
    }

    public static boolean isRunOnAndroid13Mode(Context context) {
        return Build.VERSION.SDK_INT >= 33 && context.getApplicationInfo().targetSdkVersion >= 33;
    }

    @SuppressLint("MissingPermission")
    public static void refreshBleDeviceCache(BluetoothGatt mBluetoothGatt) {
        try {
            // The method is found by name through reflection; any failure, including its absence,
            // is printed and ignored.
            mBluetoothGatt.getClass().getMethod("refresh").invoke(mBluetoothGatt);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static boolean isSupportBle(Context context) {
        // Requires both the BLE system feature and a non-null adapter.
        return context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE)
                && getBluetoothAdapter(context) != null;
    }
}
