/*
 * Holds the drink-water display data (a DrinkWater record, cup type codes, a nickname and custom
 * cup settings) and passes it between Android components as a Parcelable. writeToParcel writes the
 * four fields in order: the record via writeParcelable, the cup types via writeList, the nickname,
 * then the typed settings list. The Parcel constructor and readFromParcel read them back in that
 * exact order. DrinkWater and CustomCupSetting must themselves be Parcelable, and CustomCupSetting
 * also needs a CREATOR.
 */
package com.yolanda.health.qingniuplus.measure.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

/**
 * 展示喝水信息
 */
public class OnShowDrinkWaterBean implements Parcelable {

    private DrinkWater drink_water;
    private List<Integer> cup_types;
    private String nick_name;
    private List<CustomCupSetting> custom_cup_setting;

    public OnShowDrinkWaterBean() {

    }

    public static final Parcelable.Creator<OnShowDrinkWaterBean> CREATOR = new Parcelable.Creator<OnShowDrinkWaterBean>() {
        public OnShowDrinkWaterBean createFromParcel(Parcel source) {
            return new OnShowDrinkWaterBean(source);
        }

        public OnShowDrinkWaterBean[] newArray(int size) {
            return new OnShowDrinkWaterBean[size];
        }
    };

    public List<Integer> getCup_types() {
        return cup_types;
    }

    public List<CustomCupSetting> getCustom_cup_setting() {
        return custom_cup_setting;
    }

    public DrinkWater getDrink_water() {
        return drink_water;
    }

    public String getNick_name() {
        return nick_name;
    }

    /**
     * Reuses an existing instance with the same reads as the Parcel constructor, so both must
     * track writeToParcel.
     */
    public void readFromParcel(Parcel source) {
        this.drink_water = source.readParcelable(DrinkWater.class.getClassLoader());
        this.cup_types = new ArrayList<Integer>();
        source.readList(this.cup_types, Integer.class.getClassLoader());
        this.nick_name = source.readString();
        this.custom_cup_setting = source.createTypedArrayList(CustomCupSetting.CREATOR);
    }

    public void setCup_types(List<Integer> cup_types) {
        this.cup_types = cup_types;
    }

    public void setCustom_cup_setting(List<CustomCupSetting> custom_cup_setting) {
        this.custom_cup_setting = custom_cup_setting;
    }

    public void setDrink_water(DrinkWater drink_water) {
        this.drink_water = drink_water;
    }

    public void setNick_name(String nick_name) {
        this.nick_name = nick_name;
    }

    @Override
    public String toString() {
        return "OnShowDrinkWaterBean{" + "drink_water=" + drink_water + ", cup_types=" + cup_types + ", nick_name='" + nick_name + '\'' + ", custom_cup_setting=" + custom_cup_setting + '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeParcelable also records the class name, so readParcelable needs DrinkWater's class
        // loader to find the class again.
        dest.writeParcelable(this.drink_water, flags);
        dest.writeList(this.cup_types);
        dest.writeString(this.nick_name);
        dest.writeTypedList(this.custom_cup_setting);
    }

    protected OnShowDrinkWaterBean(Parcel in) {
        this.drink_water = in.readParcelable(DrinkWater.class.getClassLoader());
        // cup_types is replaced with a new ArrayList before readList fills it. After unparceling
        // it is therefore never null and is a different list from the one written.
        this.cup_types = new ArrayList<Integer>();
        in.readList(this.cup_types, Integer.class.getClassLoader());
        this.nick_name = in.readString();
        this.custom_cup_setting = in.createTypedArrayList(CustomCupSetting.CREATOR);
    }

}
