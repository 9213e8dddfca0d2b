/*
 * Classifies BLE scan records into four height-meter types and builds a device carrying name, MAC,
 * signal strength, internal model and, for new meters, a device-type value. buildDevice tests the
 * record in a fixed order, fills the common fields, then decodes type-specific extras; an
 * exception in either step is logged rather than thrown. The type predicates read libDeviceType
 * and drive executor choice in the manager. Devices also travel as Parcelables, with
 * readFromParcel, the Parcel constructor and writeToParcel sharing one field order.
 */
package com.dravanex.struct.velderel.model;

import android.annotation.SuppressLint;
import android.os.Parcel;
import android.os.Parcelable;

import com.dravanex.struct.blecenter.base.BaseDevice;
import com.dravanex.struct.blecenter.base.LibraryDeviceType;
import com.dravanex.struct.blecenter.model.ScanRecord;
import com.dravanex.struct.blecenter.utils.ConvertUtils;
import com.dravanex.struct.velderel.constant.VeldeRelLogger;
import com.dravanex.struct.velderel.constant.VeldeRelUUID;
import com.dravanex.struct.velderel.model.double_hm.DoubleVeldeRelInfo;
import com.dravanex.struct.velderel.model.user.UserVeldeRelInfo;

/**
 * 身高测量仪设备实体类
 */
public class VeldeRelDevice extends BaseDevice {
    /**
     * buildDevice sets neither this nor userVeldeRelInfo; both stay null until assigned.
     */
    public DoubleVeldeRelInfo doubleVeldeRelInfo;
    /**
     * For new meters, buildDevice copies the manufacturer value at index 8 here; otherwise it
     * stays 0 unless set.
     */
    public int newDeviceType;
    public UserVeldeRelInfo userVeldeRelInfo;

    public DoubleVeldeRelInfo getDoubleVeldeRelInfo() {
        return doubleVeldeRelInfo;
    }

    public int getNewDeviceType() {
        return newDeviceType;
    }

    public UserVeldeRelInfo getUserVeldeRelInfo() {
        return userVeldeRelInfo;
    }

    public boolean isNewVeldeRel() {
        return LibraryDeviceType.NEW_HEIGHT_METER == libDeviceType;
    }

    public boolean isOldBroadcastVeldeRel() {
        return LibraryDeviceType.OLD_BROADCAST_HEIGHT_METER == libDeviceType;
    }

    public boolean isOldDoubleVeldeRel() {
        return LibraryDeviceType.OLD_DOUBLE_HEIGHT_METER == libDeviceType;
    }

    public boolean isOldSingleVeldeRel() {
        return LibraryDeviceType.OLD_SINGLE_HEIGHT_METER == libDeviceType;
    }

    /**
     * Needs both the new-meter type and newDeviceType 97; buildDevice classifies a record as a new
     * meter only when index 8 is 97, so a freshly scanned new meter passes.
     */
    public boolean isUserSingleVeldeRel() {
        return isNewVeldeRel() && (newDeviceType == 97);
    }

