package com.dravanex.qnble.utils;

import android.bluetooth.BluetoothAdapter;
import android.content.Context;

/**
 * Bluetooth state and permission checks of the BLE SDK; the checks are the central framework's.
 */
public final class BleUtils {

    public static BluetoothAdapter getBluetoothAdapter(Context context) {
        return com.dravanex.struct.blecenter.utils.BleUtils.getBluetoothAdapter(context);
    }

    public static boolean hasPermission(Context context, String permission) {
        return com.dravanex.struct.blecenter.utils.BleUtils.hasPermission(context, permission);
    }

    public static boolean isBlueToothSwitchOn(Context context) {
        return com.dravanex.struct.blecenter.utils.BleUtils.isBlueToothSwitchOn(context);
    }

    /**
     * Bluetooth is on (and not merely turning on).
     */
    public static boolean isEnable(Context context) {
        BluetoothAdapter adapter = getBluetoothAdapter(context);
        return adapter != null && adapter.isEnabled();
    }

    public static boolean isLocationOpen(Context context) {
        return com.dravanex.struct.blecenter.utils.BleUtils.isLocationOpen(context);
    }

    public static boolean isRunOnAndroid12Mode(Context context) {
        return com.dravanex.struct.blecenter.utils.BleUtils.isRunOnAndroid12Mode(context);
    }

    /**
     * The Bluetooth permissions scanning and connecting need on this system.
     */
    public static boolean hasBlePermission(Context context) {
        if (isRunOnAndroid12Mode(context)) {
            return hasPermission(context, "android.permission.BLUETOOTH_SCAN")
                    && hasPermission(context, "android.permission.BLUETOOTH_CONNECT");
        }
        return hasPermission(context, "android.permission.BLUETOOTH")
                && hasPermission(context, "android.permission.BLUETOOTH_ADMIN");
    }

    public static boolean hasLocationPermission(Context context) {
        return hasPermission(context, "android.permission.ACCESS_COARSE_LOCATION")
                && hasPermission(context, "android.permission.ACCESS_FINE_LOCATION");
    }
}
