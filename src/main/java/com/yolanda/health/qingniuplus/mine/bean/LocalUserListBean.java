/*
 * Pairs one user's profile with one scale measurement so both can be passed together through an
 * Android Parcel. Each part is written with writeParcelable and read back with readParcelable
 * using its own class's loader, in a fixed order: user first, measurement second.
 */
package com.yolanda.health.qingniuplus.mine.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.yolanda.health.qingniuplus.measure.bean.ScaleMeasuredDataBean;
import com.yolanda.health.qingniuplus.user.bean.UserInfoBean;

public class LocalUserListBean implements Parcelable {

    /**
     * Either field may be null; Parcel writes a null marker for it and reads it back as null.
     */
    private UserInfoBean mUserInfoBean;
    private ScaleMeasuredDataBean mMeasuredDataBean;

    public LocalUserListBean() {

    }

    public ScaleMeasuredDataBean getMeasuredDataBean() {
        return mMeasuredDataBean;
    }

    public UserInfoBean getUserInfoBean() {
        return mUserInfoBean;
    }

    public void setMeasuredDataBean(ScaleMeasuredDataBean mMeasuredDataBean) {
        this.mMeasuredDataBean = mMeasuredDataBean;
    }

    public void setUserInfoBean(UserInfoBean mUserInfoBean) {
        this.mUserInfoBean = mUserInfoBean;
    }

    @Override
    public String toString() {
        return "LocalUserListBean{" +
                "mUserInfoBean=" + mUserInfoBean +
                ", mMeasuredDataBean=" + mMeasuredDataBean +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(this.mUserInfoBean, flags);
        dest.writeParcelable(this.mMeasuredDataBean, flags);
    }

    protected LocalUserListBean(Parcel in) {
        // Class loaders come from each bean's own class so that the nested Parcelable types can be
        // found. Reading in a different order from writeToParcel would hand the user bytes to the
        // measurement reader.
        this.mUserInfoBean = in.readParcelable(UserInfoBean.class.getClassLoader());
        this.mMeasuredDataBean = in.readParcelable(ScaleMeasuredDataBean.class.getClassLoader());
    }

    public static final Creator<LocalUserListBean> CREATOR = new Creator<LocalUserListBean>() {
        @Override
        public LocalUserListBean createFromParcel(Parcel source) {
            return new LocalUserListBean(source);
        }

        @Override
        public LocalUserListBean[] newArray(int size) {
            return new LocalUserListBean[size];
        }
    };
}
