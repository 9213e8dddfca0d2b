/*
 * Wraps the list of sport-heart ids read from the sport_heart_ids key, so the list can be filled
 * by Gson and also passed through an Android Parcel. writeToParcel and the Parcel constructor must
 * use the same string-list encoding.
 */
package com.yolanda.health.qingniuplus.measure.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class OnCreateSportHeartBean implements Parcelable {
    @SerializedName("sport_heart_ids")
    private List<String> sportHeartIds;


    public List<String> getSportHeartIds() {
        return sportHeartIds;
    }

    public void setSportHeartIds(List<String> sportHeartIds) {
        this.sportHeartIds = sportHeartIds;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeStringList writes the list's size before its entries, and a null list is written as
        // a marker that the reader recognises.
        dest.writeStringList(this.sportHeartIds);
    }

    public OnCreateSportHeartBean() {
    }

    protected OnCreateSportHeartBean(Parcel in) {
        // createStringArrayList reads what writeStringList wrote and returns null for a null list,
        // so null survives the round trip.
        this.sportHeartIds = in.createStringArrayList();
    }

    public static final Parcelable.Creator<OnCreateSportHeartBean> CREATOR = new Parcelable.Creator<OnCreateSportHeartBean>() {
        @Override
        public OnCreateSportHeartBean createFromParcel(Parcel source) {
            return new OnCreateSportHeartBean(source);
        }

        @Override
        public OnCreateSportHeartBean[] newArray(int size) {
            return new OnCreateSportHeartBean[size];
        }
    };
}
