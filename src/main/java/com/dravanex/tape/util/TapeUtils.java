package com.dravanex.tape.util;

import android.util.SparseArray;

import com.dravanex.qnble.scanner.ScanResult;

/**
 * Recognises a measuring tape in a scan result (local name "QN-Tape"); its internal model is the
 * first two bytes of its manufacturer data, "0001" when it sends none.
 */
public class TapeUtils {
    public static final String TAPE_NAME = "QN-Tape";

    /** The internal model of a tape, null for any other device. */
    public static String decodeInternalModel(ScanResult result) {
        if (result == null || !TAPE_NAME.equals(result.getLocalName())) {
            return null;
        }
        if (result.getScanRecord() != null) {
            SparseArray<byte[]> sparse = result.getScanRecord().getManufacturerSpecificData();
            if (sparse != null && sparse.size() > 0 && sparse.valueAt(0) != null && sparse.valueAt(0).length >= 2) {
                byte[] data = sparse.valueAt(0);
                return String.format("%02X%02X", data[0], data[1]);
            }
        }
        return "0001";
    }
}
