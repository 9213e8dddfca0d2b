/*
 * Bundles the adult user and the baby profile, either of which may be null, into one Parcelable so
 * the current user can be carried between screens when switching users.
 */
package com.yolanda.health.qingniuplus.user.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 *  功能：携带当前用户信息，切换用户功能使用<br>
 */
public class UserSimpleInfoBean implements Parcelable {
    private UserInfoBean mUserInfoBean;
    private BabyUserInfoBean mBabyUserInfoBean;

    public UserSimpleInfoBean() {
    }

    public BabyUserInfoBean getBabyUserInfoBean() {
        return mBabyUserInfoBean;
    }

    public UserInfoBean getUserInfoBean() {
        return mUserInfoBean;
    }

    public void setBabyUserInfoBean(BabyUserInfoBean babyUserInfoBean) {
        mBabyUserInfoBean = babyUserInfoBean;
    }

    public void setUserInfoBean(UserInfoBean userInfoBean) {
        mUserInfoBean = userInfoBean;
    }

    @Override
    public String toString() {
        return "UserSimpleInfoBean{" +
                "mUserInfoBean=" + mUserInfoBean +
                ", mBabyUserInfoBean=" + mBabyUserInfoBean +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeParcelable records each object's class name before its data and writes a null
        // marker for a null field, so either member may be absent. The Parcel constructor must
        // read them in the same order: user first, then baby.
        dest.writeParcelable(this.mUserInfoBean, flags);
        dest.writeParcelable(this.mBabyUserInfoBean, flags);
    }

    protected UserSimpleInfoBean(Parcel in) {
        // Each read passes the class loader of the expected class, so the framework can resolve
        // the class name that writeParcelable stored; a null marker comes back as null.
        this.mUserInfoBean = in.readParcelable(UserInfoBean.class.getClassLoader());
        this.mBabyUserInfoBean = in.readParcelable(BabyUserInfoBean.class.getClassLoader());
    }

    public static final Creator<UserSimpleInfoBean> CREATOR = new Creator<UserSimpleInfoBean>() {
        @Override
        public UserSimpleInfoBean createFromParcel(Parcel source) {
            return new UserSimpleInfoBean(source);
        }

        @Override
        public UserSimpleInfoBean[] newArray(int size) {
            return new UserSimpleInfoBean[size];
        }
    };
}
