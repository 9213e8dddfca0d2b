/*
 * Extends DevicesBean with the details of one device found in a scan: whether it is bound, its mac
 * string, an rssi int, a category int and a device name. It is a plain holder; values come in only
 * through the setters or the isBind constructor.
 */
package com.yolanda.health.qingniuplus.device.bean;

public class DeviceScanBean extends DevicesBean{
    private boolean isBind;

    private String mac;
    private int rssi;
    private int category;
    private String deviceName;

    public int getCategory() {
        return category;
    }

    public String getDeviceName() {
        return deviceName;
    }

    public String getMac() {
        return mac;
    }

    public int getRssi() {
        return rssi;
    }

    public boolean isBind() {
        return isBind;
    }

    public void setBind(boolean bind) {
        isBind = bind;
    }

    public void setCategory(int category) {
        this.category = category;
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }

    public void setRssi(int rssi) {
        this.rssi = rssi;
    }

    /**
     * Sets only the bound flag; mac and deviceName stay null and rssi and category stay 0.
     */
    public DeviceScanBean(boolean isBind) {
        this.isBind = isBind;
    }

    public DeviceScanBean() {
    }



    /**
     * Does not call super.toString(), so no state inherited from DevicesBean shows up in this
     * output.
     */
    @Override
    public String toString() {
        return "DeviceScanBean{" +
                "isBind=" + isBind +
                ", mac='" + mac + '\'' +
                ", rssi=" + rssi +
                ", category=" + category +
                ", deviceName=" + deviceName +
                '}';
    }
}
