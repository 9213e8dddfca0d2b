/*
 * Carries one height record: Gson fills the eight fields from the annotated snake_case keys, and
 * the Parcelable methods write the same object to an Android Parcel and rebuild it from one.
 * writeToParcel and the protected Parcel constructor form a pair that must list the fields in the
 * same order with the same types, and CREATOR is the entry point Android uses to rebuild an
 * instance. Height is stored as a double and timestamp as a long, unlike the int timestamp of
 * HeartRateRecordBean.
 */
package com.yolanda.health.qingniuplus.measure.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class HeightRecordsBean implements Parcelable {

    @SerializedName("height_record_id")
    private String heightRecordId;

    @SerializedName("user_id")
    private String userId;

    @SerializedName("height")
    private double height;

    @SerializedName("timestamp")
    private long timestamp;

    @SerializedName("scale_name")
    private String scaleName;

    @SerializedName("internal_model")
    private String internalModel;

    @SerializedName("mac")
    private String mac;

    @SerializedName("record_date")
    private String recordDate;

    public double getHeight() {
        return height;
    }

    public String getHeightRecordId() {
        return heightRecordId;
    }

    public String getInternalModel() {
        return internalModel;
    }

    public String getMac() {
        return mac;
    }

    public String getRecordDate() {
        return recordDate;
    }

    public String getScaleName() {
        return scaleName;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public String getUserId() {
        return userId;
    }

    public void setHeight(double height) {
        this.height = height;
    }

    public void setHeightRecordId(String heightRecordId) {
        this.heightRecordId = heightRecordId;
    }

    public void setInternalModel(String internalModel) {
        this.internalModel = internalModel;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }

    public void setRecordDate(String recordDate) {
        this.recordDate = recordDate;
    }

    public void setScaleName(String scaleName) {
        this.scaleName = scaleName;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    @Override
    public String toString() {
        // Same JSON-shaped format as the other beans; height prints through Java's double
        // formatting, so a height of 170 shows as 170.0.
        return "{\"HeightRecordsBean\": {" +
                "\"heightRecordId\": \"" + heightRecordId + "\"" +
                ", \"userId\": \"" + userId + "\"" +
                ", \"height\":" + height +
                ", \"timestamp\":" + timestamp +
                ", \"scaleName\": \"" + scaleName + "\"" +
                ", \"internalModel\": \"" + internalModel + "\"" +
                ", \"mac\": \"" + mac + "\"" +
                ", \"recordDate\": \"" + recordDate + "\"" +
                "}}";
    }

    @Override
    public int describeContents() {
        // Returns 0 because none of the fields holds a file descriptor.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes in a fixed order: the id, the user, height as a double, timestamp as a long, then
        // the four remaining strings. A Parcel stores no field names, so a field added here but
        // not at the same position in the Parcel constructor would shift every later read; for
        // example, the constructor would read the double's bytes as the long.
        dest.writeString(this.heightRecordId);
        dest.writeString(this.userId);
        dest.writeDouble(this.height);
        dest.writeLong(this.timestamp);
        dest.writeString(this.scaleName);
        dest.writeString(this.internalModel);
        dest.writeString(this.mac);
        dest.writeString(this.recordDate);
    }

    /**
     * Public no-arg constructor for building an empty record that is then filled through the
     * setters.
     */
    public HeightRecordsBean() {
    }

    protected HeightRecordsBean(Parcel in) {
        // Reads back in exactly the order used by writeToParcel; writeString and readString keep
        // null, so a null scaleName or mac comes back as null.
        this.heightRecordId = in.readString();
        this.userId = in.readString();
        this.height = in.readDouble();
        this.timestamp = in.readLong();
        this.scaleName = in.readString();
        this.internalModel = in.readString();
        this.mac = in.readString();
        this.recordDate = in.readString();
    }

    /**
     * Android finds this static field by the name CREATOR when unparcelling; createFromParcel
     * delegates to the protected constructor, and newArray only allocates an array of nulls for
     * the framework to fill.
     */
    public static final Parcelable.Creator<HeightRecordsBean> CREATOR = new Parcelable.Creator<HeightRecordsBean>() {
        @Override
        public HeightRecordsBean createFromParcel(Parcel source) {
            return new HeightRecordsBean(source);
        }

        @Override
        public HeightRecordsBean[] newArray(int size) {
            return new HeightRecordsBean[size];
        }
    };
}
