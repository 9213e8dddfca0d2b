/*
 * Wraps a list of HotReloadingSetting records together with a last_release_at value and makes both
 * Parcelable. writeToParcel writes the int first and then the typed list. The Parcel constructor
 * and readFromParcel read them back in that same order.
 */
package com.yolanda.health.qingniuplus.system.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class OnH5HotFixBean implements Parcelable {

    private int last_release_at;
    private List<HotReloadingSetting> hot_reloading_settings;

    public OnH5HotFixBean() {
    }

    protected OnH5HotFixBean(Parcel in) {
        last_release_at = in.readInt();
        // Each element is rebuilt through HotReloadingSetting.CREATOR.
        hot_reloading_settings = in.createTypedArrayList(HotReloadingSetting.CREATOR);
    }

    public static final Creator<OnH5HotFixBean> CREATOR = new Creator<OnH5HotFixBean>() {
        @Override
        public OnH5HotFixBean createFromParcel(Parcel in) {
            return new OnH5HotFixBean(in);
        }

        @Override
        public OnH5HotFixBean[] newArray(int size) {
            return new OnH5HotFixBean[size];
        }
    };

    public List<HotReloadingSetting> getHot_reloading_settings() {
        return hot_reloading_settings;
    }

    public int getLast_release_at() {
        return last_release_at;
    }

    public void setHot_reloading_settings(List<HotReloadingSetting> hot_reloading_settings) {
        this.hot_reloading_settings = hot_reloading_settings;
    }

    public void setLast_release_at(int last_release_at) {
        this.last_release_at = last_release_at;
    }

    @Override
    public String toString() {
        return "{\"OnH5HotFixBean\": {" +
                "\"last_release_at\":" + last_release_at +
                ", \"hot_reloading_settings\":" + hot_reloading_settings +
                "}}";
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeInt(last_release_at);
        // writeTypedList writes the element count and then each element. A null list is written as
        // -1 and read back as null by createTypedArrayList.
        parcel.writeTypedList(hot_reloading_settings);
    }

    /**
     * Same read order as the Parcel constructor, applied to an existing instance so that both
     * fields are replaced.
     */
    public void readFromParcel(Parcel in) {
        last_release_at = in.readInt();
        hot_reloading_settings = in.createTypedArrayList(HotReloadingSetting.CREATOR);
    }
}
