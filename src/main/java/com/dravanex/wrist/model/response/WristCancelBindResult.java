package com.dravanex.wrist.model.response;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Result of cancelling a bind.
 */
public class WristCancelBindResult implements Parcelable {
    private boolean cancleBindSuccess;

    public WristCancelBindResult() {
    }

    protected WristCancelBindResult(Parcel in) {
        cancleBindSuccess = in.readByte() != 0;
    }

    public static final Creator<WristCancelBindResult> CREATOR = new Creator<WristCancelBindResult>() {
        @Override
        public WristCancelBindResult createFromParcel(Parcel in) {
            return new WristCancelBindResult(in);
        }

        @Override
        public WristCancelBindResult[] newArray(int size) {
            return new WristCancelBindResult[size];
        }
    };

    public boolean isCancleBindSuccess() {
        return cancleBindSuccess;
    }

    public void setCancleBindSuccess(boolean cancleBindSuccess) {
        this.cancleBindSuccess = cancleBindSuccess;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeByte((byte) (cancleBindSuccess ? 1 : 0));
    }

    @Override
    public String toString() {
        return "WristCancelBindResult{" +
                "cancleBindSuccess=" + cancleBindSuccess +
                '}';
    }
}
