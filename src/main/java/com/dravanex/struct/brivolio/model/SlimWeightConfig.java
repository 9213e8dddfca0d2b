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
    private int slimWeightDay;
    private CurveWeight curveWeight;
    private double targetWeight;
    private double startWeight;

    public SlimWeightConfig() {
    }

    protected SlimWeightConfig(Parcel in) {
        weightDayControlRule = (WeightDayControlRule) in.readSerializable();
        slimWeightDay = in.readInt();
        curveWeight = (CurveWeight) in.readSerializable();
        targetWeight = in.readDouble();
        startWeight = in.readDouble();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeSerializable(weightDayControlRule);
        dest.writeInt(slimWeightDay);
        dest.writeSerializable(curveWeight);
        dest.writeDouble(targetWeight);
        dest.writeDouble(startWeight);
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

    public int getSlimWeightDay() {
        return slimWeightDay;
    }

    public void setSlimWeightDay(int slimWeightDay) {
        this.slimWeightDay = slimWeightDay;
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

    public double getStartWeight() {
        return startWeight;
    }

    public void setStartWeight(double startWeight) {
        this.startWeight = startWeight;
    }

    @Override
    public String toString() {
        return "SlimWeightConfig{" + "weightDayControlRule=" + weightDayControlRule + ", " + "slimWeightDay=" + slimWeightDay + ", " + "curveWeight=" + curveWeight + ", " + "targetWeight=" + targetWeight + ", " + "startWeight=" + startWeight + "}";
    }

    public static SlimWeightConfig build(WeightDayControlRule rule, int slimWeightDay, CurveWeight curveWeight,
                                         double targetWeight, double startWeight) {
        SlimWeightConfig config = new SlimWeightConfig();
        config.weightDayControlRule = rule == null ? WeightDayControlRule.INCREASE_AUTO : rule;
        config.slimWeightDay = slimWeightDay;
        config.curveWeight = curveWeight == null ? CurveWeight.LAST : curveWeight;
        config.targetWeight = targetWeight;
        config.startWeight = startWeight;
        return config;
    }

}
