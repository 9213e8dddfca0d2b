package com.dravanex.neckmassager.util;

import android.util.SparseArray;

import com.dravanex.neckmassager.model.NeckMassagerDevice;
import com.dravanex.qnble.scanner.ScanResult;

/**
 * Recognises a neck massager in a scan result: local name starting with "QN-NM"; manufacturer
 * data bytes 0-1 internal model, byte 2 firmware version.
 */
public class NeckMassagerCheckUtil {
    public static final String NAME_PREFIX = "QN-NM";

    public static NeckMassagerDevice checkNeckMassager(ScanResult scanResult) {
        if (scanResult == null || scanResult.getLocalName() == null || !scanResult.getLocalName().startsWith(NAME_PREFIX)
                || scanResult.getScanRecord() == null) {
            return null;
        }
        SparseArray<byte[]> sparse = scanResult.getScanRecord().getManufacturerSpecificData();
        if (sparse == null || sparse.size() == 0 || sparse.valueAt(0) == null || sparse.valueAt(0).length < 2) {
            return null;
        }
        byte[] data = sparse.valueAt(0);
        NeckMassagerDevice device = new NeckMassagerDevice();
        device.setMac(scanResult.getMac());
        device.setBluetoothName(scanResult.getLocalName());
        device.setInternalModel(String.format("%02X%02X", data[0], data[1]));
        if (data.length > 2) {
            device.setFirmwareVer(ConvertUtils.byte2Int(data[2]));
        }
        return device;
    }
}
