package com.dravanex.qnble.scanner;

import android.os.ParcelUuid;
import android.util.SparseArray;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.UUID;

/**
 * An advertisement, parsed from its raw bytes: length-type-value structures as the Bluetooth Core
 * Specification (Vol 3, Part C, 11) lays them out.
 */
public final class ScanRecord {

    private static final int DATA_TYPE_FLAGS = 0x01;
    private static final int DATA_TYPE_SERVICE_UUIDS_16_BIT_PARTIAL = 0x02;
    private static final int DATA_TYPE_SERVICE_UUIDS_16_BIT_COMPLETE = 0x03;
    private static final int DATA_TYPE_SERVICE_UUIDS_32_BIT_PARTIAL = 0x04;
    private static final int DATA_TYPE_SERVICE_UUIDS_32_BIT_COMPLETE = 0x05;
    private static final int DATA_TYPE_SERVICE_UUIDS_128_BIT_PARTIAL = 0x06;
    private static final int DATA_TYPE_SERVICE_UUIDS_128_BIT_COMPLETE = 0x07;
    private static final int DATA_TYPE_LOCAL_NAME_SHORT = 0x08;
    private static final int DATA_TYPE_LOCAL_NAME_COMPLETE = 0x09;
    private static final int DATA_TYPE_TX_POWER_LEVEL = 0x0A;
    private static final int DATA_TYPE_MANUFACTURER_SPECIFIC_DATA = 0xFF;

    private final int advertiseFlags;
    private final List<ParcelUuid> serviceUuids;
    private final SparseArray<byte[]> manufacturerSpecificData;
    private final int txPowerLevel;
    private final String deviceName;
    private final byte[] bytes;

    private ScanRecord(List<ParcelUuid> serviceUuids, SparseArray<byte[]> manufacturerSpecificData,
                       int advertiseFlags, int txPowerLevel, String deviceName, byte[] bytes) {
        this.serviceUuids = serviceUuids;
        this.manufacturerSpecificData = manufacturerSpecificData;
        this.advertiseFlags = advertiseFlags;
        this.txPowerLevel = txPowerLevel;
        this.deviceName = deviceName;
        this.bytes = bytes;
    }

    public int getAdvertiseFlags() {
        return advertiseFlags;
    }

    /**
     * Null when the advertisement names no service.
     */
    public List<ParcelUuid> getServiceUuids() {
        return serviceUuids;
    }

    /**
     * Manufacturer data keyed by company id (the data without the id).
     */
    public SparseArray<byte[]> getManufacturerSpecificData() {
        return manufacturerSpecificData;
    }

    public byte[] getManufacturerSpecificData(int manufacturerId) {
        return manufacturerSpecificData == null ? null : manufacturerSpecificData.get(manufacturerId);
    }

    public int getTxPowerLevel() {
        return txPowerLevel;
    }

    public String getDeviceName() {
        return deviceName;
    }

    public byte[] getBytes() {
        return bytes;
    }

    /**
     * Parses raw advertisement bytes; malformed bytes give a record with only the raw bytes.
     */
    public static ScanRecord parseFromBytes(byte[] scanRecord) {
        if (scanRecord == null) {
            return null;
        }
        int currentPos = 0;
        int advertiseFlag = -1;
        List<ParcelUuid> serviceUuids = new ArrayList<>();
        String localName = null;
        int txPowerLevel = Integer.MIN_VALUE;
        SparseArray<byte[]> manufacturerData = new SparseArray<>();
        try {
            while (currentPos < scanRecord.length) {
                int length = scanRecord[currentPos++] & 0xFF;
                if (length == 0) {
                    break;
                }
                int dataLength = length - 1;
                int fieldType = scanRecord[currentPos++] & 0xFF;
                switch (fieldType) {
                    case DATA_TYPE_FLAGS:
                        advertiseFlag = scanRecord[currentPos] & 0xFF;
                        break;
                    case DATA_TYPE_SERVICE_UUIDS_16_BIT_PARTIAL:
                    case DATA_TYPE_SERVICE_UUIDS_16_BIT_COMPLETE:
                        parseServiceUuid(scanRecord, currentPos, dataLength, 2, serviceUuids);
                        break;
                    case DATA_TYPE_SERVICE_UUIDS_32_BIT_PARTIAL:
                    case DATA_TYPE_SERVICE_UUIDS_32_BIT_COMPLETE:
                        parseServiceUuid(scanRecord, currentPos, dataLength, 4, serviceUuids);
                        break;
                    case DATA_TYPE_SERVICE_UUIDS_128_BIT_PARTIAL:
                    case DATA_TYPE_SERVICE_UUIDS_128_BIT_COMPLETE:
                        parseServiceUuid(scanRecord, currentPos, dataLength, 16, serviceUuids);
                        break;
                    case DATA_TYPE_LOCAL_NAME_SHORT:
                    case DATA_TYPE_LOCAL_NAME_COMPLETE:
                        localName = new String(Arrays.copyOfRange(scanRecord, currentPos, currentPos + dataLength));
                        break;
                    case DATA_TYPE_TX_POWER_LEVEL:
                        txPowerLevel = scanRecord[currentPos];
                        break;
                    case DATA_TYPE_MANUFACTURER_SPECIFIC_DATA:
                        // The first two bytes are the company id, low byte first.
                        int manufacturerId = ((scanRecord[currentPos + 1] & 0xFF) << 8) + (scanRecord[currentPos] & 0xFF);
                        manufacturerData.put(manufacturerId,
                                Arrays.copyOfRange(scanRecord, currentPos + 2, currentPos + dataLength));
                        break;
                    default:
                        break;
                }
                currentPos += dataLength;
            }
            return new ScanRecord(serviceUuids.isEmpty() ? null : serviceUuids, manufacturerData,
                    advertiseFlag, txPowerLevel, localName, scanRecord);
        } catch (Exception e) {
            return new ScanRecord(null, null, -1, Integer.MIN_VALUE, null, scanRecord);
        }
    }

    private static void parseServiceUuid(byte[] scanRecord, int start, int dataLength, int uuidLength,
                                         List<ParcelUuid> serviceUuids) {
        int pos = start;
        int end = start + dataLength;
        while (pos + uuidLength <= end) {
            serviceUuids.add(new ParcelUuid(uuidFromBytes(Arrays.copyOfRange(scanRecord, pos, pos + uuidLength))));
            pos += uuidLength;
        }
    }

    /**
     * Little-endian 16, 32 or 128 bit UUID; the short forms sit on the Bluetooth base UUID.
     */
    private static UUID uuidFromBytes(byte[] uuidBytes) {
        if (uuidBytes.length == 16) {
            long lsb = 0;
            long msb = 0;
            for (int i = 0; i < 8; i++) {
                lsb |= (uuidBytes[i] & 0xFFL) << (8 * i);
                msb |= (uuidBytes[i + 8] & 0xFFL) << (8 * i);
            }
            return new UUID(msb, lsb);
        }
        long shortUuid = 0;
        for (int i = 0; i < uuidBytes.length; i++) {
            shortUuid |= (uuidBytes[i] & 0xFFL) << (8 * i);
        }
        return new UUID(0x0000000000001000L | (shortUuid << 32), 0x800000805F9B34FBL);
    }

    @Override
    public String toString() {
        return "ScanRecord [mAdvertiseFlags=" + advertiseFlags + ", mServiceUuids=" + serviceUuids
                + ", mTxPowerLevel=" + txPowerLevel + ", mDeviceName=" + deviceName + "]";
    }
}
