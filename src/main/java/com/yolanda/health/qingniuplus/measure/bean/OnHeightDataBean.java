/*
 * Holds the list of height record ids returned after a height change, bound to the
 * height_record_ids JSON key, and passes it between components as a Parcelable. The list is the
 * only state: it is written with writeStringList and rebuilt with createStringArrayList, so the
 * write and read calls must stay paired.
 */
package com.yolanda.health.qingniuplus.measure.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * 身高修改ndh评分结果
 */
public class OnHeightDataBean implements Parcelable {
    @SerializedName("height_record_ids")
    private List<String> heightRecordIds;

    public static final Creator<OnHeightDataBean> CREATOR = new Creator<OnHeightDataBean>() {
        @Override
        public OnHeightDataBean createFromParcel(Parcel source) {
            return new OnHeightDataBean(source);
        }

        @Override
        public OnHeightDataBean[] newArray(int size) {
            return new OnHeightDataBean[size];
        }
    };

    public OnHeightDataBean() {

    }

    public List<String> getHeightRecordIds() {
        return heightRecordIds;
    }

    public void setHeightRecordIds(List<String> heightRecordIds) {
        this.heightRecordIds = heightRecordIds;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public String toString() {
        // Builds a JSON-like string for logging; the ids come from List.toString, so they appear
        // without quotes.
        return "{" +
                "\"OnHeightDataBean\"" + ": {" +
                "\"heightRecordIds\":" + heightRecordIds +
                "}}";
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeStringList(this.heightRecordIds);
    }

    protected OnHeightDataBean(Parcel in) {
        this.heightRecordIds = in.createStringArrayList();
    }
}
