package com.dravanex.struct.blecenter.opera;

/**
 * Timeouts of the wristband's own scan.
 */
public class WristBleParamsConfig extends BleParamsConfig {
}
