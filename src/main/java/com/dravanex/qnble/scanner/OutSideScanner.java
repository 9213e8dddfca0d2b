package com.dravanex.qnble.scanner;

/**
 * A scanner the app runs itself. When set, scans requested through BleScanService go to it, and
 * it broadcasts the devices it finds.
 */
public interface OutSideScanner {

    void startScan(String consumerToken);

    void stopScan(String consumerToken);
}
