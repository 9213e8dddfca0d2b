/*
 * Pairs one user's profile with one scale measurement so both can travel together through an
 * Android Parcel, for example inside an Intent or Bundle. Fields are filled through setters after
 * the no-arg constructor and rebuilt through CREATOR.
 */
package com.yolanda.health.qingniuplus.measure.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.yolanda.health.qingniuplus.user.bean.UserInfoBean;

public class AllocationDataBean implements Parcelable {

    private UserInfoBean mUserInfoBean;
    private ScaleMeasuredDataBean mDataBean;

    public AllocationDataBean() {
    }

    public ScaleMeasuredDataBean getDataBean() {
        return mDataBean;
    }

    public UserInfoBean getUserInfoBean() {
        return mUserInfoBean;
    }

    public void setDataBean(ScaleMeasuredDataBean dataBean) {
        mDataBean = dataBean;
    }

    public void setUserInfoBean(UserInfoBean userInfoBean) {
        mUserInfoBean = userInfoBean;
    }


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The user is written first, then the data, and the Parcel constructor must read them in
        // this same order. A null field is written as null and read back as null.
        dest.writeParcelable(this.mUserInfoBean, flags);
        dest.writeParcelable(this.mDataBean, flags);
    }

    protected AllocationDataBean(Parcel in) {
        // Each read passes the class loader of the expected type so that the nested object's own
        // CREATOR can be found.
        this.mUserInfoBean = in.readParcelable(UserInfoBean.class.getClassLoader());
        this.mDataBean = in.readParcelable(ScaleMeasuredDataBean.class.getClassLoader());
    }

    public static final Parcelable.Creator<AllocationDataBean> CREATOR = new Parcelable.Creator<AllocationDataBean>() {
        @Override
        public AllocationDataBean createFromParcel(Parcel source) {
            return new AllocationDataBean(source);
        }

        @Override
        public AllocationDataBean[] newArray(int size) {
            return new AllocationDataBean[size];
        }
    };
}
