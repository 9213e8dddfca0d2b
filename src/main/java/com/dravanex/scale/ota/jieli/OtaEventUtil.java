package com.dravanex.scale.ota.jieli;

/**
 * OTA events between the scale connection and the app. A scale that reports no BLE version
 * needs a firmware file; after an OTA that asked for a reconnect the check is skipped once.
 */
public final class OtaEventUtil {

    public interface OtaEventListener {
        void onNeedOTAFile();
    }

    private static volatile boolean checkIfNeedReconnect;
    private static volatile OtaEventListener listener;

    private OtaEventUtil() {
    }

    public static void setOtaEventListener(OtaEventListener otaEventListener) {
        listener = otaEventListener;
    }

    public static void setCheckIfNeedReconnect(boolean check) {
        checkIfNeedReconnect = check;
    }

    public static boolean shouldCheckIfNeedReconnect() {
        return checkIfNeedReconnect;
    }

    public static void noticeNeedOTAFile() {
        OtaEventListener current = listener;
        if (current != null) {
            current.onNeedOTAFile();
        }
    }
}
