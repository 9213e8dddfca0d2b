/*
 * Pairs a bound-device record with a model record and carries both through an Android Parcel.
 * writeToParcel writes the two objects in a fixed order, and the protected Parcel constructor
 * reads them back in that same order, each with its own class's loader. CREATOR calls that
 * constructor.
 */
package com.yolanda.health.qingniuplus.device.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * @Description 身高仪绑定设备列表
 */
public class BindHeightDeviceListBean implements Parcelable {
    private OnBindHeightDeviceBean bindHeightDeviceBean;
    private HeightModelBean heightDeviceInfoBean;

    public BindHeightDeviceListBean() {
    }

    public OnBindHeightDeviceBean getBindHeightDeviceBean() {
        return bindHeightDeviceBean;
    }

    public HeightModelBean getHeightDeviceInfoBean() {
        return heightDeviceInfoBean;
    }

    public void setBindHeightDeviceBean(OnBindHeightDeviceBean bindHeightDeviceBean) {
        this.bindHeightDeviceBean = bindHeightDeviceBean;
    }

    public void setHeightDeviceInfoBean(HeightModelBean heightDeviceInfoBean) {
        this.heightDeviceInfoBean = heightDeviceInfoBean;
    }

    @Override
    public int describeContents() {
        // Returns 0 because no file descriptors are written.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This order must match the reads in the Parcel constructor, or each field would receive
        // the other's data.
        dest.writeParcelable(this.bindHeightDeviceBean, flags);
        dest.writeParcelable(this.heightDeviceInfoBean, flags);
    }

    protected BindHeightDeviceListBean(Parcel in) {
        // Either field may come back null, since writeParcelable records a null value and
        // readParcelable returns null for it.
        this.bindHeightDeviceBean = in.readParcelable(OnBindHeightDeviceBean.class.getClassLoader());
        this.heightDeviceInfoBean = in.readParcelable(HeightModelBean.class.getClassLoader());
    }

    public static final Parcelable.Creator<BindHeightDeviceListBean> CREATOR = new Parcelable.Creator<BindHeightDeviceListBean>() {
        @Override
        public BindHeightDeviceListBean createFromParcel(Parcel source) {
            return new BindHeightDeviceListBean(source);
        }

        @Override
        public BindHeightDeviceListBean[] newArray(int size) {
            // Returns an array of nulls sized for the caller to fill.
            return new BindHeightDeviceListBean[size];
        }
    };
}