    /**
     * Returns null for an invalid record, for one matching none of the four rules, and for a
     * device that fails checkValid.
     */
    @SuppressLint("MissingPermission")
    public static VeldeRelDevice buildDevice(ScanRecord scanRecord) {
        if (!scanRecord.isValid()) {
            return null;
        }

        // An exception while reading the record is logged and leaves this UNKNOWN, since each
        // branch assigns it only as its last step.
        LibraryDeviceType type = LibraryDeviceType.UNKNOWN;
        try {
            if (scanRecord.isCompanyID()) {
                String bleName = scanRecord.getRealBleName();
                int[] firstManufacturerValue = scanRecord.getFirstManufacturerValue();
                // The F300 service is checked before the name, so it decides alone: at least 9
                // values with 97 at index 8. A record named Height-Meter that also advertises F300
                // with another value there stays UNKNOWN.
                if (scanRecord.includeUUID(VeldeRelUUID.NEW_HEIGHT_METER_SERVICE_F300.getUUID())) {
                    if (firstManufacturerValue.length >= 9) {
                        if (firstManufacturerValue[8] == 97) {
                            type = LibraryDeviceType.NEW_HEIGHT_METER;
                        }
                    }
                } else if (ConvertUtils.isEmpty(bleName)) {
                    if (firstManufacturerValue.length >= 24) {
                        if (ConvertUtils.intArrayToHexStr("", firstManufacturerValue[0], firstManufacturerValue[1]).equals("AA01")) {
                            type = LibraryDeviceType.OLD_BROADCAST_HEIGHT_METER;
                        }
                    }
                } else if ("Height-Meter".equals(bleName)) {
                    if (scanRecord.includeUUID(VeldeRelUUID.HEIGHT_METER_BROADCAST_SERVICE.getUUID())) {
                        if (firstManufacturerValue.length >= 11) {
                            type = LibraryDeviceType.OLD_SINGLE_HEIGHT_METER;
                        }
                    }
                } else if ("QN-HT".equals(bleName)) {
                    if (scanRecord.includeUUID(VeldeRelUUID.DOUBLE_HEIGHT_METER_BROADCAST_SERVICE.getUUID())) {
                        if (firstManufacturerValue.length >= 8) {
                            type = LibraryDeviceType.OLD_DOUBLE_HEIGHT_METER;
                        }
                    }
                }
            }
        } catch (Exception e) {
            VeldeRelLogger.getInstance().logE("checkDeviceType 出错 " + e);
        }

        // Only the four meter types get an object; every other record returns null.
        if ((type == LibraryDeviceType.OLD_BROADCAST_HEIGHT_METER) || (type == LibraryDeviceType.OLD_SINGLE_HEIGHT_METER) || (type == LibraryDeviceType.OLD_DOUBLE_HEIGHT_METER) || (type == LibraryDeviceType.NEW_HEIGHT_METER)) {
            VeldeRelDevice veldeRelDevice = new VeldeRelDevice();
            veldeRelDevice.bluetoothName = scanRecord.getRealBleName();
            veldeRelDevice.mac = scanRecord.getMac();
            veldeRelDevice.rssi = scanRecord.getRssi();
            veldeRelDevice.libDeviceType = type;
            veldeRelDevice.scanRecord = scanRecord;

            try {
                // Old broadcast records get a fixed model and the name Height-Meter in place of
                // their empty scanned name; old single gets a fixed model; old double and new
                // meters decode it from the record, and new meters also keep index 8.
                int[] manufacturerValue = scanRecord.getFirstManufacturerValue();
                if (veldeRelDevice.isOldBroadcastVeldeRel()) {
                    veldeRelDevice.setInternalModel("0002");
                    veldeRelDevice.setBluetoothName("Height-Meter");
                } else if (veldeRelDevice.isOldSingleVeldeRel()) {
                    veldeRelDevice.setInternalModel("0001");
                } else if (veldeRelDevice.isOldDoubleVeldeRel()) {
                    veldeRelDevice.setInternalModel(scanRecord.commonDecodeInternalModel());
                } else if (veldeRelDevice.isNewVeldeRel()) {
                    veldeRelDevice.setInternalModel(scanRecord.commonDecodeInternalModel());
                    veldeRelDevice.setNewDeviceType(manufacturerValue[8]);
                }
            } catch (Exception e) {
                // A decoding failure is only logged; the device still goes on to checkValid.
                VeldeRelLogger.getInstance().logE("decodeOtherInfo 出错 " + e);
            }

            // checkValid comes from BaseDevice; a failing device is logged and dropped.
            if (!veldeRelDevice.checkValid()) {
                VeldeRelLogger.getInstance().logE("无效的设备! " + veldeRelDevice);
                return null;
            } else {
                return veldeRelDevice;
            }
        } else {
            return null;
        }
    }

    @Override
    public void logDeviceSupportFeature() {
        UserVeldeRelInfo userVeldeRelInfo = this.userVeldeRelInfo;
        if (userVeldeRelInfo != null) {
            VeldeRelLogger.getInstance().logD("isUserSingleVeldeRel: " + this.isUserSingleVeldeRel());
            VeldeRelLogger.getInstance().logD("cm身高分辨度: " + userVeldeRelInfo.getCmRatio());
            VeldeRelLogger.getInstance().logD("是否支持cm: " + userVeldeRelInfo.isSupportCm());
            VeldeRelLogger.getInstance().logD("是否支持ft:in: " + userVeldeRelInfo.isSupportFtIn());
            VeldeRelLogger.getInstance().logD("是否支持in: " + userVeldeRelInfo.isSupportIn());
            VeldeRelLogger.getInstance().logD("是否支持ft: " + userVeldeRelInfo.isSupportFt());
            VeldeRelLogger.getInstance().logD("是否支持充电: " + userVeldeRelInfo.isSupportCharge());
        }
        VeldeRelLogger.getInstance().logD("logDeviceSupportFeature veldeRel: " + this);
    }

