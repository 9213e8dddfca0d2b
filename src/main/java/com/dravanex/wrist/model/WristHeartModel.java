/*
 * Holds whether heart rate is measured automatically and at what interval, passes both through a
 * Parcel, and builds a two-byte mode command from them; setters return this so calls can be
 * chained.
 */
package com.dravanex.wrist.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class WristHeartModel implements Parcelable {

    // 是否自动模式
    private boolean isAuto;

    // 自动模式下时间间隔(分钟)
    private int heartInterval = 6;

    public boolean isAuto() {
        return isAuto;
    }

    public WristHeartModel setAuto(boolean auto) {
        isAuto = auto;
        return this;
    }

    public int getHeartInterval() {
        return heartInterval;
    }

    public WristHeartModel setHeartInterval(int heartInterval) {
        this.heartInterval = heartInterval;
        return this;
    }

    public WristHeartModel() {

    }

    /**
     * 获取心率检测模式设置指令
     */
    public ArrayList<Byte> getHeartModelCmd() {
        ArrayList<Byte> heartModelCmd = new ArrayList<>();
        // Auto mode sends 0x88 and manual sends 0xAA; the next byte is the interval, cut to its
        // low eight bits.
        byte heartMode = isAuto ? (byte) 0x88 : (byte) 0xAA;
        heartModelCmd.add(heartMode);
        heartModelCmd.add((byte) heartInterval);
        return heartModelCmd;
    }

    protected WristHeartModel(Parcel in) {
        // The boolean travels as a byte where any nonzero value is true, read in the same order
        // writeToParcel writes it.
        isAuto = in.readByte() != 0;
        heartInterval = in.readInt();
    }

    public static final Creator<WristHeartModel> CREATOR = new Creator<WristHeartModel>() {
        @Override
        public WristHeartModel createFromParcel(Parcel in) {
            return new WristHeartModel(in);
        }

        @Override
        public WristHeartModel[] newArray(int size) {
            return new WristHeartModel[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeByte((byte) (isAuto ? 1 : 0));
        dest.writeInt(heartInterval);
    }
}
