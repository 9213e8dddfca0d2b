package com.yolanda.qnblecheckplugin;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The stable measurement of a self-check: weight (kg) and the two resistances the scale sent.
 */
public class QNBleCheckScaleData implements Parcelable {
    private double weight;
    /** 50 kHz resistance. */
    private int resistance;
    /** 500 kHz resistance. */
    private int secResistance;
    private boolean pregnantMeasure;

    public QNBleCheckScaleData() {
    }

    protected QNBleCheckScaleData(Parcel in) {
        weight = in.readDouble();
        resistance = in.readInt();
        secResistance = in.readInt();
        pregnantMeasure = in.readByte() != 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeDouble(weight);
        dest.writeInt(resistance);
        dest.writeInt(secResistance);
        dest.writeByte((byte) (pregnantMeasure ? 1 : 0));
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<QNBleCheckScaleData> CREATOR = new Creator<QNBleCheckScaleData>() {
        @Override
        public QNBleCheckScaleData createFromParcel(Parcel in) {
            return new QNBleCheckScaleData(in);
        }

        @Override
        public QNBleCheckScaleData[] newArray(int size) {
            return new QNBleCheckScaleData[size];
        }
    };

    public double getWeight() {
        return weight;
    }

    public void setWeight(double weight) {
        this.weight = weight;
    }

    public int getResistance() {
        return resistance;
    }

    public void setResistance(int resistance) {
        this.resistance = resistance;
    }

    public int getSecResistance() {
        return secResistance;
    }

    public void setSecResistance(int secResistance) {
        this.secResistance = secResistance;
    }

    public boolean isPregnantMeasure() {
        return pregnantMeasure;
    }

    public void setPregnantMeasure(boolean pregnantMeasure) {
        this.pregnantMeasure = pregnantMeasure;
    }

    @Override
    public String toString() {
        return "QNBleCheckScaleData{" + "weight=" + weight + ", " + "resistance=" + resistance + ", " + "secResistance=" + secResistance + ", " + "pregnantMeasure=" + pregnantMeasure + "}";
    }
}
