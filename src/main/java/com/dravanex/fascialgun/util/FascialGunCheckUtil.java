package com.dravanex.fascialgun.util;

import android.os.ParcelUuid;
import android.util.SparseArray;

import com.dravanex.fascialgun.constant.GunType;
import com.dravanex.fascialgun.model.FascialGunDevice;
import com.dravanex.qnble.scanner.ScanResult;

import java.util.List;
import java.util.UUID;

/**
 * Recognises a fascial gun in a scan result. TSZ and AI guns advertise service F900; HiLink guns
 * have a local name starting with "Hi-". Manufacturer data: bytes 0-1 internal model, byte 2 gun
 * type (1 TFT-360, 2 BLE AI, 3 CM40F), byte 3 firmware, byte 4 protocol, byte 5 status, byte 6
 * MCU version. A HiLink gun that reports type 2 is a J2 gun that also speaks HiLink.
 */
public class FascialGunCheckUtil {
    public static final UUID GUN_SERVICE = UUID.fromString("0000f900-0000-1000-8000-00805f9b34fb");
    public static final String HI_LINK_PREFIX = "Hi-";

    public static FascialGunDevice checkFascialGun(ScanResult scanResult) {
        if (scanResult == null || scanResult.getScanRecord() == null) {
            return null;
        }
        String name = scanResult.getLocalName();
        boolean hiLink = name != null && name.startsWith(HI_LINK_PREFIX);
        List<ParcelUuid> uuids = scanResult.getScanRecord().getServiceUuids();
        boolean gunService = uuids != null && uuids.contains(new ParcelUuid(GUN_SERVICE));
        if (!hiLink && !gunService) {
            return null;
        }
        SparseArray<byte[]> sparse = scanResult.getScanRecord().getManufacturerSpecificData();
        if (sparse == null || sparse.size() == 0 || sparse.valueAt(0) == null || sparse.valueAt(0).length < 2) {
            return null;
        }
        byte[] data = sparse.valueAt(0);
        FascialGunDevice device = new FascialGunDevice();
        device.setMac(scanResult.getMac());
        device.setBluetoothName(name);
        device.setInternalModel(String.format("%02X%02X", data[0], data[1]));
        int type = data.length > 2 ? ConvertUtils.byte2Int(data[2]) : 0;
        device.setFascialGunType(type);
        if (data.length > 3) {
            device.setFirmwareVer(ConvertUtils.byte2Int(data[3]));
        }
        if (data.length > 4) {
            device.setProtVer(ConvertUtils.byte2Int(data[4]));
        }
        if (data.length > 5) {
            device.setStatus(ConvertUtils.byte2Int(data[5]));
        }
        if (data.length > 6) {
            device.setMcuVer(ConvertUtils.byte2Int(data[6]));
        }
        if (hiLink) {
            device.setGunType(type == 2 ? GunType.J2_AND_HI_LINK : GunType.HI_LINK);
        } else {
            device.setGunType(GunType.decodeGunType(type));
        }
        return device;
    }
}
