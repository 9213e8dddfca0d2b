/*
 * Wraps one UserInfoBean that Gson fills from the "member_user" JSON key, and lets it pass between
 * Android components as a Parcelable. writeToParcel and the Parcel constructor handle that single
 * field in the same way, and CREATOR is what the Parcel runtime calls to rebuild instances.
 */
package com.yolanda.health.qingniuplus.user.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class OnMemberUserInfoBean implements Parcelable {

    @SerializedName("member_user")
    private UserInfoBean memberUser;

    public UserInfoBean getMemberUser() {
        return memberUser;
    }

    public void setMemberUser(UserInfoBean memberUser) {
        this.memberUser = memberUser;
    }

    protected OnMemberUserInfoBean(Parcel in) {
        // Uses UserInfoBean's class loader to rebuild the nested object; a null memberUser is
        // written as null and comes back as null.
        memberUser = in.readParcelable(UserInfoBean.class.getClassLoader());
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(memberUser, flags);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<OnMemberUserInfoBean> CREATOR = new Creator<OnMemberUserInfoBean>() {
        @Override
        public OnMemberUserInfoBean createFromParcel(Parcel in) {
            return new OnMemberUserInfoBean(in);
        }

        @Override
        public OnMemberUserInfoBean[] newArray(int size) {
            return new OnMemberUserInfoBean[size];
        }
    };
}
