/*
 * Carries the diet home-page summary, which Gson fills from snake_case keys: daily calorie and
 * nutrient totals, calorie and exercise goals with current values, five int flags and a list of
 * FoodRecord entries. It implements Parcelable, so the whole summary and its nested records can be
 * written into a Parcel and rebuilt through CREATOR. A Parcel stores no field names, so
 * writeToParcel and the parcel constructor must handle all twenty-one fields in the same order and
 * with the same types. One shifted read would fill every later field with the wrong bytes.
 */
package com.yolanda.health.qingniuplus.food.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * 饮食首页
 */
public class FoodietsBean implements Parcelable {
    @SerializedName("calorie")
    private double calorie;

    @SerializedName("fat")
    private double fat;

    @SerializedName("protein")
    private double protein;

    @SerializedName("carbohydrate")
    private double carbohydrate;

    @SerializedName("allow_intake_calorie")
    private double allowIntakeCalorie;

    @SerializedName("sport_consume_calorie")
    private double sportConsumeCalorie;

    @SerializedName("recommend_calorie")
    private double recommendCalorie;

    @SerializedName("sport_intake_calorie")
    private double sportIntakeCalorie;

    /**
     * Gson leaves this null when the key is absent, and the null survives parceling.
     * writeTypedList(null) writes a -1 length, which createTypedArrayList turns back into null, so
     * callers must check for null.
     */
    @SerializedName("food_records")
    private ArrayList<FoodRecord> foodRecords;

    @SerializedName("sport_consume_calorie_goal")
    private double sportConsumeCalorieGoal;

    /**
     * The time goal is a double and the count goal is an int. The parcel calls must keep these
     * exact types, writeDouble for one and writeInt for the other.
     */
    @SerializedName("exercise_time_goal")
    private double exerciseTimeGoal;//目标运动时长

    @SerializedName("exercise_number_goal")
    private int exerciseNumberGoal;//	int	目标运动天数

    @SerializedName("exercise_time")
    private double exerciseTime;

    @SerializedName("exercise_number")
    private int exerciseNumber;

    @SerializedName("forecast_calorie")
    private double forecastCalorie;

    @SerializedName("food_intake_calorie")
    private double foodIntakeCalorie;

    /**
     * The five flags are raw ints. Nothing in this class gives their values a meaning, and unlike
     * FoodRecord's meal checks there is no helper, so callers compare the numbers themselves.
     */
    @SerializedName("breakfast_flag")
    private int breakfastFlag;

    @SerializedName("lunch_flag")
    private int lunchFlag;

    @SerializedName("dinner_flag")
    private int dinnerFlag;

    @SerializedName("snack_flag")
    private int snackFlag;

    @SerializedName("sport_flag")
    private int sportFlag;

    public double getAllowIntakeCalorie() {
        return allowIntakeCalorie;
    }

    public int getBreakfastFlag() {
        return breakfastFlag;
    }

    public double getCalorie() {
        return calorie;
    }

    public double getCarbohydrate() {
        return carbohydrate;
    }

    public int getDinnerFlag() {
        return dinnerFlag;
    }

    public int getExerciseNumber() {
        return exerciseNumber;
    }

    public int getExerciseNumberGoal() {
        return exerciseNumberGoal;
    }

    public double getExerciseTime() {
        return exerciseTime;
    }

    public double getExerciseTimeGoal() {
        return exerciseTimeGoal;
    }

    public double getFat() {
        return fat;
    }

    public double getFoodIntakeCalorie() {
        return foodIntakeCalorie;
    }

    /**
     * Returns the internal list itself, not a copy, so changes a caller makes show up in this
     * bean. The list may also be null, as noted at the field.
     */
    public ArrayList<FoodRecord> getFoodRecords() {
        return foodRecords;
    }

    public double getForecastCalorie() {
        return forecastCalorie;
    }

    public int getLunchFlag() {
        return lunchFlag;
    }

    public double getProtein() {
        return protein;
    }

    public double getRecommendCalorie() {
        return recommendCalorie;
    }

    public int getSnackFlag() {
        return snackFlag;
    }

