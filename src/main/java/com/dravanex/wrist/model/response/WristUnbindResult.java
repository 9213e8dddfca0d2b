package com.dravanex.wrist.model.response;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Result of an unbind.
 */
public class WristUnbindResult implements Parcelable {
    private boolean unbindSuccess;

    public WristUnbindResult() {
    }

    protected WristUnbindResult(Parcel in) {
        unbindSuccess = in.readByte() != 0;
    }

    public static final Creator<WristUnbindResult> CREATOR = new Creator<WristUnbindResult>() {
        @Override
        public WristUnbindResult createFromParcel(Parcel in) {
            return new WristUnbindResult(in);
        }

        @Override
        public WristUnbindResult[] newArray(int size) {
            return new WristUnbindResult[size];
        }
    };

    public boolean isUnbindSuccess() {
        return unbindSuccess;
    }

    public void setUnbindSuccess(boolean unbindSuccess) {
        this.unbindSuccess = unbindSuccess;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeByte((byte) (unbindSuccess ? 1 : 0));
    }

    @Override
    public String toString() {
        return "WristUnbindResult{" +
                "unbindSuccess=" + unbindSuccess +
                '}';
    }
}
