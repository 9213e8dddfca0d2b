/*
 * Holds one meal's calorie total and meal-type string, which Gson fills from the "total_calorie"
 * and "meal_type" keys and which can be written into an Android Parcel. The parcel constructor and
 * readFromParcel read a double and then a string, the order writeToParcel writes them, so a new
 * field must go in the same position in all three.
 */
package com.yolanda.health.qingniuplus.food.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class FoodRecord implements Parcelable {

    @SerializedName("total_calorie")
    private double totalCalorie;

    @SerializedName("meal_type")
    private String mealType;


    public String getMealType() {
        return mealType;
    }

    public double getTotalCalorie() {
        return totalCalorie;
    }
    /**
     * Each meal check compares a fixed lowercase literal with mealType, so a null or differently
     * cased value makes all four checks return false.
     */
    public boolean isBreakfast(){
        return "breakfast".equals(mealType);
    }
    public boolean isDinner(){
        return "dinner".equals(mealType);
    }
    public boolean isLunch(){
        return "lunch".equals(mealType);
    }
    public boolean isSnack(){
        return "snack".equals(mealType);
    }
    /**
     * This gives an existing instance the same fields the parcel constructor reads. A parcel that
     * writeToParcel did not produce would be read out of order.
     */
    public void readFromParcel(Parcel param) {
        this.totalCalorie = param.readDouble();
        this.mealType = param.readString();
    }

    public void setMealType(String mealType) {
        this.mealType = mealType;
    }

    /**
     * The float argument is widened to double on assignment, so the stored value keeps only float
     * precision.
     */
    public void setTotalCalorie(float totalCalorie) {
        this.totalCalorie = totalCalorie;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeDouble(this.totalCalorie);
        dest.writeString(this.mealType);
    }

    public FoodRecord() {
    }

    protected FoodRecord(Parcel in) {
        this.totalCalorie = in.readDouble();
        this.mealType = in.readString();
    }

    public static final Parcelable.Creator<FoodRecord> CREATOR = new Parcelable.Creator<FoodRecord>() {
        @Override
        public FoodRecord createFromParcel(Parcel source) {
            return new FoodRecord(source);
        }

        @Override
        public FoodRecord[] newArray(int size) {
            return new FoodRecord[size];
        }
    };
}
