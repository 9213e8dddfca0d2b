package com.dravanex.qnble.scanner;

import android.content.Context;

/**
 * Entry point for scanning by scan id. A start goes through the app's ExternalScanScheduler when
 * one is set, which then calls directStartScan; results arrive as local broadcasts (see
 * BleScanManager).
 */
public final class BleScanService {

    public static void startScan(Context context, String scanId, boolean isNotCheckGPS) {
        ExternalScanScheduler scheduler = BleScanManager.externalScanScheduler;
        if (scheduler != null) {
            scheduler.startScan(scanId, isNotCheckGPS);
        } else {
            directStartScan(context, scanId, isNotCheckGPS);
        }
    }

    public static void directStartScan(Context context, String scanId, boolean isNotCheckGPS) {
        BleScanManager.getInstance(context).startScan(scanId, isNotCheckGPS);
    }

    public static void stopScan(Context context, String scanId) {
        BleScanManager.getInstance(context).stopScan(scanId);
    }

    /**
     * Ends every scan.
     */
    public static void stop(Context context) {
        BleScanManager.getInstance(context).stopAll();
    }
}
