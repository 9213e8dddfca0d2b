/*
 * Carries a user's measurements and height records, bound to the measurements and height_records
 * JSON keys, and passes them between Android components as a Parcelable. Both element types must
 * be Parcelable with a CREATOR, which the Parcel constructor hands to createTypedArrayList.
 */
package com.yolanda.health.qingniuplus.measure.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class OnLocalUserLastDataBean implements Parcelable {

    @SerializedName("measurements")
    private List<ScaleMeasuredDataBean> measurements;
    @SerializedName("height_records")
    private List<HeightRecordsBean> heightRecords;

    public static final Creator<OnLocalUserLastDataBean> CREATOR = new Creator<OnLocalUserLastDataBean>() {
        @Override
        public OnLocalUserLastDataBean createFromParcel(Parcel source) {
            return new OnLocalUserLastDataBean(source);
        }

        @Override
        public OnLocalUserLastDataBean[] newArray(int size) {
            return new OnLocalUserLastDataBean[size];
        }
    };

    /**
     * Lets code build an empty instance and fill it through the setters; Gson can also use it.
     */
    public OnLocalUserLastDataBean() {

    }

    public List<HeightRecordsBean> getHeightRecords() {
        return heightRecords;
    }

    public List<ScaleMeasuredDataBean> getMeasurements() {
        return measurements;
    }

    public void setHeightRecords(List<HeightRecordsBean> heightRecords) {
        this.heightRecords = heightRecords;
    }

    public void setMeasurements(List<ScaleMeasuredDataBean> measurements) {
        this.measurements = measurements;
    }

    @Override
    public String toString() {
        return "OnLocalUserLastDataBean{" + "measurements=" + measurements + ", heightRecords=" + heightRecords + '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Measurements are written first and height records second, and the Parcel constructor
        // reads them back in that same order. Reordering only one side makes each list be read
        // from the other's data.
        dest.writeTypedList(this.measurements);
        dest.writeTypedList(this.heightRecords);
    }

    protected OnLocalUserLastDataBean(Parcel in) {
        this.measurements = in.createTypedArrayList(ScaleMeasuredDataBean.CREATOR);
        this.heightRecords = in.createTypedArrayList(HeightRecordsBean.CREATOR);
    }

}
