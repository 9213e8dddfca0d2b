package com.dravanex.wrist.model.response;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Bind state: 100 bound, 101 bound to this user, 102 waiting for a long press, 103 bound to another user, 104/105 failed.
 */
public class WristBindStatusData implements Parcelable {
    private int bindStatus;

    public WristBindStatusData() {
    }

    protected WristBindStatusData(Parcel in) {
        bindStatus = in.readInt();
    }

    public static final Creator<WristBindStatusData> CREATOR = new Creator<WristBindStatusData>() {
        @Override
        public WristBindStatusData createFromParcel(Parcel in) {
            return new WristBindStatusData(in);
        }

        @Override
        public WristBindStatusData[] newArray(int size) {
            return new WristBindStatusData[size];
        }
    };

    public int getBindStatus() {
        return bindStatus;
    }

    public void setBindStatus(int bindStatus) {
        this.bindStatus = bindStatus;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(bindStatus);
    }

    @Override
    public String toString() {
        return "WristBindStatusData{" +
                "bindStatus=" + bindStatus +
                '}';
    }
}
