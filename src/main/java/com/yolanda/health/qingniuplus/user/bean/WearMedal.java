/*
 * Holds a worn medal's ID, name and active icon URL, mapped by Gson from snake_case keys and
 * passed between components as a Parcelable. The three strings go through the parcel in one fixed
 * order: ID, name, icon URL. writeToParcel, the Parcel constructor and readFromParcel all follow
 * that order, so any new field must be added at the same position in all three.
 */
package com.yolanda.health.qingniuplus.user.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/****
 * 佩戴勋章
 */
public class WearMedal implements Parcelable {

    /**
     * Allows building an instance and filling it through the setters.
     */
    public WearMedal() {
    }

    /* 勋章id*/
    @SerializedName("user_medal_id")
    private String userMedalId;

    /* 勋章名称*/
    @SerializedName("medal_name")
    private String medalName;

    /**
     * 获得勋章后的图标地址
     */
    @SerializedName("active_icon_url")
    private String activeIconUrl;

    public String getActiveIconUrl() {
        return activeIconUrl;
    }

    public String getMedalName() {
        return medalName;
    }

    public String getUserMedalId() {
        return userMedalId;
    }

    /**
     * Overwrites this instance's fields in place, reading in the same order writeToParcel wrote
     * them.
     */
    public void readFromParcel(Parcel source) {
        userMedalId = source.readString();
        medalName = source.readString();
        activeIconUrl = source.readString();
    }

    public void setActiveIconUrl(String activeIconUrl) {
        this.activeIconUrl = activeIconUrl;
    }

    public void setMedalName(String medalName) {
        this.medalName = medalName;
    }

    public void setUserMedalId(String userMedalId) {
        this.userMedalId = userMedalId;
    }

    @Override
    public String toString() {
        // Builds JSON-like text by plain concatenation, so a null field shows up as the word null
        // inside quotes, for example "medalName": "null".
        return "{\"WearMedal\": {\"userMedalId\": \"" + userMedalId + "\", \"medalName\": \"" + medalName + "\", \"activeIconUrl\": \"" + activeIconUrl + "\"}}";
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.userMedalId);
        dest.writeString(this.medalName);
        dest.writeString(this.activeIconUrl);
    }

    protected WearMedal(Parcel in) {
        this.userMedalId = in.readString();
        this.medalName = in.readString();
        this.activeIconUrl = in.readString();
    }

    public static final Creator<WearMedal> CREATOR = new Creator<WearMedal>() {
        @Override
        public WearMedal createFromParcel(Parcel source) {
            return new WearMedal(source);
        }

        @Override
        public WearMedal[] newArray(int size) {
            return new WearMedal[size];
        }
    };
}
