/*
 * Reports the result of a sport-state command on the wristband: the sport type, the status code
 * and whether the operation succeeded. It is a Parcelable whose writeToParcel and Parcel
 * constructor must agree on the order: two ints, then one byte.
 */
package com.dravanex.wrist.model.response;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 手环运动状态
 */
public class WristSportStatusData implements Parcelable {
    /**
     * 运动类型
     */
    private int sportType;
    /**
     * 运动状态<br>
     * <p>
     * 开始(start,1)<br>
     * 暂停(pause,2)<br>
     * 继续(resume,3)<br>
     * 停止(stop, 4)<br>
     */
    private int sportStatus;
    /**
     * 是否操作成功
     */
    private boolean success;

    public WristSportStatusData() {
    }

    protected WristSportStatusData(Parcel in) {
        sportType = in.readInt();
        sportStatus = in.readInt();
        // success travels as a byte written as 1 or 0; on reading, any non-zero byte counts as
        // true.
        success = in.readByte() != 0;
    }

    public static final Creator<WristSportStatusData> CREATOR = new Creator<WristSportStatusData>() {
        @Override
        public WristSportStatusData createFromParcel(Parcel in) {
            return new WristSportStatusData(in);
        }

        @Override
        public WristSportStatusData[] newArray(int size) {
            return new WristSportStatusData[size];
        }
    };

    public int getSportStatus() {
        return sportStatus;
    }

    public int getSportType() {
        return sportType;
    }

    public boolean isSuccess() {
        return success;
    }

    /**
     * The status code is stored as given, with no check against the 1 to 4 values listed on the
     * field.
     */
    public WristSportStatusData setSportStatus(int sportStatus) {
        this.sportStatus = sportStatus;
        return this;
    }

    public WristSportStatusData setSportType(int sportType) {
        this.sportType = sportType;
        return this;
    }

    public WristSportStatusData setSuccess(boolean success) {
        this.success = success;
        return this;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(sportType);
        dest.writeInt(sportStatus);
        dest.writeByte((byte) (success ? 1 : 0));
    }
}
