/*
 * Reports four device states as int values under snake_case JSON keys: bluetooth switched on,
 * bluetooth permission, location permission and location service switched on. The JSON therefore
 * carries numbers rather than booleans. No constants or checks here define which numbers mean
 * enabled or granted, so both sides must agree on them. toString prints all four fields for
 * logging.
 */
package com.yolanda.health.qingniuplus.h5.bean;

import com.google.gson.annotations.SerializedName;

public class H5StateBean {
    @SerializedName("bluetooth_enable")
    private int bluetoothEnable;

    @SerializedName("bluetooth_permission")
    private int bluetoothPermission;


    @SerializedName("location_permission")
    private int locationPermission;

    @SerializedName("location_service_enable")
    private int locationServiceEnable;

    /**
     * A key missing from the JSON leaves its field at 0. The getter cannot tell that 0 apart from
     * a 0 that was actually sent.
     */
    public int getBluetoothEnable() {
        return bluetoothEnable;
    }

    public int getBluetoothPermission() {
        return bluetoothPermission;
    }

    public int getLocationPermission() {
        return locationPermission;
    }

    public int getLocationServiceEnable() {
        return locationServiceEnable;
    }

    public void setBluetoothEnable(int bluetoothEnable) {
        this.bluetoothEnable = bluetoothEnable;
    }

    public void setBluetoothPermission(int bluetoothPermission) {
        this.bluetoothPermission = bluetoothPermission;
    }

    public void setLocationPermission(int locationPermission) {
        this.locationPermission = locationPermission;
    }

    public void setLocationServiceEnable(int locationServiceEnable) {
        this.locationServiceEnable = locationServiceEnable;
    }

    @Override
    public String toString() {
        return "H5StateBean{" +
                "bluetoothEnable=" + bluetoothEnable +
                ", bluetoothPermission=" + bluetoothPermission +
                ", locationPermission=" + locationPermission +
                ", locationServiceEnable=" + locationServiceEnable +
                '}';
    }
}
