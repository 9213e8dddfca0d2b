package com.dravanex.scale.model.vaconfig;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Whether the scale accepted the buzzer and light-strip settings.
 */
public class VaScaleConfigResult implements Parcelable {
    private boolean setBuzzerResult;
    private boolean setStripLightResult;

    public VaScaleConfigResult() {
    }

    protected VaScaleConfigResult(Parcel in) {
        setBuzzerResult = in.readByte() != 0;
        setStripLightResult = in.readByte() != 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeByte((byte) (setBuzzerResult ? 1 : 0));
        dest.writeByte((byte) (setStripLightResult ? 1 : 0));
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<VaScaleConfigResult> CREATOR = new Creator<VaScaleConfigResult>() {
        @Override
        public VaScaleConfigResult createFromParcel(Parcel in) {
            return new VaScaleConfigResult(in);
        }

        @Override
        public VaScaleConfigResult[] newArray(int size) {
            return new VaScaleConfigResult[size];
        }
    };

    public boolean isSetBuzzerResult() {
        return setBuzzerResult;
    }

    public void setSetBuzzerResult(boolean setBuzzerResult) {
        this.setBuzzerResult = setBuzzerResult;
    }

    public boolean isSetStripLightResult() {
        return setStripLightResult;
    }

    public void setSetStripLightResult(boolean setStripLightResult) {
        this.setStripLightResult = setStripLightResult;
    }

    @Override
    public String toString() {
        return "VaScaleConfigResult{" + "setBuzzerResult=" + setBuzzerResult + ", " + "setStripLightResult=" + setStripLightResult + "}";
    }
}
