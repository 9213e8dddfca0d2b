/*
 * Holds five booleans telling whether the weight-unit, height-unit, voice, user-mode and volume
 * changes succeeded, as delivered through onSetCompatConfigResult, and carries them across Android
 * Parcels. writeToParcel stores each flag as one byte, 1 or 0, in the order weight unit, height
 * unit, voice, user mode, volume. The Parcel constructor and readFromParcel both read the bytes
 * back in that same order and treat any non-zero byte as true.
 */
package com.dravanex.heightscale.model;

import android.os.Parcel;
import android.os.Parcelable;

public class CompatHeightScaleConfigResult implements Parcelable {
    /**
     * Package-private fields that stay false until set, so a fresh instance reports every change
     * result as false.
     */
    boolean changeWeightUnitResult;
    boolean changeHeightUnitResult;
    boolean changeVoiceSetResult;
    boolean changeUserModeResult;
    boolean changeVolumeSetResult;


    public CompatHeightScaleConfigResult() {
    }


    /**
     * CREATOR builds instances through this constructor. Reordering these reads without changing
     * writeToParcel would swap flags; for example, the height-unit result would land in the
     * weight-unit field.
     */
    protected CompatHeightScaleConfigResult(Parcel in) {
        changeWeightUnitResult = in.readByte() != 0;
        changeHeightUnitResult = in.readByte() != 0;
        changeVoiceSetResult = in.readByte() != 0;
        changeUserModeResult = in.readByte() != 0;
        changeVolumeSetResult = in.readByte() != 0;
    }

    public static final Creator<CompatHeightScaleConfigResult> CREATOR = new Creator<CompatHeightScaleConfigResult>() {
        @Override
        public CompatHeightScaleConfigResult createFromParcel(Parcel in) {
            return new CompatHeightScaleConfigResult(in);
        }

        @Override
        public CompatHeightScaleConfigResult[] newArray(int size) {
            return new CompatHeightScaleConfigResult[size];
        }
    };

    public boolean isChangeHeightUnitResult() {
        return changeHeightUnitResult;
    }

    public boolean isChangeUserModeResult() {
        return changeUserModeResult;
    }

    public boolean isChangeVoiceSetResult() {
        return changeVoiceSetResult;
    }

    public boolean isChangeVolumeSetResult() {
        return changeVolumeSetResult;
    }

    public boolean isChangeWeightUnitResult() {
        return changeWeightUnitResult;
    }

    /**
     * Refills an existing instance from a Parcel, reading bytes in the same order as the
     * constructor and overwriting all five flags.
     */
    public void readFromParcel(Parcel source) {
        this.changeWeightUnitResult = source.readByte() != 0;
        this.changeHeightUnitResult = source.readByte() != 0;
        this.changeVoiceSetResult = source.readByte() != 0;
        this.changeUserModeResult = source.readByte() != 0;
        this.changeVolumeSetResult = source.readByte() != 0;
    }


    public void setChangeHeightUnitResult(boolean changeHeightUnitResult) {
        this.changeHeightUnitResult = changeHeightUnitResult;
    }

    public void setChangeUserModeResult(boolean changeUserModeResult) {
        this.changeUserModeResult = changeUserModeResult;
    }

    public void setChangeVoiceSetResult(boolean changeVoiceSetResult) {
        this.changeVoiceSetResult = changeVoiceSetResult;
    }

    public void setChangeVolumeSetResult(boolean changeVolumeSetResult) {
        this.changeVolumeSetResult = changeVolumeSetResult;
    }

    public void setChangeWeightUnitResult(boolean changeWeightUnitResult) {
        this.changeWeightUnitResult = changeWeightUnitResult;
    }


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order fixes the byte layout, and describeContents returns 0 because no file
        // descriptors are written.
        dest.writeByte(changeWeightUnitResult ? (byte) 1 : (byte) 0);
        dest.writeByte(changeHeightUnitResult ? (byte) 1 : (byte) 0);
        dest.writeByte(changeVoiceSetResult ? (byte) 1 : (byte) 0);
        dest.writeByte(changeUserModeResult ? (byte) 1 : (byte) 0);
        dest.writeByte(changeVolumeSetResult ? (byte) 1 : (byte) 0);
    }

    @Override
    public String toString() {
        // Builds JSON-like text with the flags nested under a CompatHeightScaleConfigResult key,
        // e.g. {"CompatHeightScaleConfigResult": {"changeWeightUnitResult":true, ...,
        // "changeVolumeSetResult":false}}.
        return "{" +
                "\"CompatHeightScaleConfigResult\": {" +
                "\"changeWeightUnitResult\":" + changeWeightUnitResult +
                ", \"changeHeightUnitResult\":" + changeHeightUnitResult +
                ", \"changeVoiceSetResult\":" + changeVoiceSetResult +
                ", \"changeUserModeResult\":" + changeUserModeResult +
                ", \"changeVolumeSetResult\":" + changeVolumeSetResult +
                '}' +
                '}';
    }
}