    public void setDoubleVeldeRelInfo(DoubleVeldeRelInfo doubleVeldeRelInfo) {
        this.doubleVeldeRelInfo = doubleVeldeRelInfo;
    }

    public void setNewDeviceType(int newDeviceType) {
        this.newDeviceType = newDeviceType;
    }

    public void setUserVeldeRelInfo(UserVeldeRelInfo userVeldeRelInfo) {
        this.userVeldeRelInfo = userVeldeRelInfo;
    }

    @Override
    public String toString() {
        return "{" +
                "\"VeldeRelDevice\": " +
                "{\"doubleVeldeRelInfo\":" + doubleVeldeRelInfo +
                ", \"newDeviceType\":" + newDeviceType +
                ", \"userVeldeRelInfo\":" + userVeldeRelInfo +
                ", \"bluetoothName\": \"" + bluetoothName + '\"' +
                ", \"mac\": \"" + mac + '\"' +
                ", \"rssi\":" + rssi +
                ", \"internalModel\": \"" + internalModel + '\"' +
                ", \"libDeviceType\": \"" + libDeviceType + '\"' +
                ", \"scanRecord\":" + scanRecord +
                '}' +
                '}';
    }

    /**
     * Reads in exactly the order writeToParcel writes; reordering either side shifts every later
     * field. A stored -1 restores a null libDeviceType.
     */
    public void readFromParcel(Parcel in) {
        doubleVeldeRelInfo = in.readParcelable(DoubleVeldeRelInfo.class.getClassLoader());
        newDeviceType = in.readInt();
        userVeldeRelInfo = in.readParcelable(UserVeldeRelInfo.class.getClassLoader());

        bluetoothName = in.readString();
        mac = in.readString();
        rssi = in.readInt();
        internalModel = in.readString();
        int tmpLibModuleType = in.readInt();
        libDeviceType = tmpLibModuleType == -1 ? null : LibraryDeviceType.values()[tmpLibModuleType];
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(doubleVeldeRelInfo, flags);
        dest.writeInt(newDeviceType);
        dest.writeParcelable(userVeldeRelInfo, flags);

        dest.writeString(bluetoothName);
        dest.writeString(mac);
        dest.writeInt(rssi);
        dest.writeString(internalModel);
        dest.writeInt(libDeviceType == null ? -1 : libDeviceType.ordinal());
    }

    /**
     * Same reads as readFromParcel; CREATOR builds devices through this.
     */
    public VeldeRelDevice(Parcel in) {
        doubleVeldeRelInfo = in.readParcelable(DoubleVeldeRelInfo.class.getClassLoader());
        newDeviceType = in.readInt();
        userVeldeRelInfo = in.readParcelable(UserVeldeRelInfo.class.getClassLoader());

        bluetoothName = in.readString();
        mac = in.readString();
        rssi = in.readInt();
        internalModel = in.readString();
        int tmpLibModuleType = in.readInt();
        libDeviceType = tmpLibModuleType == -1 ? null : LibraryDeviceType.values()[tmpLibModuleType];
    }

    /**
     * Used by buildDevice, which then fills the fields directly.
     */
    public VeldeRelDevice() {
    }

    /**
     * Rebuilds devices through the Parcel constructor; newArray only allocates.
     */
    public static final Parcelable.Creator<VeldeRelDevice> CREATOR = new Parcelable.Creator<VeldeRelDevice>() {
        @Override
        public VeldeRelDevice createFromParcel(Parcel source) {
            return new VeldeRelDevice(source);
        }

        @Override
        public VeldeRelDevice[] newArray(int size) {
            return new VeldeRelDevice[size];
        }
    };
}
