package com.dravanex.scale.wsp.ble;

import android.content.Context;

import com.dravanex.scale.model.BleScale;
import com.dravanex.scale.model.BleUser;

import java.util.List;

/**
 * The connection to a Wi-Fi scale of the newer protocol (scale types 132, 133), through
 * ScaleNewWspServiceManager. Calls made while it is not connected do nothing.
 */
public final class ScaleNewWspService {

    private ScaleNewWspService() {
    }

    public static void start(Context context, BleScale bleScale, BleUser bleUser) {
        ScaleNewWspServiceManager.getInstance(context).startConnect(context, bleScale, bleUser);
    }

    public static void stop(Context context) {
        ScaleNewWspServiceManager.getInstance(context).stopConnect();
    }

    public static boolean deleteUser(Context context, List<Integer> userIndexList) {
        return ScaleNewWspServiceManager.getInstance(context).deleteUser(userIndexList);
    }

    public static boolean searchWifi(Context context) {
        return ScaleNewWspServiceManager.getInstance(context).searchWifi();
    }

    public static boolean pairWifi(Context context, String wifiName, String password, String serverUrl,
                                   String secretKey, String otaUrl) {
        return ScaleNewWspServiceManager.getInstance(context).pairWifi(wifiName, password, serverUrl, secretKey, otaUrl);
    }
}
