/*
 * Carries healthy-habit progress (an open flag, completed and total counts and a list of
 * HabitRecord items) and can be passed between Android components as a Parcelable. It has no
 * @SerializedName annotations, so any JSON binding relies on the snake_case field names matching
 * the keys exactly. writeToParcel, the Parcel constructor and readFromParcel must all use the same
 * order: three ints, then the typed HabitRecord list.
 */
package com.yolanda.health.qingniuplus.measure.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * 用于 Json序列化
 */
public class OnHealtyLivesBean implements Parcelable {

    private int open_flag;
    private int completed_number;
    private int total_number;
    private List<HabitRecord> habit_records;

    public OnHealtyLivesBean() {

    }

    /**
     * Android uses this to rebuild instances from a Parcel; it delegates to the protected
     * constructor.
     */
    public static final Parcelable.Creator<OnHealtyLivesBean> CREATOR = new Parcelable.Creator<OnHealtyLivesBean>() {
        public OnHealtyLivesBean createFromParcel(Parcel source) {
            return new OnHealtyLivesBean(source);
        }

        public OnHealtyLivesBean[] newArray(int size) {
            return new OnHealtyLivesBean[size];
        }
    };

    public int getCompleted_number() {
        return completed_number;
    }

    public List<HabitRecord> getHabit_records() {
        return habit_records;
    }

    public int getOpen_flag() {
        return open_flag;
    }

    public int getTotal_number() {
        return total_number;
    }

    /**
     * Refills an existing instance using the same reads as the Parcel constructor. If
     * writeToParcel changes, both must change with it, or fields will be read from the wrong
     * positions.
     */
    public void readFromParcel(Parcel source) {
        this.open_flag = source.readInt();
        this.completed_number = source.readInt();
        this.total_number = source.readInt();
        this.habit_records = source.createTypedArrayList(HabitRecord.CREATOR);
    }

    public void setCompleted_number(int completed_number) {
        this.completed_number = completed_number;
    }

    public void setHabit_records(List<HabitRecord> habit_records) {
        this.habit_records = habit_records;
    }

    public void setOpen_flag(int open_flag) {
        this.open_flag = open_flag;
    }

    public void setTotal_number(int total_number) {
        this.total_number = total_number;
    }

    @Override
    public String toString() {
        return "OnHealtyLivesBean{" + "open_flag=" + open_flag + ", completed_number=" + completed_number + ", total_number=" + total_number + ", habit_records=" + habit_records + '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.open_flag);
        dest.writeInt(this.completed_number);
        dest.writeInt(this.total_number);
        // HabitRecord must be Parcelable with its own CREATOR, which both readers pass to
        // createTypedArrayList.
        dest.writeTypedList(this.habit_records);
    }

    protected OnHealtyLivesBean(Parcel in) {
        this.open_flag = in.readInt();
        this.completed_number = in.readInt();
        this.total_number = in.readInt();
        this.habit_records = in.createTypedArrayList(HabitRecord.CREATOR);
    }

}
