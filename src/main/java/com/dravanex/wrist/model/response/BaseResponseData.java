package com.dravanex.wrist.model.response;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A reply of the band that carries only its type (the command code it answers).
 */
public class BaseResponseData implements Parcelable {
    private int type;

    public BaseResponseData() {
    }

    protected BaseResponseData(Parcel in) {
        type = in.readInt();
    }

    public static final Creator<BaseResponseData> CREATOR = new Creator<BaseResponseData>() {
        @Override
        public BaseResponseData createFromParcel(Parcel in) {
            return new BaseResponseData(in);
        }

        @Override
        public BaseResponseData[] newArray(int size) {
            return new BaseResponseData[size];
        }
    };

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(type);
    }

    @Override
    public String toString() {
        return "BaseResponseData{" +
                "type=" + type +
                '}';
    }
}
