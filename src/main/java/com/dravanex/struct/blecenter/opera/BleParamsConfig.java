package com.dravanex.struct.blecenter.opera;

/**
 * Timeouts of scanning and connecting, in milliseconds.
 */
public class BleParamsConfig {

    /**
     * A scan that finds nothing for this long is stopped.
     */
    public long scanTimeout = 20000L;

    /**
     * A connection not established within this time is given up.
     */
    public long connectTimeout = 15000L;

    public long getScanTimeout() {
        return scanTimeout;
    }

    public void setScanTimeout(long scanTimeout) {
        this.scanTimeout = scanTimeout;
    }

    public long getConnectTimeout() {
        return connectTimeout;
    }

    public void setConnectTimeout(long connectTimeout) {
        this.connectTimeout = connectTimeout;
    }
}
