// Stand-in part of the JieLi OTA SDK (vendor AAR, not served): the options of an upgrade (the firmware file).
package com.jieli.jl_bt_ota.model;

public class BluetoothOTAConfigure {
    private String firmwareFilePath;

    public String getFirmwareFilePath() {
        return firmwareFilePath;
    }

    public BluetoothOTAConfigure setFirmwareFilePath(String firmwareFilePath) {
        this.firmwareFilePath = firmwareFilePath;
        return this;
    }
}