    public double getSportConsumeCalorie() {
        return sportConsumeCalorie;
    }

    public double getSportConsumeCalorieGoal() {
        return sportConsumeCalorieGoal;
    }

    public int getSportFlag() {
        return sportFlag;
    }

    public double getSportIntakeCalorie() {
        return sportIntakeCalorie;
    }

    public void setAllowIntakeCalorie(double allowIntakeCalorie) {
        this.allowIntakeCalorie = allowIntakeCalorie;
    }

    public void setBreakfastFlag(int breakfastFlag) {
        this.breakfastFlag = breakfastFlag;
    }

    public void setCalorie(double calorie) {
        this.calorie = calorie;
    }

    public void setCarbohydrate(double carbohydrate) {
        this.carbohydrate = carbohydrate;
    }

    public void setDinnerFlag(int dinnerFlag) {
        this.dinnerFlag = dinnerFlag;
    }

    public void setExerciseNumber(int exerciseNumber) {
        this.exerciseNumber = exerciseNumber;
    }

    public void setExerciseNumberGoal(int exerciseNumberGoal) {
        this.exerciseNumberGoal = exerciseNumberGoal;
    }

    public void setExerciseTime(double exerciseTime) {
        this.exerciseTime = exerciseTime;
    }

    public void setExerciseTimeGoal(double exerciseTimeGoal) {
        this.exerciseTimeGoal = exerciseTimeGoal;
    }

    public void setFat(double fat) {
        this.fat = fat;
    }

    public void setFoodIntakeCalorie(double foodIntakeCalorie) {
        this.foodIntakeCalorie = foodIntakeCalorie;
    }

    /**
     * Stores the caller's list reference as it is, so the caller and this bean share one list
     * afterwards.
     */
    public void setFoodRecords(ArrayList<FoodRecord> foodRecords) {
        this.foodRecords = foodRecords;
    }

    public void setForecastCalorie(double forecastCalorie) {
        this.forecastCalorie = forecastCalorie;
    }

    public void setLunchFlag(int lunchFlag) {
        this.lunchFlag = lunchFlag;
    }

    public void setProtein(double protein) {
        this.protein = protein;
    }

    public void setRecommendCalorie(double recommendCalorie) {
        this.recommendCalorie = recommendCalorie;
    }

    public void setSnackFlag(int snackFlag) {
        this.snackFlag = snackFlag;
    }

    public void setSportConsumeCalorie(double sportConsumeCalorie) {
        this.sportConsumeCalorie = sportConsumeCalorie;
    }

    public void setSportConsumeCalorieGoal(double sportConsumeCalorieGoal) {
        this.sportConsumeCalorieGoal = sportConsumeCalorieGoal;
    }

    public void setSportFlag(int sportFlag) {
        this.sportFlag = sportFlag;
    }

    public void setSportIntakeCalorie(double sportIntakeCalorie) {
        this.sportIntakeCalorie = sportIntakeCalorie;
    }

    @Override
    public int describeContents() {
        // Zero means no file descriptors are written, which holds because every field is a number
        // or a list of FoodRecord objects.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeDouble(this.calorie);
        dest.writeDouble(this.fat);
        dest.writeDouble(this.protein);
        dest.writeDouble(this.carbohydrate);
        dest.writeDouble(this.allowIntakeCalorie);
        dest.writeDouble(this.sportConsumeCalorie);
        dest.writeDouble(this.recommendCalorie);
        dest.writeDouble(this.sportIntakeCalorie);
        // The list sits between the doubles, and each element is written by
        // FoodRecord.writeToParcel without a class name. The reading side must therefore use
        // FoodRecord.CREATOR at exactly this point, as the parcel constructor does.
        dest.writeTypedList(this.foodRecords);
        dest.writeDouble(this.sportConsumeCalorieGoal);
        dest.writeDouble(this.exerciseTimeGoal);
        // The goal count and current count are ints and take 4 bytes. Reading either one with
        // readDouble would consume 8 bytes and misalign all the fields after it.
        dest.writeInt(this.exerciseNumberGoal);
        dest.writeDouble(this.exerciseTime);
        dest.writeInt(this.exerciseNumber);
        dest.writeDouble(this.forecastCalorie);
        dest.writeDouble(this.foodIntakeCalorie);
        dest.writeInt(this.breakfastFlag);
        dest.writeInt(this.lunchFlag);
        dest.writeInt(this.dinnerFlag);
        dest.writeInt(this.snackFlag);
        dest.writeInt(this.sportFlag);
    }

