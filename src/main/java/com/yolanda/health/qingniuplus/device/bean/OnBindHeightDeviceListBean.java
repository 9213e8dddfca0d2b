/*
 * Bundles two lists from a Gson response, the bound height meters under height_meters and the
 * height models under height_models, and sends both through a Parcel. Each list is written with
 * writeTypedList and rebuilt with its element type's CREATOR, so both element classes must be
 * Parcelable with a public CREATOR.
 */
package com.yolanda.health.qingniuplus.device.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * 身高仪
 */
public class OnBindHeightDeviceListBean implements Parcelable {

    @SerializedName("height_meters")
    private List<OnBindHeightDeviceBean> bindHeightDeviceBeans;

    public List<HeightModelBean> getHeightDeviceInfoBeans() {
        return heightDeviceInfoBeans;
    }

    /**
     * Declared after its getter; declaration order does not affect Gson, which matches this field
     * by the height_models key.
     */
    @SerializedName("height_models")
    private List<HeightModelBean> heightDeviceInfoBeans;


    public List<OnBindHeightDeviceBean> getBindHeightDeviceBeans() {
        return bindHeightDeviceBeans;
    }

    public void setBindHeightDeviceBeans(List<OnBindHeightDeviceBean> bindHeightDeviceBeans) {
        this.bindHeightDeviceBeans = bindHeightDeviceBeans;
    }

    public void setHeightDeviceInfoBeans(List<HeightModelBean> heightDeviceInfoBeans) {
        this.heightDeviceInfoBeans = heightDeviceInfoBeans;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeTypedList stores no class names, only a count and then each element's own data.
        // Reads must therefore use the matching CREATOR in the same order: bound meters first,
        // models second. A null list is written as a count of -1.
        dest.writeTypedList(this.bindHeightDeviceBeans);
        dest.writeTypedList(this.heightDeviceInfoBeans);
    }

    public OnBindHeightDeviceListBean() {
    }

    protected OnBindHeightDeviceListBean(Parcel in) {
        // createTypedArrayList returns null when the stored count is -1, so a null list is still
        // null after the round trip.
        this.bindHeightDeviceBeans = in.createTypedArrayList(OnBindHeightDeviceBean.CREATOR);
        this.heightDeviceInfoBeans = in.createTypedArrayList(HeightModelBean.CREATOR);
    }

    public static final Parcelable.Creator<OnBindHeightDeviceListBean> CREATOR = new Parcelable.Creator<OnBindHeightDeviceListBean>() {
        @Override
        public OnBindHeightDeviceListBean createFromParcel(Parcel source) {
            return new OnBindHeightDeviceListBean(source);
        }

        @Override
        public OnBindHeightDeviceListBean[] newArray(int size) {
            return new OnBindHeightDeviceListBean[size];
        }
    };
}
