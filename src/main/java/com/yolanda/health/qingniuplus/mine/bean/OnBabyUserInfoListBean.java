/*
 * Holds a list of baby profiles that Gson fills from JSON under the "babies" key, and makes the
 * list Parcelable. The list is written with writeTypedList and rebuilt with createTypedArrayList
 * using BabyUserInfoBean's CREATOR. Because of this, the reader fixes the element type and no
 * class name is stored for each item.
 */
package com.yolanda.health.qingniuplus.mine.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.yolanda.health.qingniuplus.user.bean.BabyUserInfoBean;

import java.util.List;

/**
 * 用户列表
 */

public class OnBabyUserInfoListBean implements Parcelable {


    @SerializedName("babies")
    private List<BabyUserInfoBean> babies;

    public OnBabyUserInfoListBean() {
    }

    public List<BabyUserInfoBean> getBabies() {
        return babies;
    }

    public void setBabies(List<BabyUserInfoBean> babies) {
        this.babies = babies;
    }


    @Override
    public String toString() {
        return "OnBabyUserInfoListBean{" +
                "babies=" + babies +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // A null list is written as a -1 length marker, and createTypedArrayList turns that marker
        // back into null, not into an empty list.
        dest.writeTypedList(this.babies);
    }

    protected OnBabyUserInfoListBean(Parcel in) {
        this.babies = in.createTypedArrayList(BabyUserInfoBean.CREATOR);
    }

    public static final Creator<OnBabyUserInfoListBean> CREATOR = new Creator<OnBabyUserInfoListBean>() {
        @Override
        public OnBabyUserInfoListBean createFromParcel(Parcel source) {
            return new OnBabyUserInfoListBean(source);
        }

        @Override
        public OnBabyUserInfoListBean[] newArray(int size) {
            return new OnBabyUserInfoListBean[size];
        }
    };
}