    @Override
    public String toString() {
        // Builds JSON-looking text by concatenation, with no escaping. foodRecords is printed
        // through ArrayList.toString, and FoodRecord does not override toString, so each element
        // shows only a class name and hash code. A null list prints as null.
        return "{" +
                "\"FoodietsBean\": {" +
                "\"calorie\":" + calorie +
                ", \"fat\":" + fat +
                ", \"protein\":" + protein +
                ", \"carbohydrate\":" + carbohydrate +
                ", \"allowIntakeCalorie\":" + allowIntakeCalorie +
                ", \"sportConsumeCalorie\":" + sportConsumeCalorie +
                ", \"recommendCalorie\":" + recommendCalorie +
                ", \"sportIntakeCalorie\":" + sportIntakeCalorie +
                ", \"foodRecords\":" + foodRecords +
                ", \"sportConsumeCalorieGoal\":" + sportConsumeCalorieGoal +
                ", \"exerciseTimeGoal\":" + exerciseTimeGoal +
                ", \"exerciseNumberGoal\":" + exerciseNumberGoal +
                ", \"exerciseTime\":" + exerciseTime +
                ", \"exerciseNumber\":" + exerciseNumber +
                ", \"forecastCalorie\":" + forecastCalorie +
                ", \"breakfastFlag\":" + breakfastFlag +
                ", \"lunchFlag\":" + lunchFlag +
                ", \"dinnerFlag\":" + dinnerFlag +
                ", \"snackFlag\":" + snackFlag +
                ", \"sportFlag\":" + sportFlag +
                "}}";
    }

    /**
     * Reads fields in the exact order writeToParcel writes them, for example the eighth double and
     * then the list, so the two methods must always be edited together.
     */
    protected FoodietsBean(Parcel in) {
        this.calorie = in.readDouble();
        this.fat = in.readDouble();
        this.protein = in.readDouble();
        this.carbohydrate = in.readDouble();
        this.allowIntakeCalorie = in.readDouble();
        this.sportConsumeCalorie = in.readDouble();
        this.recommendCalorie = in.readDouble();
        this.sportIntakeCalorie = in.readDouble();
        // Rebuilds each element through FoodRecord's parcel constructor. Gives null when the
        // stored length is -1.
        this.foodRecords = in.createTypedArrayList(FoodRecord.CREATOR);
        this.sportConsumeCalorieGoal = in.readDouble();
        this.exerciseTimeGoal = in.readDouble();
        this.exerciseNumberGoal = in.readInt();
        this.exerciseTime = in.readDouble();
        this.exerciseNumber = in.readInt();
        this.forecastCalorie = in.readDouble();
        this.foodIntakeCalorie = in.readDouble();
        this.breakfastFlag = in.readInt();
        this.lunchFlag = in.readInt();
        this.dinnerFlag = in.readInt();
        this.snackFlag = in.readInt();
        this.sportFlag = in.readInt();
    }

    /**
     * Gson uses this constructor before it sets fields from JSON. Any key it does not find keeps
     * the Java default: 0 for the numbers and null for the list.
     */
    public FoodietsBean() {
    }

    /**
     * The Parcelable mechanism looks up this static field by name to rebuild instances from a
     * Parcel. newArray supplies typed arrays for code that reads arrays of this bean.
     */
    public static final Parcelable.Creator<FoodietsBean> CREATOR = new Parcelable.Creator<FoodietsBean>() {
        @Override
        public FoodietsBean createFromParcel(Parcel source) {
            return new FoodietsBean(source);
        }

        @Override
        public FoodietsBean[] newArray(int size) {
            return new FoodietsBean[size];
        }
    };
}
