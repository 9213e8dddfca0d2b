/*
 * Carries the unbind_user_ids string list and moves it through a Parcel as a string list.
 */
package com.yolanda.health.qingniuplus.device.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class OnUnbindScaleUserBean implements Parcelable {

    @SerializedName("unbind_user_ids")
    private List<String> unbindUserIds;

    public List<String> getUnbindUserIds() {
        return unbindUserIds;
    }

    public void setUnbindUserIds(List<String> unbindUserIds) {
        this.unbindUserIds = unbindUserIds;
    }

    public OnUnbindScaleUserBean() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeStringList writes the count and then each string; a null list is written as -1.
        dest.writeStringList(this.unbindUserIds);
    }

    protected OnUnbindScaleUserBean(Parcel in) {
        // createStringArrayList returns a new ArrayList, or null when the stored count is -1, so a
        // null list stays null after a round trip.
        this.unbindUserIds = in.createStringArrayList();
    }

    public static final Creator<OnUnbindScaleUserBean> CREATOR = new Creator<OnUnbindScaleUserBean>() {
        @Override
        public OnUnbindScaleUserBean createFromParcel(Parcel source) {
            return new OnUnbindScaleUserBean(source);
        }

        @Override
        public OnUnbindScaleUserBean[] newArray(int size) {
            return new OnUnbindScaleUserBean[size];
        }
    };
}
