package com.dravanex.scale.measure.ble;

import android.content.Context;

import com.dravanex.scale.measure.ble.va.ScaleVAManagerService;
import com.dravanex.scale.model.BleScale;
import com.dravanex.scale.model.BleUser;

/**
 * The connection to a Bluetooth body-fat scale that is neither a VA, a Wi-Fi nor a broadcast
 * scale. It keeps its own link and speaks the VA frames (ScaleVAManagerService), telling the app
 * through the same broadcasts.
 */
public final class ScaleBleService {

    private static ScaleVAManagerService connection;

    private ScaleBleService() {
    }

    public static void start(Context context, BleScale bleScale, BleUser bleUser) {
        synchronized (ScaleBleService.class) {
            if (connection == null) {
                connection = new ScaleVAManagerService(context) {
                };
            }
        }
        connection.startConnect(context, bleScale, bleUser);
    }

    public static synchronized void stop(Context context) {
        if (connection != null) {
            connection.stopConnect();
        }
    }

    public static synchronized boolean isConnected(Context context) {
        return connection != null && connection.isConnected();
    }
}
