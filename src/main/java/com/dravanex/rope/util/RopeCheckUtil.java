package com.dravanex.rope.util;

import android.util.SparseArray;

import com.dravanex.qnble.scanner.ScanResult;
import com.dravanex.rope.model.RopeDevice;

/**
 * Recognises a skipping rope in a scan result. Its local name is "QN-Rope" and its manufacturer
 * data holds: bytes 0-1 internal model, byte 2 protocol version, byte 3 number of stored records,
 * byte 4 feature flags. A record without protocol byte comes from the old firmware.
 */
public class RopeCheckUtil {
    public static final String ROPE_NAME = "QN-Rope";

    public static RopeDevice checkRopeDevice(ScanResult scanResult) {
        if (scanResult == null || !ROPE_NAME.equals(scanResult.getLocalName()) || scanResult.getScanRecord() == null) {
            return null;
        }
        SparseArray<byte[]> sparse = scanResult.getScanRecord().getManufacturerSpecificData();
        if (sparse == null || sparse.size() == 0 || sparse.valueAt(0) == null || sparse.valueAt(0).length < 2) {
            return null;
        }
        byte[] data = sparse.valueAt(0);
        RopeDevice device = new RopeDevice();
        device.setMac(scanResult.getMac());
        device.setBluetoothName(scanResult.getLocalName());
        device.setInternalModel(String.format("%02X%02X", data[0], data[1]));
        device.setOldFirmware(data.length < 3);
        if (data.length > 2) {
            device.setProtocolVer(ConvertUtils.byte2Int(data[2]));
        }
        if (data.length > 3) {
            device.setBroadcastStorageCount(ConvertUtils.byte2Int(data[3]));
        }
        if (data.length > 4) {
            device.setFun1(ConvertUtils.byte2Int(data[4]));
        }
        return device;
    }
}
