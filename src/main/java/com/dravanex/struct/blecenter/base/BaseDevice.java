package com.dravanex.struct.blecenter.base;

import android.os.Parcelable;
import android.text.TextUtils;

import com.dravanex.struct.blecenter.model.ScanRecord;

/**
 * A device found by scanning: its advertised name, mac, signal, model and family.
 */
public abstract class BaseDevice implements Parcelable {

    public String bluetoothName;
    public String mac;
    public int rssi;
    public String internalModel;
    public LibraryDeviceType libDeviceType;
    /**
     * The advert the device was built from; not parcelled.
     */
    public ScanRecord scanRecord;

    /**
     * A device needs a valid mac and a known family.
     */
    public boolean checkValid() {
        return !TextUtils.isEmpty(mac) && android.bluetooth.BluetoothAdapter.checkBluetoothAddress(mac.toUpperCase())
                && libDeviceType != null && libDeviceType != LibraryDeviceType.UNKNOWN;
    }

    /**
     * Logs which features the device reports.
     */
    public abstract void logDeviceSupportFeature();

    public String getBluetoothName() {
        return bluetoothName;
    }

    public void setBluetoothName(String bluetoothName) {
        this.bluetoothName = bluetoothName;
    }

    public String getMac() {
        return mac;
    }

    public int getRssi() {
        return rssi;
    }

    public String getInternalModel() {
        return internalModel;
    }

    public void setInternalModel(String internalModel) {
        this.internalModel = internalModel;
    }

    public LibraryDeviceType getLibDeviceType() {
        return libDeviceType;
    }

    public ScanRecord getScanRecord() {
        return scanRecord;
    }
}
