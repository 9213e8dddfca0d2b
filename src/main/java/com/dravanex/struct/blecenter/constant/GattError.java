package com.dravanex.struct.blecenter.constant;

/**
 * Names of the status codes that BluetoothGattCallback.onConnectionStateChange reports.
 */
public final class GattError {

    public static String parseConnectionError(int error) {
        switch (error) {
            case 0x00:
                return "SUCCESS";
            case 0x01:
                return "GATT CONN L2C FAILURE";
            case 0x08:
                return "GATT CONN TIMEOUT";
            case 0x13:
                return "GATT CONN TERMINATE PEER USER";
            case 0x16:
                return "GATT CONN TERMINATE LOCAL HOST";
            case 0x3E:
                return "GATT CONN FAIL ESTABLISH";
            case 0x22:
                return "GATT CONN LMP TIMEOUT";
            case 0x0100:
                return "GATT CONN CANCEL ";
            case 0x0085:
                return "GATT ERROR";
            default:
                return "UNKNOWN (" + error + ")";
        }
    }
}
