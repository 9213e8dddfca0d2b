package com.dravanex.wrist.ble;

/**
 * Writes one command to the wristband on the characteristic that uuid names.
 */
public interface SendCmd {
    /**
     * @return true if the write was started or queued
     */
    boolean send(byte[] cmd, String uuid);
}
