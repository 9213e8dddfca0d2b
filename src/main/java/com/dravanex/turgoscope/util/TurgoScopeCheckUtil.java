package com.dravanex.turgoscope.util;

import android.util.SparseArray;

import com.dravanex.qnble.scanner.ScanResult;
import com.dravanex.turgoscope.model.TurgoScopeDevice;

/**
 * Recognises a blood-pressure monitor in a scan result: its local name starts with "QN-BP" and
 * its manufacturer data starts with the two-byte internal model.
 */
public class TurgoScopeCheckUtil {
    public static final String NAME_PREFIX = "QN-BP";

    public static TurgoScopeDevice checkTurgoScopeDevice(ScanResult scanResult) {
        if (scanResult == null || scanResult.getLocalName() == null
                || !scanResult.getLocalName().startsWith(NAME_PREFIX) || scanResult.getScanRecord() == null) {
            return null;
        }
        SparseArray<byte[]> sparse = scanResult.getScanRecord().getManufacturerSpecificData();
        if (sparse == null || sparse.size() == 0 || sparse.valueAt(0) == null || sparse.valueAt(0).length < 2) {
            return null;
        }
        byte[] data = sparse.valueAt(0);
        TurgoScopeDevice device = new TurgoScopeDevice();
        device.setMac(scanResult.getMac());
        device.setBluetoothName(scanResult.getLocalName());
        device.setInternalModel(String.format("%02X%02X", data[0], data[1]));
        return device;
    }
}
