/*
 * Holds one habit entry, with a record id, a name, a type code, a reminder time kept as a String
 * and a finish status code, and moves it through Android Parcels. writeToParcel, the Parcel
 * constructor and readFromParcel share one field order: String, String, int, String, int.
 */
package com.yolanda.health.qingniuplus.measure.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 每日习惯bean
 */
public class HabitRecord implements Parcelable {

    private String habit_record_id;
    private String name;
    /**
     * habit_type and finish_status are raw int codes, and this class gives them no meaning or
     * range.
     */
    private int habit_type;
    private String remind_time;
    private int finish_status;

    public HabitRecord() {
    }

    public int getFinish_status() {
        return finish_status;
    }

    public String getHabit_record_id() {
        return habit_record_id;
    }

    public int getHabit_type() {
        return habit_type;
    }

    public String getName() {
        return name;
    }

    public String getRemind_time() {
        return remind_time;
    }

    /**
     * Reads in place in the same order as writeToParcel. Reordering two String reads, such as name
     * and remind_time, would swap their values without any failure.
     */
    public void readFromParcel(Parcel in) {
        habit_record_id = in.readString();
        name = in.readString();
        habit_type = in.readInt();
        remind_time = in.readString();
        finish_status = in.readInt();
    }

    public void setFinish_status(int finish_status) {
        this.finish_status = finish_status;
    }

    public void setHabit_record_id(String habit_record_id) {
        this.habit_record_id = habit_record_id;
    }

    public void setHabit_type(int habit_type) {
        this.habit_type = habit_type;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setRemind_time(String remind_time) {
        this.remind_time = remind_time;
    }

    @Override
    public String toString() {
        return "HabitRecord{" +
                "habit_record_id='" + habit_record_id + '\'' +
                ", name='" + name + '\'' +
                ", habit_type=" + habit_type +
                ", remind_time='" + remind_time + '\'' +
                ", finish_status=" + finish_status +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // A null String is written as a null marker and read back as null, so an unset id or
        // reminder time survives the round trip.
        dest.writeString(this.habit_record_id);
        dest.writeString(this.name);
        dest.writeInt(this.habit_type);
        dest.writeString(this.remind_time);
        dest.writeInt(this.finish_status);
    }

    protected HabitRecord(Parcel in) {
        this.habit_record_id = in.readString();
        this.name = in.readString();
        this.habit_type = in.readInt();
        this.remind_time = in.readString();
        this.finish_status = in.readInt();
    }

    /**
     * newArray returns an array whose slots are all null; only createFromParcel builds instances.
     */
    public static final Parcelable.Creator<HabitRecord> CREATOR = new Parcelable.Creator<HabitRecord>() {
        @Override
        public HabitRecord createFromParcel(Parcel source) {
            return new HabitRecord(source);
        }

        @Override
        public HabitRecord[] newArray(int size) {
            return new HabitRecord[size];
        }
    };
}
