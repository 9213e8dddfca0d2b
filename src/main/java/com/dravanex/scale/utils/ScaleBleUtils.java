/*
 * Classifies a BLE scan result into an integer scale type and reads capability flags out of its
 * advertisement. checkScaleType is the hub: it tries advertised-name branches first, then
 * company-gated manufacturer-data and service-UUID tests, and finally lets the old-device name
 * lists overwrite the result. Most public queries call checkScaleType again to pick which byte
 * layout applies, then test one bit or byte of either the raw record or the first
 * manufacturer-data entry. Results depend only on the scan record, the configured company id and
 * the app-id checks in BleScanManager; the class keeps no state of its own except the public flag
 * isCalcEightDataByApp, which none of these methods writes.
 */
package com.dravanex.scale.utils;

import android.content.Context;
import android.os.ParcelUuid;
import android.text.TextUtils;
import android.util.SparseArray;

import com.dravanex.heightscale.constant.HeightScaleConstant;
import com.dravanex.qnble.scanner.BleScanManager;
import com.dravanex.qnble.scanner.ScanRecord;
import com.dravanex.qnble.scanner.ScanResult;
import com.dravanex.qnble.utils.QNBleLogger;
import com.dravanex.scale.config.ScaleConfigManager;
import com.dravanex.scale.constant.BleConst;
import com.dravanex.scale.model.WspOTAInfo;
import com.dravanex.scale.other.medisans.constant.MedisansConst;

import java.util.Arrays;
import java.util.List;
import java.util.UUID;

public class ScaleBleUtils {

    /**
     * Public mutable flag, false by default; checkScaleType only uses a local variable of the same
     * name, so any other value of this field must be set from outside this class.
     */
    public static boolean isCalcEightDataByApp = false;

    /**
     * Default company id in hex, used by isCompany when the configured id is empty; it parses to
     * 0xffff = 65535.
     */
    private static final String QN_SCALE_COMPANY_BLE_ID = "ffff";
    /**
     * Second company id that isCompany accepts alongside the configured one; it parses to 0x01a8 =
     * 424.
     */
    private static final String ALI_SCALE_COMPANY_BLE_ID = "01a8";
    /**
     * Local names that isOkOkHealth requires before it looks at the manufacturer data;
     * List.contains is exact and case-sensitive, and a null name simply fails it.
     */
    private static final List<String> OKOK_HEALTH_DEVICES = Arrays.asList("Yoda0", "eBalance");

    /**
     * Broadcast type bit of the QS1 broadcast scale, -1 for other scales
     *
     * @param scanResult
     * @return
     */
    public static int checkBroadCastType(ScanResult scanResult) {
        // Only type 124 carries this flag; any other classification, including -1, returns -1.
        int scaleType = checkScaleType(scanResult);
        if (scaleType == 124) {
            // Reads the whole raw advertisement from getBytes, not the manufacturer-data entry, so
            // byte 22 counts from the start of the record. Example: byte 22 of 0x35 shifts to 0x03
            // and masks to 1, while 0x25 gives 0.
            byte[] bytes = scanResult.getScanRecord().getBytes();
            if (bytes.length > 22) {
                //bit 4 of byte 22
                return (bytes[22] >> 4) & 0x01;
            }
        }
        return -1;
    }

    public static int checkCompatHeightScaleType(ScanResult scanResult) {
        // Refines type 144 into 148 to 151 by byte 23 of the first manufacturer-data entry; any
        // other type, or 144 with an entry of 23 bytes or fewer or an unlisted byte 23, is
        // returned unchanged.
        int scaleType = checkScaleType(scanResult);

        if (scaleType == 144) {
            // valueAt(0) is the entry with the lowest key, because SparseArray keeps its keys in
            // ascending order.
            byte[] bytes = scanResult.getScanRecord().getManufacturerSpecificData().valueAt(0);
            if (bytes != null && bytes.length > 23) {
                // Example: byte 23 of 0x55 gives 150, and 0x52 leaves the result at 144.
                if (bytes[23] == 0x50) {
                    return 148;
                } else if (bytes[23] == 0x51) {
                    return 149;
                } else if (bytes[23] == 0x55) {
                    return 150;
                } else if (bytes[23] == 0x54) {
                    return 151;
                }
            }
        }

        return scaleType;
    }

