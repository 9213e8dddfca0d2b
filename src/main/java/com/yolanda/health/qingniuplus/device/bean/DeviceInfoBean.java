/*
 * Bundles a device's binding record, its device description and optional firmware bytes into one
 * Parcelable so they travel together. writeToParcel writes the two beans and then the byte array.
 * The Parcel constructor reads them back in that order, using each bean's class loader. The two
 * category checks read productCategory from the device description and return false when no
 * description is set.
 */
package com.yolanda.health.qingniuplus.device.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 设备信息
 */
public class DeviceInfoBean implements Parcelable {

    protected BindsBean bindsBean;
    protected DevicesBean devicesBean;

    /**
     * Starts null; writeByteArray and createByteArray carry a null array through the Parcel as
     * null, and setFirmwareData stores the caller's array reference as it is.
     */
    private byte[] firmwareData = null;

    public BindsBean getBindsBean() {
        return bindsBean;
    }

    public DevicesBean getDevicesBean() {
        return devicesBean;
    }

    public byte[] getFirmwareData() { return firmwareData; }

    /**
     * True only when devicesBean is set and its productCategory equals 25; a null devicesBean
     * gives false instead of throwing.
     */
    public boolean isVaEightElectrodes(){
        return devicesBean != null && devicesBean.productCategory == 25;
    }

    /**
     * Same check against category 14; the null test comes first, so productCategory is never read
     * from a missing bean.
     */
    public boolean isWspEightElectrodes(){
        return devicesBean != null && devicesBean.productCategory == 14;
    }

    public void setBindsBean(BindsBean bindsBean) {
        this.bindsBean = bindsBean;
    }

    public void setDevicesBean(DevicesBean devicesBean) {
        this.devicesBean = devicesBean;
    }

    public void setFirmwareData(byte[] firmware) {
        this.firmwareData = firmware;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(this.bindsBean, flags);
        dest.writeParcelable(this.devicesBean, flags);
        dest.writeByteArray(this.firmwareData);
    }

    public DeviceInfoBean() {
    }

    /**
     * Reads in write order, first bindsBean, then devicesBean, then the byte array; either bean
     * comes back null if it was null when written.
     */
    protected DeviceInfoBean(Parcel in) {
        this.bindsBean = in.readParcelable(BindsBean.class.getClassLoader());
        this.devicesBean = in.readParcelable(DevicesBean.class.getClassLoader());
        this.firmwareData = in.createByteArray();
    }

    public static final Parcelable.Creator<DeviceInfoBean> CREATOR = new Parcelable.Creator<DeviceInfoBean>() {
        @Override
        public DeviceInfoBean createFromParcel(Parcel source) {
            return new DeviceInfoBean(source);
        }

        @Override
        public DeviceInfoBean[] newArray(int size) {
            return new DeviceInfoBean[size];
        }
    };
}
