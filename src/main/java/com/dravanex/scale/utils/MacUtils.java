package com.dravanex.scale.utils;

import android.content.Context;
import android.provider.Settings;

/**
 * A stable pseudo MAC address of this phone, made from its ANDROID_ID; scales that remember the
 * phone they are paired with advertise its last three bytes.
 */
public class MacUtils {

    public static String getAndroidIdAsMac(Context context) {
        String androidId = null;
        if (context != null) {
            androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        }
        if (androidId == null) {
            androidId = "";
        }
        StringBuilder hex = new StringBuilder(androidId.replaceAll("[^0-9a-fA-F]", "").toUpperCase());
        while (hex.length() < 12) {
            hex.insert(0, '0');
        }
        String h = hex.substring(hex.length() - 12);
        StringBuilder mac = new StringBuilder();
        for (int i = 0; i < 12; i += 2) {
            if (i > 0) {
                mac.append(':');
            }
            mac.append(h, i, i + 2);
        }
        return mac.toString();
    }
}