    /**
     * Returns -1 when nothing matches. The branches form one else-if chain, so a device whose name
     * selects an early branch but fails that branch's byte checks stays -1 and never reaches the
     * manufacturer-data or service tests further down; only the old-device name checks at the end
     * can still change it.
     */
    public static int checkScaleType(ScanResult scanResult) {
        String scanDeviceName = scanResult.getLocalName();
        int scaleType = -1;
        //QN-S3 broadcast scale
        if (!TextUtils.isEmpty(scanDeviceName) && scanDeviceName.equals("QN-S3")) {
            SparseArray<byte[]> sparse = scanResult.getScanRecord().getManufacturerSpecificData();
            // Requires a non-empty manufacturer-data array and a matching company id before the
            // raw bytes are trusted.
            if (sparse != null && sparse.size() > 0 && isCompany(scanResult)) {
                byte[] receiverBytes = scanResult.getScanRecord().getBytes();
                // Needs more than 30 raw bytes even though only bytes 0 to 4 and byte 20 are read
                // here; shorter or null records log an error and stay -1.
                if (receiverBytes == null || receiverBytes.length <= 30) {
                    QNBleLogger.e("普通广播秤广播数据为空或者长度不对");
                } else {
                    // %02X applied to a byte prints its unsigned two-digit form, so (byte) 0xAA
                    // becomes AA and the five bytes form a ten-character upper-case string.
                    String data = String.format("%02X%02X%02X%02X%02X", receiverBytes[0], receiverBytes[1], receiverBytes[2], receiverBytes[3], receiverBytes[4]);
                    // The debug log of the prefix is skipped whenever BleScanManager's app-id
                    // check returns true.
                    if (!BleScanManager.isRenphoAppId()) {
                        QNBleLogger.d("普通广播秤前缀=" + data);
                    }
                    if (data.equals("0201060609")) {
                        // Bit 7 of raw byte 20 chooses between the two types. A signed byte of
                        // 0x80 or above shifts to -1, which masks to 1 and gives 121; anything
                        // below gives 120.
                        boolean calHeal = ((receiverBytes[20] >> 7) & 0x01) == 1;
                        if (calHeal) {
                            scaleType = 121;
                        } else {
                            scaleType = 120;
                        }
                    }
                }
            }
        }
        //QS1 broadcast scale
        else if (!TextUtils.isEmpty(scanDeviceName) && "QS1".equals(scanDeviceName)) {
            SparseArray<byte[]> sparse = scanResult.getScanRecord().getManufacturerSpecificData();
            // Same gate as the branch above: manufacturer data must exist and the company id must
            // match.
            if (sparse != null && sparse.size() > 0 && isCompany(scanResult)) {
                byte[] receiverBytes = scanResult.getScanRecord().getBytes();
                // Only bytes 0 to 4, 7 and 8 are read, so more than 8 bytes are enough here,
                // unlike the 30-byte minimum of the branch above.
                if (receiverBytes != null && receiverBytes.length > 8) {
                    String data = String.format("%02X%02X%02X%02X%02X", receiverBytes[0], receiverBytes[1], receiverBytes[2], receiverBytes[3], receiverBytes[4]);
                    if (data.equals("0201061BFF")) {
                        // Bytes 7 and 8 must read AABB or AACC; both give the same type, 124.
                        String dataPrefix = String.format("%02X%02X", receiverBytes[7], receiverBytes[8]);
                        if (dataPrefix.equals("AABB") || dataPrefix.equals("AACC")) {
                            scaleType = 124;
                        }
                    }
                }
            }
        }
        //OKOK broadcast scale
        else if (!TextUtils.isEmpty(scanDeviceName) && "OKOK".equals(scanDeviceName)) {
            byte[] receiverBytes = scanResult.getScanRecord().getBytes();
            // Needs more than 16 raw bytes; shorter or null records log an error and stay -1.
            if (receiverBytes == null || receiverBytes.length <= 16) {
                QNBleLogger.e("okok广播秤广播数据为空或者长度不对");
            } else {
                // Bytes 2 and 3 are compared case-insensitively, though %02X already yields upper
                // case.
                String data = String.format("%02X%02X", receiverBytes[2], receiverBytes[3]);
                if (!BleScanManager.isRenphoAppId()) {
                    QNBleLogger.d("okok广播秤前缀=" + data);
                }
                if ("AA75".equalsIgnoreCase(data)) {
                    scaleType = 122;
                }
            }
        }
        //KitchenScale broadcast scale
        else if (!TextUtils.isEmpty(scanDeviceName) && "KitchenScale".equals(scanDeviceName)) {
            byte[] receiverBytes = scanResult.getScanRecord().getBytes();
            if (receiverBytes == null || receiverBytes.length <= 16) {
                QNBleLogger.e("厨房广播秤广播数据为空或者长度不对");
            } else {
                String data = String.format("%02X%02X", receiverBytes[2], receiverBytes[3]);
                // A second signature at bytes 7 and 8 is formatted for every record of this name,
                // but it is consulted only when bytes 2 and 3 do not match the first.
                String reserveData = String.format("%02X%02X", receiverBytes[7], receiverBytes[8]);

                if (!BleScanManager.isRenphoAppId()) {
                    QNBleLogger.d("厨房广播秤前缀=" + data + ",双向前缀：" + reserveData);
                }
                // Example: bytes 2 and 3 of 7A 5F give 123 whatever bytes 7 and 8 hold; bytes 2
                // and 3 of 00 00 with bytes 7 and 8 of 7A 60 give 125.
                if ("7A5F".equalsIgnoreCase(data)) {
                    scaleType = 123;
                } else if ("7A60".equalsIgnoreCase(reserveData)) {
                    scaleType = 125;
                }
            }
        } else if (!TextUtils.isEmpty(scanDeviceName) && (scanDeviceName.equals("QN-HS") || scanDeviceName.equals("QN-HS2"))) {
            // Height scales matched by name are classified only by getHeightScaleType, which
            // returns -1 when the company id or the services do not match.
            scaleType = getHeightScaleType(scanResult);
        } else if (isOkOkHealth(scanResult)) {
            // This test runs before the generic height-scale test, so a record that passes both is
            // typed 145.
            scaleType = 145;
        } else if (getHeightScaleType(scanResult) != -1) {
            // Unnamed height scales: getHeightScaleType runs twice here, once as the test and once
            // for the value.
            scaleType = getHeightScaleType(scanResult);
        } else if (isISense(scanResult)) {
            // isISense and isMedisans both require the company id, so records without it fall
            // through to the later branches.
            scaleType = 146;
        } else if (isMedisans(scanResult)) {
            scaleType = 136;
        } else if (!TextUtils.isEmpty(scanDeviceName) && scanDeviceName.startsWith("Hi-QNCM")) {
            //Hi-QNCM devices stay unidentified
        } else {
            //identify the scale by the advertised services
            List<ParcelUuid> parcelUuids = scanResult.getScanRecord().getServiceUuids();
            // The service list must contain at least one of six UUIDs before manufacturer data is
            // examined; a null list leaves -1.
            if (parcelUuids != null && (parcelUuids.contains(new ParcelUuid(BleConst.UUID_IBT_SERVICES_1)) || parcelUuids.contains(new ParcelUuid(BleConst.UUID_IBT_SERVICES)) ||
                    parcelUuids.contains(new ParcelUuid(BleConst.UUID_CALMOTION_SERVICES)) || parcelUuids.contains(new ParcelUuid(BleConst.UUID_ALI_SERVICES)) ||
                    parcelUuids.contains(new ParcelUuid(UUID.fromString("0000ffa0-0000-1000-8000-00805f9b34fb"))) ||
                    parcelUuids.contains(new ParcelUuid(UUID.fromString("0000181d-0000-1000-8000-00805f9b34fb"))))) {
                SparseArray<byte[]> sparse = scanResult.getScanRecord().getManufacturerSpecificData();
                if (sparse != null && sparse.size() > 0) {
                    decodeCompanyID(scanResult.getScanRecord());
                    // The company id must match, as in isCompany, before any type is set in this
                    // branch.
                    if (isCompany(scanResult)) {
                        // 181d is tested before ffa0, so a record advertising both is typed 131.
                        // Either test also needs the first manufacturer-data entry to exceed 14
                        // bytes; a shorter entry drops to the byte-11 table below.
                        if (parcelUuids.contains(new ParcelUuid(UUID.fromString("0000181d-0000-1000-8000-00805f9b34fb"))) && sparse.valueAt(0).length > 14) {
                            scaleType = 131;
                        } else if (parcelUuids.contains(new ParcelUuid(UUID.fromString("0000ffa0-0000-1000-8000-00805f9b34fb"))) && sparse.valueAt(0).length > 14) {
                            // Starts as 132 and is raised to 133 only when byte 18 exists and its
                            // bit 6 is set. Example: byte 18 of 0x40 gives 133, and 0x3F keeps
                            // 132.
                            scaleType = 132;
                            byte[] data = scanResult.getScanRecord().getManufacturerSpecificData().valueAt(0);
                            if (data.length > 18) {
                                //bit 6 of byte 18 set: the data is calculated by the app
                                boolean isCalcEightDataByApp = ((data[18] >> 6) & 0x01) == 1;
                                if (isCalcEightDataByApp) {
                                    scaleType = 133;
                                }
                            }
                        } else {
                            // True only for UUID_IBT_SERVICES_1, UUID_IBT_SERVICES or
                            // UUID_ALI_SERVICES; the calmotion service is weighed separately
                            // inside lastCheckType.
                            boolean isIBTService = (parcelUuids.contains(new ParcelUuid(BleConst.UUID_IBT_SERVICES_1)) || parcelUuids.contains(new ParcelUuid(BleConst.UUID_IBT_SERVICES)) ||
                                    parcelUuids.contains(new ParcelUuid(BleConst.UUID_ALI_SERVICES)));
                            // The real name from getTruthLocalName, not getLocalName, drives the
                            // rest of this branch and is passed on to lastCheckType.
                            String truthLocalName = scanResult.getTruthLocalName();
                            boolean isQNScale = "QN-Scale".equals(truthLocalName) || "QN-Scale1".equals(truthLocalName);

                            byte[] mBroadCastBytes = sparse.valueAt(0);
                            // One real name bypasses the byte-11 table and uses byte 8 instead,
                            // which needs at least 9 bytes. There 0x51 or 0x52 gives 147 and
                            // anything else stays -1.
                            if (!"QN-FAC".equals(truthLocalName)) {
                                //byte 11 of the manufacturer data selects the protocol
                                if (mBroadCastBytes != null && mBroadCastBytes.length > 11) {
                                    // In the byte-11 table several values share a type. For
                                    // example 0x60, 0x65, 0x66 and 0x68 all give 128, and 0x67 or
                                    // 0x69 give 152. Types 128, 129, 134, 143 and 152 from this
                                    // table are the ones isVaScale later accepts.
                                    if (mBroadCastBytes[11] == 0x30 || mBroadCastBytes[11] == 0x31) {
                                        scaleType = 130;
                                    } else if (mBroadCastBytes[11] == 0x70) {
                                        scaleType = 135;
                                    } else if (mBroadCastBytes[11] == 0x71) {
                                        scaleType = 142;
                                    }
                                    //kitchen scale
                                    else if (mBroadCastBytes[11] == 0x21) {
                                        scaleType = 101;
                                    } else if (mBroadCastBytes[11] == 0x50) {
                                        scaleType = 127;
                                    } else if (mBroadCastBytes[11] == 0x60 || mBroadCastBytes[11] == 0x65 || mBroadCastBytes[11] == 0x66 || mBroadCastBytes[11] == 0x68) {
                                        scaleType = 128;
                                    } else if (mBroadCastBytes[11] == 0x67 || mBroadCastBytes[11] == 0x69) {
                                        scaleType = 152;
                                    } else if (mBroadCastBytes[11] == 0x61 || mBroadCastBytes[11] == 0x62) {
                                        scaleType = 129;
                                    } else if (mBroadCastBytes[11] == (byte) 0x80) {
                                        scaleType = 143;
                                    } else if ((mBroadCastBytes[11] == 0x52) || (mBroadCastBytes[11] == 0x51)) {
                                        scaleType = 134;
                                    } else {
                                        // An unlisted byte 11 falls back to lastCheckType, which
                                        // can still give 100 from the real name and the services.
                                        scaleType = lastCheckType(truthLocalName, isIBTService, isQNScale, scaleType, parcelUuids);
                                    }
                                } else {
                                    // The same fallback applies when the entry is null or has 11
                                    // bytes or fewer.
                                    scaleType = lastCheckType(truthLocalName, isIBTService, isQNScale, scaleType, parcelUuids);
                                }
                            } else {
                                if (mBroadCastBytes != null && mBroadCastBytes.length >= 9) {
                                    if (mBroadCastBytes[8] == 0x51 || mBroadCastBytes[8] == 0x52) {
                                        scaleType = 147;
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }

        //old Yolanda devices are identified by name and take precedence
        if (isOldYolandaIotDevice(scanResult)) {
            scaleType = 1;
        }
        // These checks run after every branch above and overwrite its result, so a name in one of
        // the lists decides the type even when the company or byte checks failed. When several
        // checks match, the later one wins.
        if (isOldYolandaMetalDevice(scanResult)) {
            scaleType = 2;
        }

        if (isOldYolandaWeightDevice(scanResult)) {
            scaleType = 140;
        }

        if (isOldYolandaCommonDevice(scanResult)) {
            scaleType = 141;
        }

        return scaleType;
    }

    /**
     * Needs the company id and the service UUID from MedisansConst; the manufacturer bytes are not
     * inspected here.
     */
    private static boolean isMedisans(ScanResult scanResult) {
        boolean companyID = isCompany(scanResult);
        List<ParcelUuid> parcelUuids = scanResult.getScanRecord().getServiceUuids();
        return companyID && parcelUuids != null && parcelUuids.contains(new ParcelUuid(MedisansConst.UUID_MEDISANS_SERVICE));
    }

    private static boolean isOkOkHealth(ScanResult scanResult) {
        if (!OKOK_HEALTH_DEVICES.contains(scanResult.getLocalName())) {
            return false;
        }
        SparseArray<byte[]> sparse = scanResult.getScanRecord().getManufacturerSpecificData();
        if (sparse == null || sparse.size() <= 0) {
            return false;
        }
        byte[] data = sparse.valueAt(0);
        // Exactly 13 bytes are required, so an entry of 12 or 14 bytes fails.
        if (data == null || data.length != 13) {
            return false;
        }

        // Only the low byte of the first manufacturer key is compared. Keys 0x00C0 and 0x12C0 both
        // pass, and 0x00C1 fails.
        int companyId = (sparse.keyAt(0)) & 0xff;
        if (companyId != 0xc0) {
            return false;
        }
        return true;
    }

    /**
     * Accepts the first manufacturer key if it equals the configured company id or the fixed
     * second id. Example: with no configured id, a key of 0xFFFF (65535) or 0x01A8 (424) returns
     * true. Integer.parseInt throws NumberFormatException when the configured id is not hex.
     */
    private static boolean isCompany(ScanResult scanResult) {
        String companyId = ScaleConfigManager.getInstance().getScaleConfig().getCompanyId();
        if (TextUtils.isEmpty(companyId)) {
            companyId = QN_SCALE_COMPANY_BLE_ID;
        }
        int company_id_hex = Integer.parseInt(companyId, 16);
        // decodeCompanyID yields 0 when there is no manufacturer data, so such a record matches
        // only if the configured id parses to 0.
        int device_company_id = decodeCompanyID(scanResult.getScanRecord());
        return device_company_id == company_id_hex || device_company_id == Integer.parseInt(ALI_SCALE_COMPANY_BLE_ID, 16);
    }

    private static boolean isISense(ScanResult scanResult) {
        boolean companyID = isCompany(scanResult);

        if (companyID) {
            // Uses getFirstManufacturerValue from ScanResult rather than the SparseArray used
            // elsewhere; the value must be exactly 21 bytes long.
            byte[] bytes = scanResult.getFirstManufacturerValue();
            if (bytes == null || bytes.length != 21) {
                return false;
            }
            String prefix = ConvertUtils.bytes2HexString(bytes[0], bytes[1], bytes[2], bytes[3], bytes[4]);
            // The expected text has a space between each pair of digits, so it matches only if
            // bytes2HexString formats the five bytes that way.
            if (prefix.equals("30 03 03 09 2F")) {
                // Byte 11 is compared as a signed Java byte, so the accepted values are written as
                // -96 and -86.
                return bytes[11] == -96 || bytes[11] == -86;
            }
        }
        return false;
    }

    /**
     * Receives the real name, not the broadcast name. Returns 100 when that name is non-empty and
     * one of three things holds: the record uses one of the services folded into isIBTService, it
     * carries one of the two accepted real names, or BleScanManager.isCalhealAppId() is true and
     * the calmotion service is advertised. Otherwise the incoming scaleType is returned unchanged.
     */
    private static int lastCheckType(String scanDeviceName, boolean isIBTService, boolean isQNScale, int scaleType, List<ParcelUuid> parcelUuids) {
        if (!TextUtils.isEmpty(scanDeviceName) && (isIBTService || isQNScale || (BleScanManager.isCalhealAppId() && parcelUuids.contains(new ParcelUuid(BleConst.UUID_CALMOTION_SERVICES))))) {
            return 100;
        }
        return scaleType;
    }

    private static boolean isOldYolandaIotDevice(ScanResult result) {
        // Exact match against a single literal; a null name returns false before equals is
        // reached.
        return result.getLocalName() != null && (result.getLocalName().equals("Yolanda-CS10C"));
    }

    private static boolean isOldYolandaMetalDevice(ScanResult result) {
        // Membership in ScanResult.OLD_METAL_DEVICES; the null test guards the name before
        // contains is called.
        return result.getLocalName() != null && (ScanResult.OLD_METAL_DEVICES.contains(result.getLocalName()));
    }

    private static boolean isOldYolandaWeightDevice(ScanResult result) {
        // Membership in ScanResult.OLD_WEIGHT_DEVICES, with the same null guard.
        return result.getLocalName() != null && (ScanResult.OLD_WEIGHT_DEVICES.contains(result.getLocalName()));
    }

    private static boolean isOldYolandaCommonDevice(ScanResult result) {
        // Membership in ScanResult.OLD_COMMON_DEVICES, with the same null guard; this check runs
        // last in checkScaleType, so a match here decides the type.
        return result.getLocalName() != null && (ScanResult.OLD_COMMON_DEVICES.contains(result.getLocalName()));
    }

    /**
     * Returns the key of the lowest-keyed manufacturer-data entry, which is the BLE company
     * identifier, or 0 when there is none. Both isCompany and checkScaleType use it.
     */
    public static int decodeCompanyID(ScanRecord scanRecord) {
        SparseArray<byte[]> sparse = scanRecord.getManufacturerSpecificData();
        if (sparse != null && sparse.size() > 0) {
            return sparse.keyAt(0);
        }

        return 0;
    }

    /**
     * screen type: 1 = 18888 screen, 2 = 28888 screen, 0 = other
     */
    public static int checkScreenType(ScanResult scanResult) {
        // Returns 1 when the 18888 bit is set, else 2 when the 28888 bit is set, else 0. The 18888
        // result wins if both bits are set.
        int scaleType = checkScaleType(scanResult);
        boolean isSupport18888Screen = false;
        boolean isSupport28888Screen = false;
        // VA types read bit 0 of byte 15. Only when there are at least 17 bytes do they also read
        // getBit position 1 of byte 16.
        if (isVaScale(scaleType)) {
            SparseArray<byte[]> manufacturerSpecificData = scanResult.getScanRecord().getManufacturerSpecificData();
            if (manufacturerSpecificData != null && manufacturerSpecificData.size() > 0) {
                byte[] data = manufacturerSpecificData.valueAt(0);
                if (data != null && data.length > 15) {
                    isSupport18888Screen = (data[15] & 0x01) == 1;
                    if (data.length >= 17) {
                        isSupport28888Screen = ConvertUtils.getBit(data[16], 1) == 1;
                    }

                }
            }
        } else if (scaleType == 100 || scaleType == 130 || scaleType == 127 || scaleType == 135 || scaleType == 142) {
            // The older types 100, 130, 127, 135 and 142 read bit 3 of byte 12 and have no 28888
            // flag, so they return only 0 or 1. Example: byte 12 of 0x08 gives 1, and 0x07 gives
            // 0.
            SparseArray<byte[]> manufacturerSpecificData = scanResult.getScanRecord().getManufacturerSpecificData();
            if (manufacturerSpecificData != null && manufacturerSpecificData.size() > 0) {
                byte[] data = manufacturerSpecificData.valueAt(0);
                if (data != null && data.length > 12) {
                    isSupport18888Screen = ((data[12] >> 3) & 0x01) == 1;
                }
            }
        }

        return isSupport18888Screen ? 1 :
                isSupport28888Screen ? 2 : 0;
    }

    /**
     * whether the scale has an 18888 screen
     *
     * @param scanResult
     * @return
     */
    @Deprecated
    public static boolean is18888Screen(ScanResult scanResult) {
        // Gives the same answer as checkScreenType(scanResult) == 1. It reads the same bytes and
        // bits for the same type groups, but returns false early where checkScreenType would leave
        // its flag false.
        int scaleType = checkScaleType(scanResult);
        boolean isSupport18888Screen = false;
        if (isVaScale(scaleType)) {
            SparseArray<byte[]> manufacturerSpecificData = scanResult.getScanRecord().getManufacturerSpecificData();
            if (manufacturerSpecificData == null || manufacturerSpecificData.size() <= 0) {
                return false;
            }
            byte[] data = manufacturerSpecificData.valueAt(0);
            if (data == null || data.length <= 15) {
                return false;
            }
            isSupport18888Screen = (data[15] & 0x01) == 1;
        } else if (scaleType == 100 || scaleType == 130 || scaleType == 127 || scaleType == 135 || scaleType == 142) {
            SparseArray<byte[]> manufacturerSpecificData = scanResult.getScanRecord().getManufacturerSpecificData();
            if (manufacturerSpecificData == null || manufacturerSpecificData.size() <= 0) {
                return false;
            }
            byte[] data = manufacturerSpecificData.valueAt(0);
            if (data == null || data.length <= 12) {
                return false;
            }
            isSupport18888Screen = ((data[12] >> 3) & 0x01) == 1;
        }
        return isSupport18888Screen;
    }

    public static String decodeCP30AInternalModel(ScanResult mScanResult) {
        // Only the single broadcast name tested here gets a decoded model. All other records, and
        // entries of 2 bytes or fewer, return 0000. Example: an entry starting 0x12 0x34 gives
        // 1234.
        if ("QN-HS2".equals(mScanResult.getLocalName())) {
            SparseArray<byte[]> mSparse = mScanResult.getScanRecord().getManufacturerSpecificData();

            if (mSparse != null && mSparse.size() > 0) {
                byte[] manufacturerData = mSparse.valueAt(0);
                if (manufacturerData != null && manufacturerData.length > 2) {
                    return String.format("%02X%02X", manufacturerData[0], manufacturerData[1]);
                }
            }
        }
        return "0000";
    }

    public static int getHeightScaleType(ScanResult mScanResult) {
        // Returns -1 unless the company id matches and a service list exists. Order matters: the
        // compat service gives 144 before the others are checked, so a record with both the compat
        // and the plain height services is typed 144.
        if (isCompany(mScanResult)) {
            List<ParcelUuid> parcelUuids = mScanResult.getScanRecord().getServiceUuids();
            if (parcelUuids != null) {
                if (parcelUuids.contains(new ParcelUuid(HeightScaleConstant.UUID_HEIGHT_SCALE_COMPAT_SERVICES))) {
                    return 144;
                } else if (parcelUuids.contains(new ParcelUuid(HeightScaleConstant.UUID_CP30A_HEIGHT_SCALE_SERVICES)) || "QN-HS2".equals(mScanResult.getTruthLocalName())) {
                    return 137;
                } else if (parcelUuids.contains(new ParcelUuid(HeightScaleConstant.UUID_HEIGHT_SCALE_SERVICES)) || parcelUuids.contains(new ParcelUuid(HeightScaleConstant.UUID_HEIGHT_SCALE_READ))) {
                    byte[] data = mScanResult.getScanRecord().getManufacturerSpecificData().valueAt(0);

                    //byte 23 is checked when present, byte 11 otherwise
                    if (data != null && (data.length > 23 ? data[23] == 0x50 : data.length > 11 && data[11] == 0x50)) {
                        return 138;
                    } else {
                        return 139;
                    }
                }
            }
        }
        return -1;
    }

    /**
     * kitchen scale protocol version
     *
     * @param scanResult
     * @return
     */
    public static int getKichenScaleProtocolVer(ScanResult scanResult) {
        // Only type 101, which checkScaleType assigns for byte 11 of 0x21, has a version. It is
        // byte 12 as converted by ConvertUtils.byte2Int; other types, or entries shorter than 13
        // bytes, give 0.
        int scaleType = checkScaleType(scanResult);
        if (scaleType == 101) {
            SparseArray<byte[]> manufacturerSpecificData = scanResult.getScanRecord().getManufacturerSpecificData();
            if (manufacturerSpecificData != null && manufacturerSpecificData.size() > 0) {
                byte[] data = manufacturerSpecificData.valueAt(0);
                if (data != null && data.length >= 13) {
                    return ConvertUtils.byte2Int(data[12]);
                }
            }
        }
        return 0;
    }

    /**
     * QN-HS Height Scale Support Wifi
     *
     * @param mScanResult
     * @return
     */
    public static boolean isCompatHeightScaleSupportWifi(ScanResult mScanResult) {
        // Only type 144 qualifies. Any byte 23 other than 0x54 means true, which fits
        // checkCompatHeightScaleType, where 0x54 is the code mapped to 151. A missing byte 23
        // gives false.
        int scaleType = checkScaleType(mScanResult);
        if (scaleType != 144) {
            return false;
        }

        byte[] data = mScanResult.getScanRecord().getManufacturerSpecificData().valueAt(0);

        if (data != null && data.length > 23 && data[23] != 0x54) {
            return true;
        }

        return false;
    }

    public static boolean isQNScale(ScanResult scanResult) {
        int scaleType = checkScaleType(scanResult);
        // True for any recognised type, that is anything but -1, including the old-device name
        // matches.
        if (scaleType != -1) {
            return true;
        }
        return false;
    }

    public static boolean isKalmanEightScale(int scaleType) {
        // Type 152 comes from byte 11 of 0x67 or 0x69 in checkScaleType.
        return scaleType == 152;
    }

    /**
     * whether the only advertised service is the new WSP service
     *
     * @param scanResult
     * @return
     */
    public static boolean isNewWspProtocol(ScanResult scanResult) {
        // Requires exactly one advertised service, and it must be the ffa0 UUID that
        // checkScaleType uses for types 132 and 133. A record that also lists other services
        // returns false.
        List<ParcelUuid> parcelUuids = scanResult.getScanRecord().getServiceUuids();
        if (parcelUuids != null && parcelUuids.size() == 1) {
            UUID uuid = parcelUuids.get(0).getUuid();
            UUID newWspUuid = UUID.fromString("0000ffa0-0000-1000-8000-00805f9b34fb");
            // UUID.toString always gives the canonical lower-case form, so comparing the strings
            // gives the same result as comparing the UUIDs.
            return uuid.toString().equals(newWspUuid.toString());
        }
        return false;
    }

    /**
     * whether resistance data is encrypted
     *
     * @param scanResult
     * @return
     */
    public static boolean isUseResistanceEncrypt(ScanResult scanResult) {
        // VA types read bit 2 of byte 15, and the older group reads bit 0 of byte 12. Every other
        // type, and entries too short for the byte being read, give false. Example: byte 15 of
        // 0x04 gives true for a VA scale.
        int scaleType = checkScaleType(scanResult);
        boolean isUseResistanceEncrypt = false;
        if (isVaScale(scaleType)) {
            SparseArray<byte[]> manufacturerSpecificData = scanResult.getScanRecord().getManufacturerSpecificData();
            if (manufacturerSpecificData == null || manufacturerSpecificData.size() <= 0) {
                return false;
            }
            byte[] manufacturerSpecificData_data = manufacturerSpecificData.valueAt(0);
            if (manufacturerSpecificData_data == null || manufacturerSpecificData_data.length <= 15) {
                return false;
            }
            isUseResistanceEncrypt = ((manufacturerSpecificData_data[15] >> 2) & 0x01) == 1;
        } else if (scaleType == 100 || scaleType == 130 || scaleType == 127 || scaleType == 135 || scaleType == 142) {
            SparseArray<byte[]> manufacturerSpecificData = scanResult.getScanRecord().getManufacturerSpecificData();
            if (manufacturerSpecificData == null || manufacturerSpecificData.size() <= 0) {
                return false;
            }
            byte[] manufacturerSpecificData_data = manufacturerSpecificData.valueAt(0);
            if (manufacturerSpecificData_data == null || manufacturerSpecificData_data.length <= 12) {
                return false;
            }
            isUseResistanceEncrypt = (manufacturerSpecificData_data[12] & 0x01) == 1;
        }
        return isUseResistanceEncrypt;
    }

    /**
     * visitor resistance adjust
     *
     * @param scanResult
     * @return
     */
    public static boolean isWspSupportVisitorResistanceAdjust(ScanResult scanResult) {

        // Limited to types 131 to 133; reads bit 4 of manufacturer byte 18 and returns false when
        // the entry has 18 bytes or fewer.
        int scaleType = checkScaleType(scanResult);
        if (scaleType != 131 && scaleType != 132 && scaleType != 133) {
            return false;
        }
        // checkScaleType gives 131 to 133 only after finding a first entry longer than 14 bytes,
        // so valueAt(0) is present for these types.
        byte[] data = scanResult.getScanRecord().getManufacturerSpecificData().valueAt(0);
        if (data.length > 18) {
            return ((data[18] >> 4) & 0x01) == 1;
        }

        return false;
    }


    /**
     * https supported
     *
     * @param scanResult
     * @return
     */
    public static boolean isWspsupportHttps(ScanResult scanResult) {
        // Same gate as the other WSP queries; reads bit 1 of byte 18.
        int scaleType = checkScaleType(scanResult);
        if (scaleType != 131 && scaleType != 132 && scaleType != 133) {
            return false;
        }
        byte[] data = scanResult.getScanRecord().getManufacturerSpecificData().valueAt(0);
        if (data.length > 18) {
            return ((data[18] >> 1) & 0x01) == 1;
        }

        return false;
    }

    /**
     * bow supported
     *
     * @param scanResult
     * @return
     */
    public static boolean getWspSupportBow(ScanResult scanResult) {

        // Only type 131 qualifies, not 132 or 133; reads bit 3 of byte 8 and needs more than 8
        // bytes.
        int scaleType = checkScaleType(scanResult);
        if (scaleType == 131) {
            byte[] data = scanResult.getScanRecord().getManufacturerSpecificData().valueAt(0);
            if (data.length > 8) {
                return ((data[8] >> 3) & 0x01) == 1;
            }
        }

        return false;
    }

    /**
     * chasing zero supported
     *
     * @param scanResult
     * @return
     */
    public static boolean isSupportChasingZero(ScanResult scanResult) {
        // VA types only, reading getBit position 4 of byte 16 when the entry has at least 17
        // bytes. VA types come from the byte-11 table, which already required more than 11 bytes,
        // so valueAt(0) is present.
        int scaleType = checkScaleType(scanResult);

        boolean isSupportChasingZero = false;

        if (isVaScale(scaleType)) {
            byte[] data = scanResult.getScanRecord().getManufacturerSpecificData().valueAt(0);

            if (data.length > 16) {
                isSupportChasingZero = ConvertUtils.getBit(data[16], 4) == 1;
            }
        }

        return isSupportChasingZero;
    }

    /**
     * is explicitly supported JieLi single chip OTA
     *
     * @param scanResult
     * @return
     */
    public static boolean isExplicitlySupportJieLiSingleOTA(ScanResult scanResult) {

        // VA types only, reading getBit position 2 of byte 16; entries shorter than 17 bytes give
        // false.
        int scaleType = checkScaleType(scanResult);
        boolean isExplicitlySupportOTA = false;
        if (isVaScale(scaleType)) {
            SparseArray<byte[]> manufacturerSpecificData = scanResult.getScanRecord().getManufacturerSpecificData();
            if (manufacturerSpecificData != null && manufacturerSpecificData.size() > 0) {
                byte[] manufacturerSpecificData_data = manufacturerSpecificData.valueAt(0);
                if (manufacturerSpecificData_data != null && manufacturerSpecificData_data.length >= 17) {
                    isExplicitlySupportOTA = ConvertUtils.getBit(manufacturerSpecificData_data[16], 2) == 1;
                }
            }
        }
        return isExplicitlySupportOTA;
    }

    /**
     * is explicitly supported JieLi double chip OTA
     *
     * @param scanResult
     * @return
     */
    public static boolean isExplicitlySupportJieLiDoubleOTA(ScanResult scanResult) {

        // VA types only, reading getBit position 3 of byte 16; entries shorter than 17 bytes give
        // false.
        int scaleType = checkScaleType(scanResult);
        boolean isExplicitlySupportOTA = false;
        if (isVaScale(scaleType)) {
            SparseArray<byte[]> manufacturerSpecificData = scanResult.getScanRecord().getManufacturerSpecificData();
            if (manufacturerSpecificData != null && manufacturerSpecificData.size() > 0) {
                byte[] manufacturerSpecificData_data = manufacturerSpecificData.valueAt(0);
                if (manufacturerSpecificData_data != null && manufacturerSpecificData_data.length >= 17) {
                    isExplicitlySupportOTA = ConvertUtils.getBit(manufacturerSpecificData_data[16], 3) == 1;
                }
            }
        }
        return isExplicitlySupportOTA;
    }

    /**
     * is supported Acceleration Ratio
     *
     * @param scanResult
     * @return
     */
    public static boolean isSupportAccelerationRatio(ScanResult scanResult) {
        // VA types only, reading getBit position 5 of byte 16 when there are more than 16 bytes.
        int scaleType = checkScaleType(scanResult);

        boolean isSupportAccelerationRatio = false;

        if (isVaScale(scaleType)) {
            byte[] data = scanResult.getScanRecord().getManufacturerSpecificData().valueAt(0);

            if (data.length > 16) {
                isSupportAccelerationRatio = ConvertUtils.getBit(data[16], 5) == 1;
            }
        }

        return isSupportAccelerationRatio;
    }

    /**
     * only support weight reckon method
     *
     * @param scanResult
     * @return
     */
    public static boolean isVaOnlySupportWeightReckonMethod(ScanResult scanResult) {
        // VA types with byte 11 of 0x65 return true. Because checkScaleType maps 0x65 to 128, only
        // type-128 scales can return true here.
        int scaleType = checkScaleType(scanResult);

        boolean isVaOnlySupportWeightReckonMethod = false;
        if (isVaScale(scaleType)) {
            SparseArray<byte[]> manufacturerSpecificData = scanResult.getScanRecord().getManufacturerSpecificData();

            if (manufacturerSpecificData != null && manufacturerSpecificData.size() > 0) {
                byte[] data = manufacturerSpecificData.valueAt(0);
                if (data != null && data.length > 11) {
                    int weightType = data[11];
                    if (weightType == 0x65) {
                        isVaOnlySupportWeightReckonMethod = true;
                    }
                }
            }
        }
        return isVaOnlySupportWeightReckonMethod;
    }

    /**
     * show weight level supported
     *
     * @param scanResult
     * @return
     */
    public static boolean isSupportShowWeightLevel(ScanResult scanResult) {

        // No scale type is checked: any record whose first entry has byte 11 of 0x68 returns true.
        // In checkScaleType that byte value gives type 128 when the company and service gates also
        // pass.
        SparseArray<byte[]> manufacturerSpecificData = scanResult.getScanRecord().getManufacturerSpecificData();
        if (manufacturerSpecificData == null || manufacturerSpecificData.size() <= 0) {
            return false;
        }
        byte[] data = manufacturerSpecificData.valueAt(0);
        return data != null && data.length > 11 && data[11] == 0x68;
    }

    /**
     * baby measurement supported
     *
     * @param scanResult
     * @return
     */
    public static boolean isVaSupportBabyMeasure(ScanResult scanResult) {
        // VA types only, reading bit 3 of byte 15; null or short entries give false.
        int scaleType = checkScaleType(scanResult);

        boolean isVaSupportBabyMeasure = false;
        if (isVaScale(scaleType)) {
            SparseArray<byte[]> manufacturerSpecificData = scanResult.getScanRecord().getManufacturerSpecificData();
            if (manufacturerSpecificData != null && manufacturerSpecificData.size() > 0) {
                byte[] manufacturerSpecificData_data = manufacturerSpecificData.valueAt(0);
                if (manufacturerSpecificData_data != null && manufacturerSpecificData_data.length > 15) {
                    isVaSupportBabyMeasure = ((manufacturerSpecificData_data[15] >> 3) & 0x01) == 1;
                }
            }
        }
        return isVaSupportBabyMeasure;
    }

    /**
     * quad method supported by eight electrode scales
     *
     * @param scanResult
     * @return
     */
    public static boolean isEightScaleSupportQuadMethod(ScanResult scanResult) {
        // Scales for which isWspSupportEight is true read bit 1 of byte 17, provided the entry
        // exceeds 18 bytes. Otherwise VA types return true only for byte 11 of 0x52, which
        // checkScaleType maps to 134. isWspSupportEight runs checkScaleType again, so the record
        // is classified twice.
        int scaleType = checkScaleType(scanResult);

        boolean isEightSupportQuadMethod = false;
        if (isWspSupportEight(scanResult)) {
            byte[] data = scanResult.getScanRecord().getManufacturerSpecificData().valueAt(0);

            if (data.length > 18) {
                isEightSupportQuadMethod = ((data[17] >> 1) & 0x01) == 1;
            }
        } else if (isVaScale(scaleType)) {
            SparseArray<byte[]> manufacturerSpecificData = scanResult.getScanRecord().getManufacturerSpecificData();
            if (manufacturerSpecificData != null && manufacturerSpecificData.size() > 0) {
                byte[] manufacturerSpecificData_data = manufacturerSpecificData.valueAt(0);
                if (manufacturerSpecificData_data != null && manufacturerSpecificData_data.length > 11) {
                    isEightSupportQuadMethod = manufacturerSpecificData_data[11] == 0x52;
                }
            }
        }
        return isEightSupportQuadMethod;
    }

    /**
     * gravity precision
     *
     * @param scanResult
     * @return
     */
    public static boolean isSupportGravityPrecision(ScanResult scanResult) {

        // VA types read getBit position 5 of byte 16, and the older group reads bit 2 of byte 12.
        // Example: byte 12 of 0x04 gives true for type 130.
        int scaleType = checkScaleType(scanResult);
        boolean isSupportGravityPrecision = false;

        if (isVaScale(scaleType)) {
            byte[] data = scanResult.getScanRecord().getManufacturerSpecificData().valueAt(0);

            if (data.length > 16) {
                isSupportGravityPrecision = ConvertUtils.getBit(data[16], 5) == 1;
            }
        } else if (scaleType == 100 || scaleType == 130 || scaleType == 127 || scaleType == 135 || scaleType == 142) {
            SparseArray<byte[]> manufacturerSpecificData = scanResult.getScanRecord().getManufacturerSpecificData();
            if (manufacturerSpecificData == null || manufacturerSpecificData.size() <= 0) {
                return false;
            }
            byte[] manufacturerSpecificData_data = manufacturerSpecificData.valueAt(0);
            if (manufacturerSpecificData_data == null || manufacturerSpecificData_data.length <= 12) {
                return false;
            }
            isSupportGravityPrecision = ((manufacturerSpecificData_data[12] >> 2) & 0x01) == 1;
        }

        return isSupportGravityPrecision;
    }

    /**
     * scale body age change supported
     *
     * @param scanResult
     * @return
     */
    public static boolean isSupportChangeScaleBodyAge(ScanResult scanResult) {
        // VA types only, reading bit 1 of byte 15; byte 15 of 0x02 gives true.
        int scaleType = checkScaleType(scanResult);
        boolean isSupportChangeScaleBodyAge = false;
        if (isVaScale(scaleType)) {
            SparseArray<byte[]> manufacturerSpecificData = scanResult.getScanRecord().getManufacturerSpecificData();
            if (manufacturerSpecificData != null && manufacturerSpecificData.size() > 0) {
                byte[] manufacturerSpecificData_data = manufacturerSpecificData.valueAt(0);
                if (manufacturerSpecificData_data != null && manufacturerSpecificData_data.length > 15) {
                    isSupportChangeScaleBodyAge = ((manufacturerSpecificData_data[15] >> 1) & 0x01) == 1;
                }
            }
        }

        return isSupportChangeScaleBodyAge;
    }

    /**
     * device voice broadcast
     *
     * @param scanResult
     * @return
     */
    public static boolean isWspSupportVoiceBroadcast(ScanResult scanResult) {
        // Types 131 to 133 only, reading bit 0 of byte 18.
        int scaleType = checkScaleType(scanResult);
        boolean isSupportVoiceBroadcast = false;
        if (scaleType == 131 || scaleType == 132 || scaleType == 133) {
            byte[] data = scanResult.getScanRecord().getManufacturerSpecificData().valueAt(0);

            if (data.length > 18) {
                isSupportVoiceBroadcast = (data[18] & 0x01) == 1;
            }
        }
        return isSupportVoiceBroadcast;
    }

    /**
     * whether supported wifi configuration
     *
     * @param scanResult
     * @return
     */
    public static boolean isWspSupportWifiScan(ScanResult scanResult) {
        // Types 131 to 133 only, reading bit 7 of byte 8. A signed byte 0x80 shifts to -1, which
        // masks to 1, so any byte 8 of 0x80 or above gives true.
        int scaleType = checkScaleType(scanResult);

        if (scaleType != 131 && scaleType != 132 && scaleType != 133) {
            return false;
        }
        byte[] data = scanResult.getScanRecord().getManufacturerSpecificData().valueAt(0);
        if (data.length > 8) {
            return ((data[8] >> 7) & 0x01) == 1;
        }

        return false;
    }

    /**
     * switch light supported
     *
     * @param scanResult
     * @return
     */
    public static boolean isVaSupportSwitchStripLight(ScanResult scanResult) {
        // VA types only, reading bit 7 of byte 15.
        int scaleType = checkScaleType(scanResult);

        boolean isVaSupportSwitchStripLight = false;
        if (isVaScale(scaleType)) {
            SparseArray<byte[]> manufacturerSpecificData = scanResult.getScanRecord().getManufacturerSpecificData();
            if (manufacturerSpecificData != null && manufacturerSpecificData.size() > 0) {
                byte[] manufacturerSpecificData_data = manufacturerSpecificData.valueAt(0);
                if (manufacturerSpecificData_data != null && manufacturerSpecificData_data.length > 15) {
                    isVaSupportSwitchStripLight = ((manufacturerSpecificData_data[15] >> 7) & 0x01) == 1;
                }
            }
        }
        return isVaSupportSwitchStripLight;
    }

    /**
     * whether supported buzz
     *
     * @param scanResult
     * @return
     */
    public static boolean isVaSupportBuzzer(ScanResult scanResult) {
        // VA types only, reading bit 4 of byte 15.
        int scaleType = checkScaleType(scanResult);

        boolean isVaSupportBuzzer = false;
        if (isVaScale(scaleType)) {
            SparseArray<byte[]> manufacturerSpecificData = scanResult.getScanRecord().getManufacturerSpecificData();
            if (manufacturerSpecificData != null && manufacturerSpecificData.size() > 0) {
                byte[] manufacturerSpecificData_data = manufacturerSpecificData.valueAt(0);
                if (manufacturerSpecificData_data != null && manufacturerSpecificData_data.length > 15) {
                    isVaSupportBuzzer = ((manufacturerSpecificData_data[15] >> 4) & 0x01) == 1;
                }
            }
        }
        return isVaSupportBuzzer;
    }

    /**
     * whether supported reading battery
     *
     * @param scanResult
     * @return
     */
    public static boolean isVaSupportReadBattery(ScanResult scanResult) {
        // VA types only, reading bit 5 of byte 15.
        int scaleType = checkScaleType(scanResult);

        boolean isVaSupportReadBattery = false;
        if (isVaScale(scaleType)) {
            SparseArray<byte[]> manufacturerSpecificData = scanResult.getScanRecord().getManufacturerSpecificData();
            if (manufacturerSpecificData != null && manufacturerSpecificData.size() > 0) {
                byte[] manufacturerSpecificData_data = manufacturerSpecificData.valueAt(0);
                if (manufacturerSpecificData_data != null && manufacturerSpecificData_data.length > 15) {
                    isVaSupportReadBattery = ((manufacturerSpecificData_data[15] >> 5) & 0x01) == 1;
                }
            }
        }
        return isVaSupportReadBattery;
    }

    /**
     * whether supported reading user message
     *
     * @param scanResult
     * @return
     */
    public static boolean isVaSupportReadScaleUserInfo(ScanResult scanResult) {
        // VA types only, reading bit 6 of byte 15.
        int scaleType = checkScaleType(scanResult);

        boolean isVaSupportReadScaleUserInfo = false;
        if (isVaScale(scaleType)) {
            SparseArray<byte[]> manufacturerSpecificData = scanResult.getScanRecord().getManufacturerSpecificData();
            if (manufacturerSpecificData != null && manufacturerSpecificData.size() > 0) {
                byte[] manufacturerSpecificData_data = manufacturerSpecificData.valueAt(0);
                if (manufacturerSpecificData_data != null && manufacturerSpecificData_data.length > 15) {
                    isVaSupportReadScaleUserInfo = ((manufacturerSpecificData_data[15] >> 6) & 0x01) == 1;
                }
            }
        }
        return isVaSupportReadScaleUserInfo;
    }

    /**
     * sending the most recent measure data supported
     *
     * @param scanResult
     * @return
     */
    public static boolean isVaSupportSendRecentMeasureData(ScanResult scanResult) {
        // VA types only, reading bit 0 of byte 16 when the entry has at least 17 bytes.
        int scaleType = checkScaleType(scanResult);

        boolean isVaSupportSendRecentMeasureData = false;
        if (isVaScale(scaleType)) {
            SparseArray<byte[]> manufacturerSpecificData = scanResult.getScanRecord().getManufacturerSpecificData();
            if (manufacturerSpecificData != null && manufacturerSpecificData.size() > 0) {
                byte[] manufacturerSpecificData_data = manufacturerSpecificData.valueAt(0);
                if (manufacturerSpecificData_data != null && manufacturerSpecificData_data.length >= 17) {
                    isVaSupportSendRecentMeasureData = (manufacturerSpecificData_data[16] & 0x01) == 1;
                }
            }
        }
        return isVaSupportSendRecentMeasureData;
    }

    /**
     * VA weight-only scale
     *
     * @param scanResult
     * @return
     */
    public static boolean isVaWeightScale(ScanResult scanResult) {
        // VA types with byte 11 of 0x66 return true; checkScaleType maps that value to 128.
        int scaleType = checkScaleType(scanResult);

        boolean isVaWeightScale = false;
        if (isVaScale(scaleType)) {
            SparseArray<byte[]> manufacturerSpecificData = scanResult.getScanRecord().getManufacturerSpecificData();
            if (manufacturerSpecificData != null && manufacturerSpecificData.size() > 0) {
                byte[] manufacturerSpecificData_data = manufacturerSpecificData.valueAt(0);
                isVaWeightScale = manufacturerSpecificData_data != null && manufacturerSpecificData_data.length > 11
                        && manufacturerSpecificData_data[11] == 0x66;
            }
        }
        return isVaWeightScale;
    }

    /**
     * WSP OTA Information
     *
     * @param scanResult
     * @return
     */
    public static WspOTAInfo getWspOTAInfo(ScanResult scanResult) {
        // Returns null for other types or for entries of 16 bytes or fewer; otherwise it fills a
        // new WspOTAInfo. The hardware model is bytes 15 and 16 read big-endian, so 0x01 and 0x2C
        // give 256 + 44 = 300. The firmware and scale versions are bytes 5 and 6 read unsigned, so
        // 0xFF gives 255.
        WspOTAInfo wspOTAInfo = null;
        int scaleType = checkScaleType(scanResult);
        if (scaleType == 131 || scaleType == 132 || scaleType == 133) {
            wspOTAInfo = new WspOTAInfo();
            byte[] data = scanResult.getScanRecord().getManufacturerSpecificData().valueAt(0);

            if (data.length > 16) {
                int hardware_model = (((0xFF & data[15]) << 8) + (0xFF & data[16]));
                int firmwareVersion = 0xFF & data[5];
                int scaleVersion = 0xFF & data[6];

                wspOTAInfo.setHardware_model(hardware_model);
                // decodeInternalModel classifies the record again; types 131 to 133 reach its last
                // branch and yield the first two manufacturer bytes as hex.
                wspOTAInfo.setInternal_model(decodeInternalModel(scanResult));
                wspOTAInfo.setCurrent_firmware_version(firmwareVersion);
                wspOTAInfo.setScaleVersion(scaleVersion);
                wspOTAInfo.setMac(scanResult.getMac());
                return wspOTAInfo;
            }
        }
        return null;
    }

    /**
     * WSP device whether supported BLE OTA
     *
     * @param scanResult
     * @return
     */
    public static WspOTAInfo isWspSupportBleOTA(ScanResult scanResult) {
        // Fills the same fields as getWspOTAInfo, but also requires byte 7 to equal 1 when read
        // unsigned. It returns null otherwise. isWspResistanceDisrupt tests this same byte 7.
        WspOTAInfo wspOTAInfo = null;
        int scaleType = checkScaleType(scanResult);

        if (scaleType == 131 || scaleType == 132 || scaleType == 133) {
            byte[] data = scanResult.getScanRecord().getManufacturerSpecificData().valueAt(0);
            if (data.length > 16 && (0xFF & data[7]) == 1) {
                wspOTAInfo = new WspOTAInfo();
                int hardware_model = (((0xFF & data[15]) << 8) + (0xFF & data[16]));
                int firmwareVersion = 0xFF & data[5];
                int scaleVersion = 0xFF & data[6];
                wspOTAInfo.setHardware_model(hardware_model);
                wspOTAInfo.setInternal_model(decodeInternalModel(scanResult));
                wspOTAInfo.setCurrent_firmware_version(firmwareVersion);
                wspOTAInfo.setScaleVersion(scaleVersion);
                wspOTAInfo.setMac(scanResult.getMac());
                return wspOTAInfo;
            }

        }
        return wspOTAInfo;
    }

    /**
     * WSP device whether supported eight electrode data
     *
     * @param scanResult
     * @return
     */
    public static boolean isWspSupportEight(ScanResult scanResult) {
        // Types 131 to 133 only, reading bit 4 of byte 8. This flag is separate from bit 6 of byte
        // 18, which decides between 132 and 133.
        boolean isSupportEight = false;

        int scaleType = checkScaleType(scanResult);
        if (scaleType == 131 || scaleType == 132 || scaleType == 133) {
            byte[] data = scanResult.getScanRecord().getManufacturerSpecificData().valueAt(0);
            if (data.length > 8) {
                isSupportEight = ((data[8] >> 4) & 0x01) == 1;
            }
        }
        return isSupportEight;
    }

    /**
     * WSP device supported identify weight
     *
     * @param scanResult
     * @return
     */
    public static boolean isWspSupportIdentifyWeight(ScanResult scanResult) {
        // Types 131 to 133 only, reading bit 2 of byte 8.
        boolean isSupportIdentify = false;

        int scaleType = checkScaleType(scanResult);
        if (scaleType == 131 || scaleType == 132 || scaleType == 133) {
            byte[] data = scanResult.getScanRecord().getManufacturerSpecificData().valueAt(0);
            if (data.length > 8) {
                isSupportIdentify = ((data[8] >> 2) & 0x01) == 1;
            }
        }
        return isSupportIdentify;
    }

    /**
     * whether support heart rate
     *
     * @param scanResult
     * @return
     */
    public static boolean isWspSupportHeartRate(ScanResult scanResult) {
        // Types 131 to 133 only, reading bit 1 of byte 8.
        boolean isSupportHeartRate = false;

        int scaleType = checkScaleType(scanResult);
        if (scaleType == 131 || scaleType == 132 || scaleType == 133) {
            byte[] data = scanResult.getScanRecord().getManufacturerSpecificData().valueAt(0);
            if (data.length > 8) {
                isSupportHeartRate = ((data[8] >> 1) & 0x01) == 1;
            }
        }
        return isSupportHeartRate;
    }

    /**
     * WSP device whether supported reading device info
     *
     * @param scanResult
     * @return
     */
    public static boolean isWspSupportReadDeviceInfo(ScanResult scanResult) {
        // Types 131 to 133 only, reading bit 2 of byte 18.
        boolean isSupportReadDeviceInfo = false;

        int scaleType = checkScaleType(scanResult);
        if (scaleType == 131 || scaleType == 132 || scaleType == 133) {
            byte[] data = scanResult.getScanRecord().getManufacturerSpecificData().valueAt(0);
            if (data.length > 18) {
                isSupportReadDeviceInfo = ((data[18] >> 2) & 0x01) == 1;
            }
        }
        return isSupportReadDeviceInfo;
    }

    /**
     * WSP device whether supported reading SN code
     *
     * @param scanResult
     * @return
     */
    public static boolean isWspSupportReadSN(ScanResult scanResult) {
        // Types 131 to 133 only, reading bit 3 of byte 18.
        boolean isSupportSN = false;

        int scaleType = checkScaleType(scanResult);
        if (scaleType == 131 || scaleType == 132 || scaleType == 133) {
            byte[] data = scanResult.getScanRecord().getManufacturerSpecificData().valueAt(0);
            if (data.length > 18) {
                isSupportSN = ((data[18] >> 3) & 0x01) == 1;
            }
        }
        return isSupportSN;
    }

    /**
     * WSP device whether supported pregnant mode
     *
     * @param scanResult
     * @return
     */
    public static boolean isWspSupportPregnantMode(ScanResult scanResult) {
        // Types 131 to 133 only, reading bit 5 of byte 18.
        boolean isPregnantMode = false;

        int scaleType = checkScaleType(scanResult);
        if (scaleType == 131 || scaleType == 132 || scaleType == 133) {
            byte[] data = scanResult.getScanRecord().getManufacturerSpecificData().valueAt(0);
            if (data.length > 18) {
                isPregnantMode = ((data[18] >> 5) & 0x01) == 1;
            }
        }
        return isPregnantMode;
    }

    /**
     * WSP device whether supported overwriting resistance
     *
     * @param scanResult
     * @return
     */
    public static boolean isWspSupportOverwriteResistance(ScanResult scanResult) {
        // Only types 131 and 132 qualify, so type 133 returns false; reads bit 7 of byte 18.
        boolean isSupportOverwriteRes = false;

        int scaleType = checkScaleType(scanResult);
        if (scaleType == 131 || scaleType == 132) {
            byte[] data = scanResult.getScanRecord().getManufacturerSpecificData().valueAt(0);
            if (data.length > 18) {
                isSupportOverwriteRes = ((data[18] >> 7) & 0x01) == 1;
            }
        }
        return isSupportOverwriteRes;
    }

    /**
     * resistance disruption
     *
     * @param scanResult
     * @return
     */
    public static boolean isWspResistanceDisrupt(ScanResult scanResult) {
        // True when byte 7, read unsigned, equals exactly 1. A value of 3 gives false even though
        // its bit 0 is set.
        boolean isResistanceDisrupt = false;

        int scaleType = checkScaleType(scanResult);
        if (scaleType == 131 || scaleType == 132 || scaleType == 133) {
            byte[] data = scanResult.getScanRecord().getManufacturerSpecificData().valueAt(0);
            if (data.length > 7) {
                isResistanceDisrupt = (0xFF & data[7]) == 1;
            }
        }
        return isResistanceDisrupt;
    }

    /**
     * Returns an empty string for unrecognised records, 0000 when the type has no model bytes or
     * the data is too short, and otherwise four hex digits. The source bytes differ by type: some
     * come from the raw record and some from the first manufacturer entry, and some pairs are
     * swapped. For example, types 120 and 121 print byte 14 before byte 13, so 0x34 at byte 13 and
     * 0x12 at byte 14 give 1234.
     */
    public static String decodeInternalModel(ScanResult result) {

        String internalModel = "0000";
        int scaleType = checkScaleType(result);
        if (scaleType == -1) {
            internalModel = "";
        } else if (scaleType == 147) {
            //keeps the default model
        } else if (scaleType == 120 || scaleType == 121) {
            SparseArray<byte[]> mSparse = result.getScanRecord().getManufacturerSpecificData();

            if (mSparse != null && mSparse.size() > 0) {
                byte[] manufacturerData = mSparse.valueAt(0);
                if (manufacturerData != null && manufacturerData.length > 16) {
                    internalModel = String.format("%02X%02X", manufacturerData[14], manufacturerData[13]);
                }
            }
        } else if (scaleType == 124) {
            SparseArray<byte[]> mSparse = result.getScanRecord().getManufacturerSpecificData();

            if (mSparse != null && mSparse.size() > 0) {
                byte[] manufacturerData = mSparse.valueAt(0);
                // Type 124 prints manufacturer byte 21 before byte 20, and needs more than 23
                // bytes.
                if (manufacturerData != null && manufacturerData.length > 23) {
                    internalModel = String.format("%02X%02X", manufacturerData[21], manufacturerData[20]);
                }
            }
        } else if (scaleType == 122 || scaleType == 123) {
            // Types 122 and 123 read raw record bytes 8 and 9 and need more than 16 bytes, the
            // same minimum their branch in checkScaleType enforces.
            byte[] bytes = result.getScanRecord().getBytes();
            if (bytes != null && bytes.length > 16) {
                internalModel = String.format("%02X%02X", bytes[8], bytes[9]);
            }
        } else if (scaleType == 145) {
            // Type 145 reads raw bytes 8 and 9 in order, and needs only enough bytes to reach byte
            // 9.
            byte[] bytes = result.getScanRecord().getBytes();
            if (bytes != null && bytes.length > 9) {
                internalModel = String.format("%02X%02X", bytes[8], bytes[9]);
            }
        } else if (scaleType == 146) {
            // Type 146 has a fixed model instead of decoded bytes.
            internalModel = "0B54";
        } else if (scaleType == 125) {
            // Type 125 reads raw bytes 22 and 23 in order but needs more than 26 bytes.
            byte[] bytes = result.getScanRecord().getBytes();
            if (bytes != null && bytes.length > 26) {
                internalModel = String.format("%02X%02X", bytes[22], bytes[23]);
            }
        } else if (scaleType == 137 || scaleType == 144 || scaleType == 138 || scaleType == 139) {
            //height scales
            SparseArray<byte[]> mSparse = result.getScanRecord().getManufacturerSpecificData();

            if (mSparse != null && mSparse.size() > 0) {
                // Height types read the first two manufacturer bytes in order, but only when the
                // entry has more than 11 bytes.
                byte[] manufacturerData = mSparse.valueAt(0);
                if (manufacturerData != null && manufacturerData.length > 11) {
                    internalModel = String.format("%02X%02X", manufacturerData[0], manufacturerData[1]);
                }
            }
        } else if (scaleType == 1 || scaleType == 2 || scaleType == 140 || scaleType == 141) {
            //old Yolanda devices keep the default model
        } else {
            // Every other recognised type, including the WSP and VA types, uses the first two
            // manufacturer bytes in order.
            SparseArray<byte[]> mSparse = result.getScanRecord().getManufacturerSpecificData();

            if (mSparse != null && mSparse.size() > 0) {

                byte[] manufacturerData = mSparse.valueAt(0);

                if (manufacturerData != null && manufacturerData.length > 1) {
                    internalModel = String.format("%02X%02X", manufacturerData[0], manufacturerData[1]);
                }
            }

        }
        return internalModel;
    }

    public static boolean decodeState(ScanRecord mScanRecord) {
        // Starts as disconnected, and only a status of 1 or 3 in manufacturer byte 3 clears it.
        // Missing data, an entry of 3 bytes or fewer, or any other status such as 2 keeps true.
        boolean isDisconnected = true;
        SparseArray<byte[]> mSparse = mScanRecord.getManufacturerSpecificData();

        if (mSparse != null && mSparse.size() > 0) {

            byte[] manufacturerData = mSparse.valueAt(0);

            if (manufacturerData != null && manufacturerData.length > 3) {
                byte status = manufacturerData[3];

                //status 1 or 3 counts as not disconnected
                switch (status) {
                    case 0x01:
                    case 0x03:
                        isDisconnected = false;
                        break;
                }

            }

        }
        return isDisconnected;
    }

    /**
     * VA total user number
     *
     * @param scanResult
     * @return
     */
    public static int getVAToTalNumber(ScanResult scanResult) {
        // Byte 12 is widened as a signed byte, so values above 0x7F come back negative: 0x90 gives
        // -112. Non-VA types and entries of 12 bytes or fewer give 0.
        int scaleType = checkScaleType(scanResult);

        int total = 0;
        if (isVaScale(scaleType)) {
            SparseArray<byte[]> manufacturerSpecificData = scanResult.getScanRecord().getManufacturerSpecificData();
            if (manufacturerSpecificData != null && manufacturerSpecificData.size() > 0) {
                byte[] manufacturerSpecificData_data = manufacturerSpecificData.valueAt(0);
                if (manufacturerSpecificData_data != null && manufacturerSpecificData_data.length > 12) {
                    total = manufacturerSpecificData_data[12];
                }
            }
        }

        return total;
    }

    /**
     * VA register number
     *
     * @param scanResult
     * @return
     */
    public static int getVARegisterNumber(ScanResult scanResult) {
        // Same rules as getVAToTalNumber, but it reads byte 13 and needs more than 13 bytes.
        int scaleType = checkScaleType(scanResult);

        int register = 0;
        if (isVaScale(scaleType)) {
            SparseArray<byte[]> manufacturerSpecificData = scanResult.getScanRecord().getManufacturerSpecificData();
            if (manufacturerSpecificData != null && manufacturerSpecificData.size() > 0) {
                byte[] manufacturerSpecificData_data = manufacturerSpecificData.valueAt(0);
                if (manufacturerSpecificData_data != null && manufacturerSpecificData_data.length > 13) {
                    register = manufacturerSpecificData_data[13];
                }
            }
        }

        return register;
    }

    /**
     * the maximum number users supported by WSP device
     *
     * @param scanResult
     * @return
     */
    public static int getWSPToTalNumber(ScanResult scanResult) {
        // Types 131 to 133 read byte 2, widened as a signed byte; other types or entries of 2
        // bytes or fewer give 0.
        int scaleType = checkScaleType(scanResult);
        int total = 0;
        if (scaleType == 131 || scaleType == 132 || scaleType == 133) {
            SparseArray<byte[]> manufacturerSpecificData = scanResult.getScanRecord().getManufacturerSpecificData();
            if (manufacturerSpecificData != null && manufacturerSpecificData.size() > 0) {
                byte[] manufacturerSpecificData_data = manufacturerSpecificData.valueAt(0);
                if (manufacturerSpecificData_data != null && manufacturerSpecificData_data.length > 2) {
                    total = manufacturerSpecificData_data[2];
                }
            }
        }
        return total;
    }

    /**
     * already registered WSP user number
     *
     * @param scanResult
     * @return
     */
    public static int getWSPRegisterNumber(ScanResult scanResult) {
        // Types 131 to 133 read byte 3, widened as a signed byte; other types or entries of 3
        // bytes or fewer give 0.
        int scaleType = checkScaleType(scanResult);
        int register = 0;
        if (scaleType == 131 || scaleType == 132 || scaleType == 133) {
            SparseArray<byte[]> manufacturerSpecificData = scanResult.getScanRecord().getManufacturerSpecificData();
            if (manufacturerSpecificData != null && manufacturerSpecificData.size() > 0) {
                byte[] manufacturerSpecificData_data = manufacturerSpecificData.valueAt(0);
                if (manufacturerSpecificData_data != null && manufacturerSpecificData_data.length > 3) {
                    register = manufacturerSpecificData_data[3];
                }
            }
        }
        return register;
    }

    /**
     * BIA chip name of VA scales
     *
     * @param scanResult
     * @return
     */
    public static String getBiaTypeString(ScanResult scanResult) {
        // VA types only. A byte 14 of 1 or 2 picks one of two fixed chip-name strings; any other
        // value, or an entry of 14 bytes or fewer, gives the empty string.
        int scaleType = checkScaleType(scanResult);
        if (isVaScale(scaleType)) {
            SparseArray<byte[]> manufacturerSpecificData = scanResult.getScanRecord().getManufacturerSpecificData();
            if (manufacturerSpecificData != null && manufacturerSpecificData.size() > 0) {
                byte[] data = manufacturerSpecificData.valueAt(0);
                if (data != null && data.length > 14) {
                    if (data[14] == 0x01) {
                        return "AF4300";
                    } else if (data[14] == 0x02) {
                        return "BH66F2663";
                    }
                }
            }
        }
        return "";
    }

    /**
     * va scale
     *
     * @param scaleType
     * @return
     */
    private static boolean isVaScale(int scaleType) {
        // These are exactly the types that checkScaleType assigns from its byte-11 table: 0x60,
        // 0x65, 0x66 and 0x68 give 128; 0x61 and 0x62 give 129; 0x51 and 0x52 give 134; 0x67 and
        // 0x69 give 152; and 0x80 gives 143.
        return scaleType == 128 || scaleType == 129
                || scaleType == 134 || scaleType == 152 || scaleType == 143;
    }

    /**
     * whether the broadcast names a connected device other than this phone
     *
     * @param scanResult
     * @return
     */
    public static boolean checkoutBroadCastConnected(ScanResult scanResult, Context mContext) {
        // Returns true only when the broadcast names a target that is neither FFFFFF nor this
        // phone. For type 124 the target is raw bytes 21, 20 and 19 in that order, so bytes 19 to
        // 21 of 0xCC, 0xBB and 0xAA give AABBCC. The phone side joins parts 5, 4 and 3 of the
        // colon-separated value from MacUtils.getAndroidIdAsMac, so that value needs at least six
        // parts.
        int scaleType = checkScaleType(scanResult);
        if (scaleType == 124) {
            byte[] bytes = scanResult.getScanRecord().getBytes();
            if (bytes.length > 21) {
                String target_Mac = String.format("%02X%02X%02X", bytes[21], bytes[20], bytes[19]);
                String[] macSplit = MacUtils.getAndroidIdAsMac(mContext).split(":");
                String macStr = macSplit[5] + macSplit[4] + macSplit[3];
                if (target_Mac.equals("FFFFFF")) {
                    return false;
                }
                if (!target_Mac.equals("FFFFFF") && target_Mac.equals(macStr)) {
                    return false;
                }
                return true;
            }
            return false;
        } else if (scaleType == 125) {
            // Type 125 takes its target from raw bytes 18, 17 and 16, and returns false when the
            // record has 19 bytes or fewer. Any type other than 124 or 125 returns false.
            byte[] bytes = scanResult.getScanRecord().getBytes();
            if (bytes.length > 19) {
                String target_Mac = String.format("%02X%02X%02X", bytes[18], bytes[17], bytes[16]);
                String[] macSplit = MacUtils.getAndroidIdAsMac(mContext).split(":");
                String macStr = macSplit[5] + macSplit[4] + macSplit[3];
                if (target_Mac.equals("FFFFFF")) {
                    return false;
                }
                if (!target_Mac.equals("FFFFFF") && target_Mac.equals(macStr)) {
                    return false;
                }
                return true;
            }
        }
        return false;
    }
}
