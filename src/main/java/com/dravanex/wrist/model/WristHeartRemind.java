/*
 * Holds an on/off switch and a heart-rate value for the heart-rate alert, passes them through a
 * Parcel, and turns them into a two-byte command whose layout the comments in getHeartRemindCmd
 * spell out. Setters return this for chaining.
 */
package com.dravanex.wrist.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class WristHeartRemind implements Parcelable {

    // 是否开启或关闭
    private boolean enable;

    // 心率提示值
    private int heartRateValue;

    public boolean isEnable() {
        return enable;
    }

    public WristHeartRemind setEnable(boolean enable) {
        this.enable = enable;
        return this;
    }

    public int getHeartRateValue() {
        return heartRateValue;
    }

    public WristHeartRemind setHeartRateValue(int heartRateValue) {
        this.heartRateValue = heartRateValue;
        return this;
    }

    public WristHeartRemind() {

    }

    /**
     * Fields are read in the order writeToParcel writes them, enable as a byte where nonzero means
     * true.
     */
    protected WristHeartRemind(Parcel in) {
        enable = in.readByte() != 0;
        heartRateValue = in.readInt();
    }

    public static final Creator<WristHeartRemind> CREATOR = new Creator<WristHeartRemind>() {
        @Override
        public WristHeartRemind createFromParcel(Parcel in) {
            return new WristHeartRemind(in);
        }

        @Override
        public WristHeartRemind[] newArray(int size) {
            return new WristHeartRemind[size];
        }
    };

    public ArrayList<Byte> getHeartRemindCmd() {
        ArrayList<Byte> arrayList = new ArrayList<>();
        //服务目标设置-心率提示
        //数据内容
        //字节1 目标类型，必传0xAA关闭/0x88开启
        //字节2 心率提示值
        arrayList.add((byte) (enable ? 0x88 : 0xAA));
        // The cast keeps the low eight bits, so 150 is sent as 0x96 even though Java shows that
        // byte as negative.
        arrayList.add((byte) heartRateValue);
        return arrayList;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeByte((byte) (enable ? 1 : 0));
        dest.writeInt(heartRateValue);
    }
}
