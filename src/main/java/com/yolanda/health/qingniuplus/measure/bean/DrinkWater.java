/*
 * Carries one water-intake summary as five ints: actual and target water weight, a count, a
 * reached-goal flag and a creation value. It passes the summary through Android Parcels. Because
 * every field is an int, the parcel is simply five consecutive ints in declaration order.
 */
package com.yolanda.health.qingniuplus.measure.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class DrinkWater implements Parcelable {

    private int actual_water_weight;
    private int target_water_weight;
    private int times;
    /**
     * The flag is kept as an int rather than a boolean, so any value is possible; nothing here
     * restricts it to 0 or 1.
     */
    private int reach_goal_flag;
    private int created_at;

    public DrinkWater() {
    }

    public int getActual_water_weight() {
        return actual_water_weight;
    }

    public int getCreated_at() {
        return created_at;
    }

    public int getReach_goal_flag() {
        return reach_goal_flag;
    }

    public int getTarget_water_weight() {
        return target_water_weight;
    }

    public int getTimes() {
        return times;
    }

    /**
     * Refills this object in place, reading actual, target, times, flag and created in that order
     * to match writeToParcel. Every slot is an int, so a reordering would not fail; it would
     * silently swap values, for example putting the target into actual.
     */
    public void readFromParcel(Parcel in) {
        actual_water_weight = in.readInt();
        target_water_weight = in.readInt();
        times = in.readInt();
        reach_goal_flag = in.readInt();
        created_at = in.readInt();
    }

    public void setActual_water_weight(int actual_water_weight) {
        this.actual_water_weight = actual_water_weight;
    }

    public void setCreated_at(int created_at) {
        this.created_at = created_at;
    }

    public void setReach_goal_flag(int reach_goal_flag) {
        this.reach_goal_flag = reach_goal_flag;
    }

    public void setTarget_water_weight(int target_water_weight) {
        this.target_water_weight = target_water_weight;
    }

    public void setTimes(int times) {
        this.times = times;
    }

    @Override
    public String toString() {
        // Prints the raw int fields with no unit conversion or formatting.
        return "DrinkWater{" +
                "actual_water_weight=" + actual_water_weight +
                ", target_water_weight=" + target_water_weight +
                ", times=" + times +
                ", reach_goal_flag=" + reach_goal_flag +
                ", created_at=" + created_at +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.actual_water_weight);
        dest.writeInt(this.target_water_weight);
        dest.writeInt(this.times);
        dest.writeInt(this.reach_goal_flag);
        dest.writeInt(this.created_at);
    }

    /**
     * Performs the same positional read as readFromParcel and is used by CREATOR when a fresh
     * instance is needed.
     */
    protected DrinkWater(Parcel in) {
        this.actual_water_weight = in.readInt();
        this.target_water_weight = in.readInt();
        this.times = in.readInt();
        this.reach_goal_flag = in.readInt();
        this.created_at = in.readInt();
    }

    public static final Parcelable.Creator<DrinkWater> CREATOR = new Parcelable.Creator<DrinkWater>() {
        @Override
        public DrinkWater createFromParcel(Parcel source) {
            return new DrinkWater(source);
        }

        @Override
        public DrinkWater[] newArray(int size) {
            return new DrinkWater[size];
        }
    };
}
