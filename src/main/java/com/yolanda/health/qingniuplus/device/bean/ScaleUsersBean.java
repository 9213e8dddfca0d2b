/*
 * Describes one entry that Gson fills from JSON keys such as user_id, nick_name and
 * primary_user_flag, and that travels between Android components as a Parcelable. Getters and
 * setters give plain field access, and toString prints every field. writeToParcel, together with
 * the Parcel constructor behind CREATOR, carries all seven fields across a Parcel in one fixed
 * order.
 */
package com.yolanda.health.qingniuplus.device.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class ScaleUsersBean implements Parcelable {

    @SerializedName("user_id")
    private String userId;

    @SerializedName("avatar")
    private String avatar;

    @SerializedName("nick_name")
    private String nickName;

    /**
     * Kept as a raw int; this class attaches no meaning to its values, and a missing key leaves 0.
     */
    @SerializedName("gender")
    private int gender;

    /**
     * Gson maps this JSON number straight to an int rather than a boolean, so the meaning of each
     * value is settled by whatever code reads it.
     */
    @SerializedName("primary_user_flag")
    private int primaryUserFlag;

    @SerializedName("primary_user_nick_name")
    private String primaryUserNickName;

    /**
     * A long, so numeric values beyond int range from the JSON still fit. An absent key leaves 0.
     */
    @SerializedName("created_at")
    private long createdAt;

    public String getAvatar() {
        return avatar;
    }

    public long getCreatedAt() {
        return createdAt;
    }

    public int getGender() {
        return gender;
    }

    public String getNickName() {
        return nickName;
    }

    public int getPrimaryUserFlag() {
        return primaryUserFlag;
    }

    public String getPrimaryUserNickName() {
        return primaryUserNickName;
    }

    public String getUserId() {
        return userId;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setCreatedAt(long createdAt) {
        this.createdAt = createdAt;
    }

    public void setGender(int gender) {
        this.gender = gender;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public void setPrimaryUserFlag(int primaryUserFlag) {
        this.primaryUserFlag = primaryUserFlag;
    }

    public void setPrimaryUserNickName(String primaryUserNickName) {
        this.primaryUserNickName = primaryUserNickName;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    @Override
    public String toString() {
        return "ScaleUsersBean{" +
                "userId='" + userId + '\'' +
                ", avatar='" + avatar + '\'' +
                ", nickName='" + nickName + '\'' +
                ", gender=" + gender +
                ", primaryUserFlag=" + primaryUserFlag +
                ", primaryUserNickName='" + primaryUserNickName + '\'' +
                ", createdAt=" + createdAt +
                '}';
    }

    /**
     * The public no-argument constructor serves Gson and plain callers; unparcelling goes through
     * the protected Parcel constructor instead.
     */
    public ScaleUsersBean() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order is userId, avatar, nickName, gender, primaryUserFlag, primaryUserNickName,
        // createdAt. The Parcel constructor mirrors it exactly, because a Parcel is read by
        // position.
        dest.writeString(this.userId);
        dest.writeString(this.avatar);
        dest.writeString(this.nickName);
        dest.writeInt(this.gender);
        dest.writeInt(this.primaryUserFlag);
        dest.writeString(this.primaryUserNickName);
        dest.writeLong(this.createdAt);
    }

    /**
     * Reads the seven values back in the order writeToParcel wrote them; strings written as null
     * come back as null.
     */
    protected ScaleUsersBean(Parcel in) {
        this.userId = in.readString();
        this.avatar = in.readString();
        this.nickName = in.readString();
        this.gender = in.readInt();
        this.primaryUserFlag = in.readInt();
        this.primaryUserNickName = in.readString();
        this.createdAt = in.readLong();
    }

    /**
     * The framework finds this through its exact field name when it unparcels a ScaleUsersBean.
     */
    public static final Parcelable.Creator<ScaleUsersBean> CREATOR = new Parcelable.Creator<ScaleUsersBean>() {
        @Override
        public ScaleUsersBean createFromParcel(Parcel source) {
            return new ScaleUsersBean(source);
        }

        @Override
        public ScaleUsersBean[] newArray(int size) {
            return new ScaleUsersBean[size];
        }
    };
}
