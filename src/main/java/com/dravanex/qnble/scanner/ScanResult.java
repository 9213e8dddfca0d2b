package com.dravanex.qnble.scanner;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;
import android.util.SparseArray;

import java.util.Arrays;
import java.util.List;

/**
 * A device seen while scanning: its mac, advertisement, signal strength and name. It travels in
 * the "action_device_appear" broadcasts under "extra_device_appear".
 */
public class ScanResult implements Parcelable {

    /**
     * Names of the old Yolanda scales that are told apart by name alone: metal-electrode scales,
     * weight-only scales and the common body-fat scales.
     */
    public static final List<String> OLD_METAL_DEVICES = Arrays.asList("Yolanda-CS20A", "Yolanda-CS20B",
            "Yolanda-CS20E", "Yolanda-CS20F", "Yolanda-CS20G", "Yolanda-CS20H", "Yolanda-CS20I");
    public static final List<String> OLD_WEIGHT_DEVICES = Arrays.asList("Yolanda-CS10", "Yolanda-CS11", "Yolanda-CS30A");
    public static final List<String> OLD_COMMON_DEVICES = Arrays.asList("Yolanda-CS10C1", "Yolanda-CS20E1",
            "Yolanda-CS20E2", "Yolanda-CS20F1", "Yolanda-CS20F2", "Yolanda-CS20G1", "Yolanda-CS20G2");

    private final String mac;
    private final ScanRecord scanRecord;
    private final int rssi;
    /**
     * The name the system knows the device by; may come from a cache.
     */
    private final String localName;

    public ScanResult(String mac, ScanRecord scanRecord, int rssi, String localName) {
        this.mac = mac;
        this.scanRecord = scanRecord;
        this.rssi = rssi;
        this.localName = localName;
    }

    protected ScanResult(Parcel in) {
        mac = in.readString();
        scanRecord = ScanRecord.parseFromBytes(in.createByteArray());
        rssi = in.readInt();
        localName = in.readString();
    }

    public String getMac() {
        return mac;
    }

    public ScanRecord getScanRecord() {
        return scanRecord;
    }

    /**
     * The value of the first manufacturer-data entry, or null when there is none.
     */
    public byte[] getFirstManufacturerValue() {
        SparseArray<byte[]> data = scanRecord == null ? null : scanRecord.getManufacturerSpecificData();
        return data == null || data.size() == 0 ? null : data.valueAt(0);
    }

    public int getRssi() {
        return rssi;
    }

    /**
     * The name known for the device, else the one it advertises.
     */
    public String getLocalName() {
        if (!TextUtils.isEmpty(localName)) {
            return localName;
        }
        return scanRecord == null ? null : scanRecord.getDeviceName();
    }

    /**
     * The name in the advertisement itself, else the one known for the device.
     */
    public String getTruthLocalName() {
        String advertised = scanRecord == null ? null : scanRecord.getDeviceName();
        return TextUtils.isEmpty(advertised) ? localName : advertised;
    }

    public BluetoothDevice getDevice() {
        return BluetoothAdapter.getDefaultAdapter().getRemoteDevice(mac);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(mac);
        dest.writeByteArray(scanRecord == null ? null : scanRecord.getBytes());
        dest.writeInt(rssi);
        dest.writeString(localName);
    }

    public static final Creator<ScanResult> CREATOR = new Creator<ScanResult>() {
        @Override
        public ScanResult createFromParcel(Parcel in) {
            return new ScanResult(in);
        }

        @Override
        public ScanResult[] newArray(int size) {
            return new ScanResult[size];
        }
    };

    @Override
    public String toString() {
        return "ScanResult{mac='" + mac + "', localName='" + getLocalName() + "', rssi=" + rssi
                + ", scanRecord=" + scanRecord + '}';
    }
}
