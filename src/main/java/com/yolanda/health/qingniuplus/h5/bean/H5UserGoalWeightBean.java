/*
 * Carries a user's weight-goal state: the latest weight, the fixed and current targets, the
 * completion weight, each paired with a long date, plus a list of H5MeasureBean entries and an int
 * flag. Gson maps it to JSON through the SerializedName keys. It also implements Parcelable, so it
 * can be passed between Android components. writeToParcel and the Parcel constructor form a pair
 * and must agree on field order and types; toString exists for readable output.
 */
package com.yolanda.health.qingniuplus.h5.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class H5UserGoalWeightBean implements Parcelable {

    @SerializedName("user_id")
    private String userId;
    /**
     * These keys are camelCase, unlike user_id. The SerializedName strings, not the field names,
     * decide the JSON keys, so renaming a field does not change the JSON.
     */
    @SerializedName("latestWeight")
    private double latestWeight;
    /**
     * Each weight has a long date beside it. The code gives these longs no unit or time zone and
     * does no arithmetic on them.
     */
    @SerializedName("latestWeightDate")
    private long latestWeightDate;
    @SerializedName("fixTargetWeight")
    private double fixTargetWeight;
    @SerializedName("fixTargetWeightDate")
    private long fixTargetWeightDate;
    @SerializedName("targetWeight")
    private double targetWeight;
    @SerializedName("targetWeightDate")
    private long targetWeightDate;
    @SerializedName("targetCompleteDate")
    private long targetCompleteDate;
    @SerializedName("targetCompleteWeight")
    private double targetCompleteWeight;
    /**
     * Null on a bean built with the no-argument constructor until setMeasures is called. The
     * Parcel constructor always leaves a non-null list.
     */
    @SerializedName("measures")
    private List<H5MeasureBean> measures;
    @SerializedName("showTrendTargetFlag")
    private int showTrendTargetFlag;


    public double getFixTargetWeight() {
        return fixTargetWeight;
    }

    public long getFixTargetWeightDate() {
        return fixTargetWeightDate;
    }

    public double getLatestWeight() {
        return latestWeight;
    }

    public long getLatestWeightDate() {
        return latestWeightDate;
    }

    /**
     * Returns the stored list itself, not a copy, so a caller that changes it changes this bean.
     */
    public List<H5MeasureBean> getMeasures() {
        return measures;
    }

    public int getShowTrendTargetFlag() {
        return showTrendTargetFlag;
    }

    public long getTargetCompleteDate() {
        return targetCompleteDate;
    }

    public double getTargetCompleteWeight() {
        return targetCompleteWeight;
    }

    public double getTargetWeight() {
        return targetWeight;
    }

    public long getTargetWeightDate() {
        return targetWeightDate;
    }

    public String getUserId() {
        return userId;
    }

    public void setFixTargetWeight(double fixTargetWeight) {
        this.fixTargetWeight = fixTargetWeight;
    }

    public void setFixTargetWeightDate(long fixTargetWeightDate) {
        this.fixTargetWeightDate = fixTargetWeightDate;
    }

    public void setLatestWeight(double latestWeight) {
        this.latestWeight = latestWeight;
    }

    public void setLatestWeightDate(long latestWeightDate) {
        this.latestWeightDate = latestWeightDate;
    }

    public void setMeasures(List<H5MeasureBean> measures) {
        this.measures = measures;
    }

    public void setShowTrendTargetFlag(int showTrendTargetFlag) {
        this.showTrendTargetFlag = showTrendTargetFlag;
    }

    public void setTargetCompleteDate(long targetCompleteDate) {
        this.targetCompleteDate = targetCompleteDate;
    }

    public void setTargetCompleteWeight(double targetCompleteWeight) {
        this.targetCompleteWeight = targetCompleteWeight;
    }

    public void setTargetWeight(double targetWeight) {
        this.targetWeight = targetWeight;
    }

    public void setTargetWeightDate(long targetWeightDate) {
        this.targetWeightDate = targetWeightDate;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    /**
     * The measures part uses the list's own toString, so each element's toString decides how
     * entries print. A null list prints as null.
     */
    public String toString() {
        return "H5UserGoalWeightBean{userId='" +
                this.userId + '\'' +
                ", latestWeight=" +
                this.latestWeight +
                ", latestWeightDate=" +
                this.latestWeightDate +
                ", fixTargetWeight=" +
                this.fixTargetWeight +
                ", fixTargetWeightDate=" +
                this.fixTargetWeightDate +
                ", targetWeight=" +
                this.targetWeight +
                ", targetWeightDate=" +
                this.targetWeightDate +
                ", targetCompleteDate=" +
                this.targetCompleteDate +
                ", targetCompleteWeight=" +
                this.targetCompleteWeight +
                ", measures=" +
                this.measures +
                ", showTrendTargetFlag=" +
                this.showTrendTargetFlag + '}';
    }

    /**
     * Writes eleven values in a fixed order that the Parcel constructor reads back one for one. A
     * readLong in place of a readDouble would not fail, since both take eight bytes; it would
     * silently reinterpret the bits.
     */
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeString(this.userId);
        parcel.writeDouble(this.latestWeight);
        parcel.writeLong(this.latestWeightDate);
        parcel.writeDouble(this.fixTargetWeight);
        parcel.writeLong(this.fixTargetWeightDate);
        parcel.writeDouble(this.targetWeight);
        parcel.writeLong(this.targetWeightDate);
        // Here the date is written before its weight, the reverse of the three pairs above. The
        // reader mirrors this, so both sides must change together.
        parcel.writeLong(this.targetCompleteDate);
        parcel.writeDouble(this.targetCompleteWeight);
        // writeList writes the size and then each element using Parcel's generic value encoding. A
        // null list is written as size -1.
        parcel.writeList(this.measures);
        parcel.writeInt(this.showTrendTargetFlag);
    }

    /**
     * Leaves every number at zero and userId and measures null; Gson fills the fields from there.
     */
    public H5UserGoalWeightBean() {
    }

    protected H5UserGoalWeightBean(Parcel parcel) {
        this.userId = parcel.readString();
        this.latestWeight = parcel.readDouble();
        this.latestWeightDate = parcel.readLong();
        this.fixTargetWeight = parcel.readDouble();
        this.fixTargetWeightDate = parcel.readLong();
        this.targetWeight = parcel.readDouble();
        this.targetWeightDate = parcel.readLong();
        this.targetCompleteDate = parcel.readLong();
        this.targetCompleteWeight = parcel.readDouble();
        // A fresh list is created first because readList adds into an existing list. A size of -1
        // adds nothing, so a null list on the writing side arrives here as an empty list.
        this.measures = new ArrayList();
        // The H5MeasureBean class loader lets Parcel resolve that class when it rebuilds each
        // element.
        parcel.readList(this.measures, H5MeasureBean.class.getClassLoader());
        this.showTrendTargetFlag = parcel.readInt();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Used by Android to unparcel: createFromParcel delegates to the protected constructor, and
     * newArray returns an array of nulls of the requested size.
     */
    public static final Parcelable.Creator<H5UserGoalWeightBean> CREATOR = new Parcelable.Creator<H5UserGoalWeightBean>() {
        public H5UserGoalWeightBean createFromParcel(Parcel parcel) {
            return new H5UserGoalWeightBean(parcel);
        }

        public H5UserGoalWeightBean[] newArray(int size) {
            return new H5UserGoalWeightBean[size];
        }
    };
}
