package com.dravanex.qnble.utils;

/**
 * Logging of raw data received from devices.
 */
public final class TransUtil {

    public static void logReceiveBroadcastData(String tag, byte[] data) {
        QNLogUtils.logAndWrite(tag, "收到广播数据: " + QNLogUtils.byte2hex(data));
    }
}
