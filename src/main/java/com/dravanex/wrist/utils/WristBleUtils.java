/*
 * Static helpers for a wrist device over BLE. They recognize the device by its advertised service
 * UUID and read a category-and-model code from its manufacturer data. They also compute the 16-bit
 * additive checksum used by the OTA finish command and derive the MAC address expected after an
 * OTA.
 */
package com.dravanex.wrist.utils;

import android.os.ParcelUuid;
import android.util.SparseArray;

import com.dravanex.qnble.scanner.ScanRecord;
import com.dravanex.qnble.scanner.ScanResult;
import com.dravanex.qnble.utils.QNLogUtils;

import java.util.List;
import java.util.UUID;

public class WristBleUtils {
    private static final String TAG = "WristBleUtils";

    /**
     * Takes the first manufacturer-data entry and formats its first two bytes as uppercase hex, so
     * 0x0A, 0x03 gives "0A03". If there is no data, or the entry is shorter than two bytes, the
     * result is "0001".
     */
    public static String decodeInternalModel(ScanRecord record) {
        String ret = "";
        //默认0001兼容老的协议或设备 品类+型号两个字节
        String defaultModel = "0001";

        SparseArray<byte[]> manufacturerSpecificData = record.getManufacturerSpecificData();
        if (manufacturerSpecificData != null && manufacturerSpecificData.size() > 0) {
            byte[] internalModeldate = manufacturerSpecificData.valueAt(0);
            if (internalModeldate != null && internalModeldate.length > 1) {
                String cate = String.format("%02X", internalModeldate[0]);
                String model = String.format("%02X", internalModeldate[1]);
                ret = cate + model;
            } else {
                ret = defaultModel;
            }
        } else {
            ret = defaultModel;
        }
        QNLogUtils.log(TAG, "decodeInternalModel:" + ret);
        return ret;
    }

    /**
     * 16分组相加做crc校验
     */
    public static int getOTACRC(byte[] data) {
        // Equals the sum of the unsigned bytes modulo 65536: bytes 0xFF and 0x02 give 257, and an
        // empty array gives 0.
        int crc = 0;
        //总的crc值为所有的值累加
        for (int i = 0; i < data.length; i++) {
            int temp = data[i] & 0xff;
            crc += temp;
            crc = crc & 0xffff;//取crc低二位的值
        }

        return crc;
    }

    /**
     * 根据设备得到的mac地址来计算OTA升级后的macid+1
     */
    public static String getOTAMac(String deviceMac) {

        // The string must be at least two characters long and end in two hex digits, or substring
        // or parseInt throws. A last byte of "0E" becomes 15, which prints as "F" and is padded to
        // "0F". "FF" becomes "100" and is written as "00", with no carry into the byte before it.
        int lastBit = deviceMac.length();
        String lastTowMaxString = deviceMac.substring(lastBit - 2, lastBit);
        int maxNuber = Integer.parseInt(lastTowMaxString, 16);
        maxNuber += 1;
        //得到16进制数的字符串
        String currentMax = Integer.toHexString(maxNuber).toUpperCase();
        //如果字符串只有一位，补0成两位
        //比如设备mac后两位位00，那么OTA升级后mac最大应为01,如果设备后两位为0E,那么OTA升级后mac最大位应为0F
        if (currentMax.length() == 1) {
            String currentMaxLast = currentMax + "0";
            String currentMaxFix = "0" + currentMax;
            if (Integer.parseInt(currentMaxLast, 16) == maxNuber) {
                currentMax = currentMaxLast;
            } else if (Integer.parseInt(currentMaxFix, 16) == maxNuber) {
                currentMax = currentMaxFix;
            }
        } else if ("100".equals(currentMax)) {
            //极限状态下FF+01=100，mac最大直接为0,不允许出现三位
            currentMax = "00";
        }
        deviceMac = deviceMac.substring(0, lastBit - 2) + currentMax;
        return deviceMac;

    }

    /**
     * 是否是qn wrist设备
     */
    public static boolean isWristDevice(ScanResult scanResult) {
        boolean isWrist = false;
        if (scanResult.getScanRecord() == null) {
            return false;
        }
        List<ParcelUuid> serviceUuids = scanResult.getScanRecord().getServiceUuids();
        // Matches the 16-bit service UUID 0x0AF0 in its Bluetooth base-UUID form; a missing scan
        // record or UUID list counts as not a wrist device.
        if (serviceUuids != null && serviceUuids.contains(new ParcelUuid(UUID.fromString("00000af0-0000-1000-8000-00805f9b34fb")))) {
            QNLogUtils.log(TAG, "isWristDevice--是qnWrist设备:"+scanResult);
            isWrist = true;
        }
        return isWrist;
    }
}
