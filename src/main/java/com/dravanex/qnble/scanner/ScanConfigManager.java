package com.dravanex.qnble.scanner;

/**
 * Holds the scan config in force; the BLE managers read their connect timeout from it.
 */
public final class ScanConfigManager {

    private static final ScanConfigManager INSTANCE = new ScanConfigManager();

    private volatile ScanConfig config = ScanConfig.builder().build();

    public static ScanConfigManager getInstance() {
        return INSTANCE;
    }

    public ScanConfig getConfig() {
        return config;
    }

    public void setConfig(ScanConfig config) {
        if (config != null) {
            this.config = config;
        }
    }
}
