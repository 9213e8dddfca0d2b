/*
 * Holds a downloaded batch of height data: two long update values, a list of HeightRecordsBean
 * records and a list of deleted record ids, all under the annotated keys. Gson fills it from a
 * response. The Parcelable pair writes and rebuilds the same four fields in a fixed order and
 * hands each record to HeightRecordsBean's own parceling.
 */
package com.yolanda.health.qingniuplus.measure.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class OnDownloadHeightDataBean implements Parcelable {

    @SerializedName("last_updated_at")
    private long lastUpdatedAt;

    @SerializedName("pre_updated_at")
    private long preUpdatedAt;

    @SerializedName("height_records")
    private List<HeightRecordsBean> heightRecords;

    @SerializedName("deleted_height_record_ids")
    private List<String> deletedHeightRecordIds;

    public OnDownloadHeightDataBean() {

    }

    public List<String> getDeletedHeightRecordIds() {
        return deletedHeightRecordIds;
    }

    public List<HeightRecordsBean> getHeightRecords() {
        return heightRecords;
    }

    public long getLastUpdatedAt() {
        return lastUpdatedAt;
    }

    public long getPreUpdatedAt() {
        return preUpdatedAt;
    }

    public void setDeletedHeightRecordIds(List<String> deletedHeightRecordIds) {
        this.deletedHeightRecordIds = deletedHeightRecordIds;
    }

    public void setHeightRecords(List<HeightRecordsBean> heightRecords) {
        this.heightRecords = heightRecords;
    }

    public void setLastUpdatedAt(long lastUpdatedAt) {
        this.lastUpdatedAt = lastUpdatedAt;
    }

    public void setPreUpdatedAt(long preUpdatedAt) {
        this.preUpdatedAt = preUpdatedAt;
    }

    @Override
    public String toString() {
        // Each list prints through its own toString, which in turn calls
        // HeightRecordsBean.toString for every record; a null list prints as null.
        return "{\"OnDownloadHeightDataBean\": {" +
                "\"lastUpdatedAt\":" + lastUpdatedAt +
                ", \"preUpdatedAt\":" + preUpdatedAt +
                ", \"heightRecords\":" + heightRecords +
                ", \"deletedHeightRecordIds\":" + deletedHeightRecordIds +
                "}}";
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(this.lastUpdatedAt);
        dest.writeLong(this.preUpdatedAt);
        // writeList writes each record's class name and then calls
        // HeightRecordsBean.writeToParcel, which is why the reading side needs a class loader.
        dest.writeList(this.heightRecords);
        dest.writeStringList(this.deletedHeightRecordIds);
    }

    protected OnDownloadHeightDataBean(Parcel in) {
        this.lastUpdatedAt = in.readLong();
        this.preUpdatedAt = in.readLong();
        // The list is created before readList fills it, so a heightRecords that was null when
        // written comes back as an empty list. The deleted-id list, read below with
        // createStringArrayList, comes back as null instead.
        this.heightRecords = new ArrayList<HeightRecordsBean>();
        // The class loader of HeightRecordsBean lets the Parcel find that class's CREATOR from the
        // class name stored by writeList.
        in.readList(this.heightRecords, HeightRecordsBean.class.getClassLoader());
        this.deletedHeightRecordIds = in.createStringArrayList();
    }

    public static final Parcelable.Creator<OnDownloadHeightDataBean> CREATOR = new Parcelable.Creator<OnDownloadHeightDataBean>() {
        @Override
        public OnDownloadHeightDataBean createFromParcel(Parcel source) {
            return new OnDownloadHeightDataBean(source);
        }

        @Override
        public OnDownloadHeightDataBean[] newArray(int size) {
            return new OnDownloadHeightDataBean[size];
        }
    };
}
