package com.dravanex.qnble.scanner;

/**
 * Decides when a requested scan really starts (for example to stay under the system's limit of
 * scan starts); it starts it through BleScanService.directStartScan.
 */
public interface ExternalScanScheduler {

    void startScan(String scanId, boolean isNotCheckGPS);

    void onRealStartScan();

    void onRealStopScan();
}
