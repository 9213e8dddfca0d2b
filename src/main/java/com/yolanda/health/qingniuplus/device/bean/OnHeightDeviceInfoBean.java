/*
 * Wraps a single HeightModelBean taken from the height_model JSON key and passes it through a
 * Parcel as a nested Parcelable.
 */
package com.yolanda.health.qingniuplus.device.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class OnHeightDeviceInfoBean implements Parcelable {

    @SerializedName("height_model")
    private HeightModelBean heightModel;

    public HeightModelBean getHeightModel() {
        return heightModel;
    }

    public void setHeightModel(HeightModelBean heightModel) {
        this.heightModel = heightModel;
    }

    public OnHeightDeviceInfoBean() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeParcelable stores the nested object's class name ahead of its contents, and a null
        // heightModel is written as a null entry.
        dest.writeParcelable(this.heightModel, flags);
    }

    protected OnHeightDeviceInfoBean(Parcel in) {
        // The HeightModelBean class loader lets the framework find that class from the stored
        // name; a null entry reads back as null.
        this.heightModel = in.readParcelable(HeightModelBean.class.getClassLoader());
    }

    public static final Creator<OnHeightDeviceInfoBean> CREATOR = new Creator<OnHeightDeviceInfoBean>() {
        @Override
        public OnHeightDeviceInfoBean createFromParcel(Parcel source) {
            return new OnHeightDeviceInfoBean(source);
        }

        @Override
        public OnHeightDeviceInfoBean[] newArray(int size) {
            return new OnHeightDeviceInfoBean[size];
        }
    };
}
