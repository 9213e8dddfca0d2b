/*
 * Reports the phone's Bluetooth and location readiness to the H5 page as four 0/1 flags, which
 * Gson serializes under snake_case keys; callers fill it with the setters before it is turned into
 * JSON.
 */
package com.yolanda.health.qingniuplus.newh5.bean;

import com.google.gson.annotations.SerializedName;

/**
 *  功能：     传给h5的手机权限和定位权限状态<br>
 */
public class LibH5StateBean {

    /**
     * All four flags are plain ints that start at 0, so a flag nobody set reads as off or denied.
     */
    @SerializedName("bluetooth_enable")
    private int bluetoothEnable;//蓝牙是否打开 0-关闭 1-打开
    @SerializedName("bluetooth_permission")
    private int bluetoothPermission;//蓝牙权限 0-拒绝 1-通过
    @SerializedName("location_permission")
    private int locationPermission;//定位权限 0-拒绝 1-通过
    @SerializedName("location_service_enable")
    private int locationServiceEnable;//定位服务是否打开 0-关闭 1-打开

    public int getBluetoothEnable() {
        return this.bluetoothEnable;
    }

    public int getBluetoothPermission() {
        return this.bluetoothPermission;
    }

    public int getLocationPermission() {
        return this.locationPermission;
    }

    public int getLocationServiceEnable() {
        return this.locationServiceEnable;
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
        // Log lines start with "H5StateBean" rather than the class name, so search logs for that
        // prefix.
        return "H5StateBean{" +
                "bluetoothEnable=" + bluetoothEnable +
                ", bluetoothPermission=" + bluetoothPermission +
                ", locationPermission=" + locationPermission +
                ", locationServiceEnable=" + locationServiceEnable +
                '}';
    }
}
