/*
 * Carries four integer settings of a height scale: weight unit, height unit, volume and prompt
 * language. It is used both to configure the scale through setHeightScaleConfig and to report its
 * settings through onGetHeightDeviceInfo. As a Parcelable, it sends the values as four ints in the
 * order language, weight unit, height unit, volume, which differs from the order the fields are
 * declared.
 */
package com.dravanex.heightscale.model;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;

/**
 * 身高秤设备参配
 *
 */
public class HeightDeviceInfo implements Parcelable {
    //体重单位
    private int weightUnit;
    //身高单位
    private int heightUnit;
    //声音
    private int volumeSet;
    //提示音语言
    private int language;

    public HeightDeviceInfo() {
    }

    /**
     * Reads language first to mirror writeToParcel; the two orders must change together, or values
     * land in the wrong fields.
     */
    protected HeightDeviceInfo(Parcel in) {
        language = in.readInt();
        weightUnit = in.readInt();
        heightUnit = in.readInt();
        volumeSet = in.readInt();
    }

    public static final Creator<HeightDeviceInfo> CREATOR = new Creator<HeightDeviceInfo>() {
        @Override
        public HeightDeviceInfo createFromParcel(Parcel in) {
            return new HeightDeviceInfo(in);
        }

        @Override
        public HeightDeviceInfo[] newArray(int size) {
            return new HeightDeviceInfo[size];
        }
    };

    public int getHeightUnit() {
        return heightUnit;
    }

    public int getLanguage() {
        return language;
    }

    public int getVolumeSet() {
        return volumeSet;
    }

    public int getWeightUnit() {
        return weightUnit;
    }

    public void setHeightUnit(int heightUnit) {
        this.heightUnit = heightUnit;
    }

    public void setLanguage(int language) {
        this.language = language;
    }

    public void setVolumeSet(int volumeSet) {
        this.volumeSet = volumeSet;
    }

    public void setWeightUnit(int weightUnit) {
        this.weightUnit = weightUnit;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(@NonNull Parcel dest, int flags) {
        dest.writeInt(language);
        dest.writeInt(weightUnit);
        dest.writeInt(heightUnit);
        dest.writeInt(volumeSet);
    }


    @Override
    public String toString() {
        // Prints the fields in parcel order, e.g. HeightDeviceInfo{language=1, weightUnit=0,
        // heightUnit=0, volumeSet=3}.
        return "HeightDeviceInfo{" +
                "language=" + language +
                ", weightUnit=" + weightUnit +
                ", heightUnit=" + heightUnit +
                ", volumeSet=" + volumeSet +
                '}';
    }
}
