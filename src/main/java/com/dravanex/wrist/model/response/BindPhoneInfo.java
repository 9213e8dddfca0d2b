package com.dravanex.wrist.model.response;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The phone id the band was last bound to, beside this phone's id.
 */
public class BindPhoneInfo extends BaseResponseData implements Parcelable {
    private String curBindId;
    private String lastBindId;

    public BindPhoneInfo() {
    }

    protected BindPhoneInfo(Parcel in) {
        super(in);
        curBindId = in.readString();
        lastBindId = in.readString();
    }

    public static final Creator<BindPhoneInfo> CREATOR = new Creator<BindPhoneInfo>() {
        @Override
        public BindPhoneInfo createFromParcel(Parcel in) {
            return new BindPhoneInfo(in);
        }

        @Override
        public BindPhoneInfo[] newArray(int size) {
            return new BindPhoneInfo[size];
        }
    };

    public String getCurBindId() {
        return curBindId;
    }

    public void setCurBindId(String curBindId) {
        this.curBindId = curBindId;
    }

    public String getLastBindId() {
        return lastBindId;
    }

    public void setLastBindId(String lastBindId) {
        this.lastBindId = lastBindId;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(curBindId);
        dest.writeString(lastBindId);
    }

    @Override
    public String toString() {
        return "BindPhoneInfo{" +
                "curBindId=" + curBindId +
                ", lastBindId=" + lastBindId +
                '}';
    }
}
