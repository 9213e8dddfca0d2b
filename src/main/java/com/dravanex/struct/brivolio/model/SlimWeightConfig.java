package com.dravanex.struct.brivolio.model;

import android.os.Parcel;
import android.os.Parcelable;
import com.dravanex.struct.brivolio.constant.CurveWeight;
import com.dravanex.struct.brivolio.constant.WeightDayControlRule;

/**
 * Weight-loss plan sent to the scale for a user: daily target rule, number of days, curve weight, target and start weight (kg).
 */
public class SlimWeightConfig implements Parcelable {
    private WeightDayControlRule weightDayControlRule;
    private int controlDayNumber;
    private CurveWeight curveWeight;
    private double targetWeight;
    private double thresholdValue;

    public SlimWeightConfig() {
    }

    protected SlimWeightConfig(Parcel in) {
        weightDayControlRule = (WeightDayControlRule) in.readSerializable();
        controlDayNumber = in.readInt();
        curveWeight = (CurveWeight) in.readSerializable();
        targetWeight = in.readDouble();
        thresholdValue = in.readDouble();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeSerializable(weightDayControlRule);
        dest.writeInt(controlDayNumber);
        dest.writeSerializable(curveWeight);
        dest.writeDouble(targetWeight);
        dest.writeDouble(thresholdValue);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<SlimWeightConfig> CREATOR = new Creator<SlimWeightConfig>() {
        @Override
        public SlimWeightConfig createFromParcel(Parcel in) {
            return new SlimWeightConfig(in);
        }

        @Override
        public SlimWeightConfig[] newArray(int size) {
            return new SlimWeightConfig[size];
        }
    };

    public WeightDayControlRule getWeightDayControlRule() {
        return weightDayControlRule;
    }

    public void setWeightDayControlRule(WeightDayControlRule weightDayControlRule) {
        this.weightDayControlRule = weightDayControlRule;
    }

    public int getControlDayNumber() {
        return controlDayNumber;
    }

    public void setControlDayNumber(int controlDayNumber) {
        this.controlDayNumber = controlDayNumber;
    }

    public CurveWeight getCurveWeight() {
        return curveWeight;
    }

    public void setCurveWeight(CurveWeight curveWeight) {
        this.curveWeight = curveWeight;
    }

    public double getTargetWeight() {
        return targetWeight;
    }

    public void setTargetWeight(double targetWeight) {
        this.targetWeight = targetWeight;
    }

    public double getThresholdValue() {
        return thresholdValue;
    }

    public void setThresholdValue(double thresholdValue) {
        this.thresholdValue = thresholdValue;
    }

    @Override
    public String toString() {
        return "SlimWeightConfig{" + "weightDayControlRule=" + weightDayControlRule + ", " + "controlDayNumber=" + controlDayNumber + ", " + "curveWeight=" + curveWeight + ", " + "targetWeight=" + targetWeight + ", " + "thresholdValue=" + thresholdValue + "}";
    }

    public static SlimWeightConfig build(WeightDayControlRule rule, int controlDayNumber, CurveWeight curveWeight,
                                         double targetWeight, double thresholdValue) {
        SlimWeightConfig config = new SlimWeightConfig();
        config.weightDayControlRule = rule == null ? WeightDayControlRule.INCREASE_AUTO : rule;
        config.controlDayNumber = controlDayNumber;
        config.curveWeight = curveWeight == null ? CurveWeight.LAST : curveWeight;
        config.targetWeight = targetWeight;
        config.thresholdValue = thresholdValue;
        return config;
    }

}
