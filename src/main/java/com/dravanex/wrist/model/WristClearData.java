package com.dravanex.wrist.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * What the band clears on a reset.
 */
public class WristClearData implements Parcelable {
    // 清除设置
    private boolean clearSetting;
    // 清除健康数据
    private boolean clearHealthData;

    public WristClearData() {
    }

    protected WristClearData(Parcel in) {
        clearSetting = in.readByte() != 0;
        clearHealthData = in.readByte() != 0;
    }

    public static final Creator<WristClearData> CREATOR = new Creator<WristClearData>() {
        @Override
        public WristClearData createFromParcel(Parcel in) {
            return new WristClearData(in);
        }

        @Override
        public WristClearData[] newArray(int size) {
            return new WristClearData[size];
        }
    };

    public boolean isClearSetting() {
        return clearSetting;
    }

    public void setClearSetting(boolean clearSetting) {
        this.clearSetting = clearSetting;
    }

    public boolean isClearHealthData() {
        return clearHealthData;
    }

    public void setClearHealthData(boolean clearHealthData) {
        this.clearHealthData = clearHealthData;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeByte((byte) (clearSetting ? 1 : 0));
        dest.writeByte((byte) (clearHealthData ? 1 : 0));
    }

    @Override
    public String toString() {
        return "WristClearData{" +
                "clearSetting=" + clearSetting +
                ", clearHealthData=" + clearHealthData +
                '}';
    }
}
