/*
 * Holds three on/off capability flags and carries them across Android Parcel boundaries.
 * writeToParcel stores each flag as one byte in a fixed order: pregnant mode, set goal, hold baby
 * mode. The CREATOR's parcel constructor and readFromParcel both read the bytes back in that same
 * order.
 */
package com.dravanex.scale.wsp.model.fuction;

import android.os.Parcel;
import android.os.Parcelable;

public class NewWspSupportFunction implements Parcelable {

    private boolean isSupportPregnantMode;
    private boolean isSupportSetGoal;
    private boolean isSupportHoldBabyMode;

    public boolean isSupportHoldBabyMode() {
        return isSupportHoldBabyMode;
    }

    public boolean isSupportPregnantMode() {
        return isSupportPregnantMode;
    }

    public boolean isSupportSetGoal() {
        return isSupportSetGoal;
    }

    public void setSupportHoldBabyMode(boolean supportHoldBabyMode) {
        isSupportHoldBabyMode = supportHoldBabyMode;
    }

    public void setSupportPregnantMode(boolean supportPregnantMode) {
        isSupportPregnantMode = supportPregnantMode;
    }

    public void setSupportSetGoal(boolean supportSetGoal) {
        isSupportSetGoal = supportSetGoal;
    }


    /**
     * Parcel uses this to rebuild instances; createFromParcel hands the parcel to the protected
     * constructor, which consumes exactly three bytes.
     */
    public static final Creator<NewWspSupportFunction> CREATOR = new Creator<NewWspSupportFunction>() {
        @Override
        public NewWspSupportFunction createFromParcel(Parcel source) {
            return new NewWspSupportFunction(source);
        }

        @Override
        public NewWspSupportFunction[] newArray(int size) {
            return new NewWspSupportFunction[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes 1 for true and 0 for false. This order must match both readers, or the flags
        // would land in the wrong fields after a round trip.
        dest.writeByte(isSupportPregnantMode ? (byte) 1 : (byte) 0);
        dest.writeByte(isSupportSetGoal ? (byte) 1 : (byte) 0);
        dest.writeByte(isSupportHoldBabyMode ? (byte) 1 : (byte) 0);
    }

    /**
     * Overwrites the fields of an existing instance instead of creating one, and must start at the
     * position where writeToParcel began writing.
     */
    public void readFromParcel(Parcel source) {
        // Any nonzero byte reads as true, so a byte of 2 would also give true.
        this.isSupportPregnantMode = source.readByte() != 0;
        this.isSupportSetGoal = source.readByte() != 0;
        this.isSupportHoldBabyMode = source.readByte() != 0;
    }

    /**
     * Leaves every flag false until a setter or readFromParcel changes it.
     */
    public NewWspSupportFunction() {
    }

    @Override
    public String toString() {
        return "NewWspSupportFunction{" +
            "isSupportPregnantMode=" + isSupportPregnantMode +
            ", isSupportHoldBabyMode=" + isSupportHoldBabyMode +
            ", isSupportSetGoal=" + isSupportSetGoal +
            '}';
    }

    protected NewWspSupportFunction(Parcel in) {
        this.isSupportPregnantMode = in.readByte() != 0;
        this.isSupportSetGoal = in.readByte() != 0;
        this.isSupportHoldBabyMode = in.readByte() != 0;
    }

}
