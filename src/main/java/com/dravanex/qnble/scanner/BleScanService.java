package com.dravanex.qnble.scanner;

import android.content.Context;

import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Entry point for scanning by scan id. A start goes through the app's ExternalScanScheduler when
 * one is set, which then calls directStartScan; results arrive as local broadcasts (see
 * BleScanManager).
 */
public final class BleScanService {

    /**
     * Scan ids whose start waits on the scheduler; a stop in the meantime drops the start.
     */
    private static final Set<String> waiting = ConcurrentHashMap.newKeySet();

    public static void startScan(Context context, String scanId, boolean isNotCheckGPS) {
        ExternalScanScheduler scheduler = BleScanManager.externalScanScheduler;
        if (scheduler != null) {
            waiting.add(scanId);
            scheduler.startScan(scanId, isNotCheckGPS);
        } else {
            directStartScan(context, scanId, isNotCheckGPS);
        }
    }

    public static void directStartScan(Context context, String scanId, boolean isNotCheckGPS) {
        if (BleScanManager.externalScanScheduler != null && !waiting.remove(scanId)) {
            return;
        }
        BleScanManager.getInstance(context).startScan(scanId, isNotCheckGPS);
    }

    public static void stopScan(Context context, String scanId) {
        waiting.remove(scanId);
        BleScanManager.getInstance(context).stopScan(scanId);
    }

    /**
     * Ends every scan.
     */
    public static void stop(Context context) {
        waiting.clear();
        BleScanManager.getInstance(context).stopAll();
    }
}
