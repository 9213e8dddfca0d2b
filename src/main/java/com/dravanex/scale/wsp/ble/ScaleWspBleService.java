package com.dravanex.scale.wsp.ble;

import android.content.Context;

import com.dravanex.scale.model.BleScale;
import com.dravanex.scale.model.BleUser;
import com.dravanex.scale.model.EightResistanceData;

import java.util.List;

/**
 * The connection to a Wi-Fi scale of the first generation (scale type 131). It keeps its own
 * link, separate from the newer Wi-Fi scale's, and speaks the same frames
 * (ScaleNewWspServiceManager). Calls made while it is not connected do nothing.
 */
public final class ScaleWspBleService {

    private static ScaleNewWspServiceManager connection;

    private ScaleWspBleService() {
    }

    private static synchronized ScaleNewWspServiceManager connection(Context context) {
        if (connection == null) {
            connection = new ScaleNewWspServiceManager(context);
        }
        return connection;
    }

    public static void start(Context context, BleScale bleScale, BleUser bleUser) {
        connection(context).startConnect(context, bleScale, bleUser);
    }

    public static synchronized void stop(Context context) {
        if (connection != null) {
            connection.stopConnect();
        }
    }

    public static synchronized boolean isConnected(Context context) {
        return connection != null && connection.isConnected();
    }

    public static synchronized boolean isResOverwriteScaleConnected(Context context) {
        return connection != null && connection.isResOverwriteScaleConnected();
    }

    public static synchronized void offerOverwriteResistanceData(Context context, EightResistanceData data, String actionScene) {
        if (connection != null) {
            connection.offerOverwriteResistanceData(data, actionScene);
        }
    }

    public static synchronized boolean deleteUser(Context context, List<Integer> userIndexList) {
        return connection != null && connection.deleteUser(userIndexList);
    }

    public static synchronized boolean searchWifi(Context context) {
        return connection != null && connection.searchWifi();
    }

    public static synchronized boolean pairWifi(Context context, String wifiName, String password, String serverUrl,
                                                String secretKey, String otaUrl) {
        return connection != null && connection.pairWifi(wifiName, password, serverUrl, secretKey, otaUrl);
    }
}
