/*
 * Holds one UserInfoBean that Gson fills from the "user" JSON key, parcelled the same way as the
 * member variant. The accessors keep the getMemberUser and setMemberUser names but read and write
 * this "user" field.
 */
package com.yolanda.health.qingniuplus.user.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class OnUserInfoBean implements Parcelable {

    @SerializedName("user")
    private UserInfoBean user;

    /**
     * Lets callers create an empty holder and fill it through setMemberUser.
     */
    public OnUserInfoBean() {
    }

    protected OnUserInfoBean(Parcel in) {
        user = in.readParcelable(UserInfoBean.class.getClassLoader());
    }

    public UserInfoBean getMemberUser() {
        return user;
    }

    public void setMemberUser(UserInfoBean user) {
        this.user = user;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Must stay the mirror of the Parcel constructor above, since the nested bean is the only
        // value written.
        dest.writeParcelable(user, flags);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<OnUserInfoBean> CREATOR = new Creator<OnUserInfoBean>() {
        @Override
        public OnUserInfoBean createFromParcel(Parcel in) {
            return new OnUserInfoBean(in);
        }

        @Override
        public OnUserInfoBean[] newArray(int size) {
            return new OnUserInfoBean[size];
        }
    };
}
