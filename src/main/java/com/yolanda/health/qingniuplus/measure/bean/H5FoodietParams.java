/*
 * Holds the parameters of one food record as seven Strings: food id, record id, meal type, unit,
 * calorie, a today marker and a date. The class does no parsing or validation, so numbers and the
 * today marker stay exactly the text that was set.
 */
package com.yolanda.health.qingniuplus.measure.bean;

public class H5FoodietParams {

    private String foodId;
    private String foodRecordId;
    private String mealType;
    private String unit;
    private String calorie;
    /**
     * isToday is a String, not a boolean, so this class does not check which values it holds.
     */
    private String isToday;
    private String date;

    public H5FoodietParams() {
    }

    public String getCalorie() {
        return calorie;
    }

    public String getDate() {
        return date;
    }

    public String getFoodId() {
        return foodId;
    }

    public String getFoodRecordId() {
        return foodRecordId;
    }

    public String getIsToday() {
        return isToday;
    }

    public String getMealType() {
        return mealType;
    }

    public String getUnit() {
        return unit;
    }

    public void setCalorie(String calorie) {
        this.calorie = calorie;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public void setFoodId(String foodId) {
        this.foodId = foodId;
    }

    public void setFoodRecordId(String foodRecordId) {
        this.foodRecordId = foodRecordId;
    }

    public void setIsToday(String isToday) {
        this.isToday = isToday;
    }

    public void setMealType(String mealType) {
        this.mealType = mealType;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }

    @Override
    public String toString() {
        // Each value is printed in single quotes, so a null field appears as 'null' and cannot be
        // told apart from the text null.
        return "H5FoodietParams{" +
                "foodId='" + foodId + '\'' +
                ", foodRecordId='" + foodRecordId + '\'' +
                ", mealType='" + mealType + '\'' +
                ", unit='" + unit + '\'' +
                ", calorie='" + calorie + '\'' +
                ", isToday='" + isToday + '\'' +
                ", date='" + date + '\'' +
                '}';
    }

    /**
     * All seven parameters are Strings, so the compiler cannot catch a swapped pair such as unit
     * and calorie. The order is foodId, foodRecordId, mealType, unit, calorie, isToday, date.
     */
    public H5FoodietParams(String foodId, String foodRecordId, String mealType, String unit, String calorie, String isToday, String date) {
        this.foodId = foodId;
        this.foodRecordId = foodRecordId;
        this.mealType = mealType;
        this.unit = unit;
        this.calorie = calorie;
        this.isToday = isToday;
        this.date = date;
    }
}
