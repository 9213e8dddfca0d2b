/*
 * Gson maps one JSON response into the current user, a list of member users and a list of babies.
 * The class is also Parcelable so the parsed result can pass between Android components. The
 * Parcel constructor reads in exactly the order writeToParcel writes: currentUser, then
 * memberUsers, then babies. Reordering one side without the other corrupts unparcelling.
 * UserInfoBean and BabyUserInfoBean must each be Parcelable and expose a CREATOR for this to work.
 */
package com.yolanda.health.qingniuplus.mine.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.yolanda.health.qingniuplus.user.bean.BabyUserInfoBean;
import com.yolanda.health.qingniuplus.user.bean.UserInfoBean;

import java.util.List;

public class OnUserInfoListBean  implements Parcelable {

    @SerializedName("current_user")
    private UserInfoBean currentUser;

    @SerializedName("member_users")
    private List<UserInfoBean> memberUsers;

    @SerializedName("babies")
    private List<BabyUserInfoBean> babies;

    /**
     * Public no-argument constructor for building an instance in code. The protected one is kept
     * for Parcel restoration.
     */
    public OnUserInfoListBean() {
    }

    protected OnUserInfoListBean(Parcel in) {
        // writeParcelable stores the class name, and readParcelable needs a class loader that can
        // resolve it. Passing UserInfoBean's own loader meets that need.
        currentUser = in.readParcelable(UserInfoBean.class.getClassLoader());
        // createTypedArrayList returns null when writeTypedList was given null, so a null list
        // stays null through a round trip. Otherwise it builds a fresh ArrayList from each
        // element's CREATOR.
        memberUsers = in.createTypedArrayList(UserInfoBean.CREATOR);
        babies = in.createTypedArrayList(BabyUserInfoBean.CREATOR);
    }

    public static final Creator<OnUserInfoListBean> CREATOR = new Creator<OnUserInfoListBean>() {
        @Override
        public OnUserInfoListBean createFromParcel(Parcel in) {
            return new OnUserInfoListBean(in);
        }

        @Override
        public OnUserInfoListBean[] newArray(int size) {
            return new OnUserInfoListBean[size];
        }
    };

    public UserInfoBean getCurrentUser() {
        return currentUser;
    }

    public List<UserInfoBean> getMemberUsers() {
        return memberUsers;
    }

    public List<BabyUserInfoBean> getBabies() {
        return babies;
    }

    public void setBabies(List<BabyUserInfoBean> babies) {
        this.babies = babies;
    }

    public void setCurrentUser(UserInfoBean currentUser) {
        this.currentUser = currentUser;
    }

    public void setMemberUsers(List<UserInfoBean> memberUsers) {
        this.memberUsers = memberUsers;
    }

    @Override
    public String toString() {
        return "{\"OnUserInfoListBean\": {" +
                "\"currentUser\":" + currentUser +
                ", \"memberUsers\":" + memberUsers +
                ", \"babies\":" + babies +
                "}}";
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Stores a null marker when currentUser is null, so readParcelable returns null for it.
        dest.writeParcelable(currentUser, flags);
        // writeTypedList writes the size, then each element through that element's own
        // writeToParcel.
        dest.writeTypedList(memberUsers);
        dest.writeTypedList(babies);
    }
}
