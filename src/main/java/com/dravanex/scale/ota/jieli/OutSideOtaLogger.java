package com.dravanex.scale.ota.jieli;

import com.dravanex.utils.QNVaLogger;

/**
 * Log of the OTA checks made outside an OTA session.
 */
public final class OutSideOtaLogger {

    private OutSideOtaLogger() {
    }

    public static void log(String msg) {
        QNVaLogger.d("OutSideOta " + msg);
    }
}
