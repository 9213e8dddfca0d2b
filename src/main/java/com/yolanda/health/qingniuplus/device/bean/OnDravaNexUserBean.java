/*
 * Holds an account lookup result: an int flag read against the three TYPE_ constants, plus account
 * name, code and avatar strings taken from snake_case JSON keys. setDravanexUserFlag stores any
 * int as given, so callers compare the value against the constants themselves. Parceling writes
 * the flag first and then the three strings, and the Parcel constructor reads them in that same
 * order.
 */
package com.yolanda.health.qingniuplus.device.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class OnDravaNexUserBean implements Parcelable {
    /**
     * With Gson, a response that lacks dravanex_user_flag leaves the int at 0, which is the same
     * value as TYPE_NO_DRAVANEX_USER.
     */
    public final static int TYPE_USER_NO_PHONE = -1;
    public final static int TYPE_NO_DRAVANEX_USER = 0;
    public final static int TYPE_DRAVANEX_USER = 1;
    /**
     * Holds one of the TYPE_ values as a raw int; for example, a JSON value of 1 matches
     * TYPE_DRAVANEX_USER.
     */
    @SerializedName("dravanex_user_flag")
    private int dravanexUserFlag;
    @SerializedName("account_name")
    private String accountName;
    @SerializedName("code")
    private String code;
    @SerializedName("avatar")
    private String avatar;

    public String getAccountName() {
        return accountName;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getCode() {
        return code;
    }

    public int getDravanexUserFlag() {
        return dravanexUserFlag;
    }

    public void setAccountName(String accountName) {
        this.accountName = accountName;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setDravanexUserFlag(int dravanexUserFlag) {
        this.dravanexUserFlag = dravanexUserFlag;
    }

    public OnDravaNexUserBean() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The int must go first here and be read first in the Parcel constructor, followed by
        // accountName, code and avatar in that order.
        dest.writeInt(this.dravanexUserFlag);
        dest.writeString(this.accountName);
        dest.writeString(this.code);
        dest.writeString(this.avatar);
    }

    /**
     * Reads the flag and then the three strings in write order; each null string comes back as
     * null.
     */
    protected OnDravaNexUserBean(Parcel in) {
        this.dravanexUserFlag = in.readInt();
        this.accountName = in.readString();
        this.code = in.readString();
        this.avatar = in.readString();
    }

    public static final Creator<OnDravaNexUserBean> CREATOR = new Creator<OnDravaNexUserBean>() {
        @Override
        public OnDravaNexUserBean createFromParcel(Parcel source) {
            return new OnDravaNexUserBean(source);
        }

        @Override
        public OnDravaNexUserBean[] newArray(int size) {
            return new OnDravaNexUserBean[size];
        }
    };
}
