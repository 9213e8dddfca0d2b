/*
 * Holds a user-defined drinking cup, with a type code, a name, a capacity and an id, and moves it
 * across Android Parcels. writeToParcel, the Parcel constructor and readFromParcel all use the
 * same field order: int, String, int, String. That shared order is what keeps a parcel readable.
 */
package com.yolanda.health.qingniuplus.measure.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 自定义水杯设置bean
 */
public class CustomCupSetting implements Parcelable {

    private int custom_cup_type;
    private String cup_name;
    private int capacity;
    private String custom_cup_id;

    public CustomCupSetting() {
    }

    public int getCapacity() {
        return capacity;
    }

    public String getCup_name() {
        return cup_name;
    }

    public String getCustom_cup_id() {
        return custom_cup_id;
    }

    public int getCustom_cup_type() {
        return custom_cup_type;
    }

    /**
     * Refills an existing instance from a Parcel instead of allocating a new one. It must mirror
     * writeToParcel's order exactly, because Parcel reads are positional, and a swapped read
     * returns mismatched values instead of failing a type check.
     */
    public void readFromParcel(Parcel in) {
        custom_cup_type = in.readInt();
        cup_name = in.readString();
        capacity = in.readInt();
        custom_cup_id = in.readString();
    }

    public void setCapacity(int capacity) {
        this.capacity = capacity;
    }

    public void setCup_name(String cup_name) {
        this.cup_name = cup_name;
    }

    public void setCustom_cup_id(String custom_cup_id) {
        this.custom_cup_id = custom_cup_id;
    }

    public void setCustom_cup_type(int custom_cup_type) {
        this.custom_cup_type = custom_cup_type;
    }

    @Override
    public String toString() {
        return "CustomCupSetting{" +
                "custom_cup_type=" + custom_cup_type +
                ", cup_name='" + cup_name + '\'' +
                ", capacity=" + capacity +
                ", custom_cup_id='" + custom_cup_id + '\'' +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Adding a field means adding it at the same position here, in the Parcel constructor and
        // in readFromParcel.
        dest.writeInt(this.custom_cup_type);
        dest.writeString(this.cup_name);
        dest.writeInt(this.capacity);
        dest.writeString(this.custom_cup_id);
    }

    protected CustomCupSetting(Parcel in) {
        this.custom_cup_type = in.readInt();
        this.cup_name = in.readString();
        this.capacity = in.readInt();
        this.custom_cup_id = in.readString();
    }

    /**
     * Android looks up this static CREATOR field to rebuild instances. newArray only allocates an
     * array of nulls of the given size.
     */
    public static final Parcelable.Creator<CustomCupSetting> CREATOR = new Parcelable.Creator<CustomCupSetting>() {
        @Override
        public CustomCupSetting createFromParcel(Parcel source) {
            return new CustomCupSetting(source);
        }

        @Override
        public CustomCupSetting[] newArray(int size) {
            return new CustomCupSetting[size];
        }
    };
}
