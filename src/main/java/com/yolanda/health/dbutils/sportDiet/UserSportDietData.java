/*
 * Holds one user's sport and diet figures. These are calorie intake per meal and in total, the
 * allowed, recommended and custom calorie values, sport calories consumed and their goal, exercise
 * time and count with their goals, and five int flags. Gson takes each JSON key from the field's
 * @SerializedName, which here equals the field name. UserSportDietDataDao stores the same fields
 * as columns of USER_SPORT_DIET_DATA, builds objects from rows through the 23-argument constructor
 * and refreshes existing objects through the setters. The id stays null until the first insert,
 * when the DAO writes the new row id into it.
 */
package com.yolanda.health.dbutils.sportDiet;

import com.google.gson.annotations.SerializedName;

/**
 * All state lives in plain mutable fields with no checks, so any value, including negative or NaN
 * numbers, is stored and persisted as given. Primitive fields start at 0 or 0.0, the same as the
 * column defaults in the table schema.
 */
public class UserSportDietData {
    /**
     * ID
     */
    private Long id;

    /**
     * 用户ID
     */
    @SerializedName("user_id")
    private String user_id;

    /**
     * 饮食摄入热量
     */
    @SerializedName("now_intake_calorie")
    private double now_intake_calorie;

    /**
     * 允许摄入热量
     */
    @SerializedName("allow_intake_calorie")
    private double allow_intake_calorie;

    /**
     * 运动消耗的热量
     */
    @SerializedName("sport_consume_calorie")
    private double sport_consume_calorie;

    /**
     * 推荐摄入热量
     */
    @SerializedName("recommend_calorie")
    private double recommend_calorie;

    /**
     * 自定义摄入热量
     */
    @SerializedName("custom_calorie")
    private double custom_calorie;

    /**
     * 运动摄取的热量
     */
    @SerializedName("sport_intake_calorie")
    private double sport_intake_calorie;

    /**
     * 运动消耗热量的目标值
     */
    @SerializedName("sport_consume_calorie_goal")
    private double sport_consume_calorie_goal;

    /**
     * 运动时长目标值
     * 默认为0
     */
    @SerializedName("exercise_time_goal")
    private double exercise_time_goal;

    /**
     * 运动次数目标值
     * 默认为0
     */
    @SerializedName("exercise_number_goal")
    private int exercise_number_goal;

    /**
     * 运动时长
     * 默认为0
     */
    @SerializedName("exercise_time")
    private double exercise_time;

    /**
     * 运动次数
     * 默认为0
     */
    @SerializedName("exercise_number")
    private int exercise_number;

    /**
     * 早餐摄入热量
     * 默认为0
     */
    @SerializedName("breakfast_intake_calorie")
    private double breakfast_intake_calorie;

    /**
     * 中餐摄入热量
     * 默认为0
     */
    @SerializedName("lunch_intake_calorie")
    private double lunch_intake_calorie;

    /**
     * 晚餐摄入热量
     * 默认为0
     */
    @SerializedName("dinner_intake_calorie")
    private double dinner_intake_calorie;

    /**
     * 加餐摄入热量
     * 默认为0
     */
    @SerializedName("snack_intake_calorie")
    private double snack_intake_calorie;

    /**
     * 饮食摄取的热量
     * 默认为0
     */
    @SerializedName("food_intake_calorie")
    private double food_intake_calorie;

    /**
     * 早餐开关
     */
    @SerializedName("breakfast_flag")
    private int breakfast_flag;

    /**
     * 午餐开关
     */
    @SerializedName("lunch_flag")
    private int lunch_flag;

    /**
     * 晚餐开关
     */
    @SerializedName("dinner_flag")
    private int dinner_flag;

    /**
     * 加餐开关
     */
    @SerializedName("snack_flag")
    private int snack_flag;

    /**
     * 运动开关
     */
    @SerializedName("sport_flag")
    private int sport_flag;

    /**
     * Leaves every field at its Java default, with id and user_id null and numbers 0. Such an
     * instance cannot be inserted until user_id is set, because the DAO binds user_id without a
     * null check into a NOT NULL column.
     */
    public UserSportDietData() {
        super();
    }

    /**
     * Sets only the key, and all other fields keep their defaults, so user_id must still be set
     * before this object is written.
     */
    public UserSportDietData(Long id) {
        this.id = id;
    }

    /**
     * Parameter order is exactly the column order 0 to 22 that UserSportDietDataDao.readEntity
     * passes positionally. Most parameters are double, so swapping two of them would compile and
     * silently store values in the wrong fields; the order must stay in step with the DAO's
     * Properties ordinals.
     */
    public UserSportDietData(Long id, String user_id, double now_intake_calorie, double allow_intake_calorie, double sport_consume_calorie,
                             double recommend_calorie, double custom_calorie, double sport_intake_calorie, double sport_consume_calorie_goal,
                             double exercise_time_goal, int exercise_number_goal, double exercise_time, int exercise_number, double breakfast_intake_calorie,
                             double lunch_intake_calorie, double dinner_intake_calorie, double snack_intake_calorie, double food_intake_calorie,
                             int breakfast_flag, int lunch_flag, int dinner_flag, int snack_flag, int sport_flag) {
        this.id = id;
        this.user_id = user_id;
        this.now_intake_calorie = now_intake_calorie;
        this.allow_intake_calorie = allow_intake_calorie;
        this.sport_consume_calorie = sport_consume_calorie;
        this.recommend_calorie = recommend_calorie;
        this.custom_calorie = custom_calorie;
        this.sport_intake_calorie = sport_intake_calorie;
        this.sport_consume_calorie_goal = sport_consume_calorie_goal;
        this.exercise_time_goal = exercise_time_goal;
        this.exercise_number_goal = exercise_number_goal;
        this.exercise_time = exercise_time;
        this.exercise_number = exercise_number;
        this.breakfast_intake_calorie = breakfast_intake_calorie;
        this.lunch_intake_calorie = lunch_intake_calorie;
        this.dinner_intake_calorie = dinner_intake_calorie;
        this.snack_intake_calorie = snack_intake_calorie;
        this.food_intake_calorie = food_intake_calorie;
        this.breakfast_flag = breakfast_flag;
        this.lunch_flag = lunch_flag;
        this.dinner_flag = dinner_flag;
        this.snack_flag = snack_flag;
        this.sport_flag = sport_flag;
    }

    /**
     * Returns null for an object never saved. After insert it holds the row id assigned by the
     * DAO's updateKeyAfterInsert, and the DAO's hasKey uses this null check to tell new objects
     * from stored ones.
     */
    public Long getId() {
        return this.id;
    }

    /**
     * Changing the id of a stored object makes later DAO updates and deletes target the row with
     * the new id, not the row the object was read from.
     */
    public void setId(Long id) {
        this.id = id;
    }

    public String getUser_id() {
        return this.user_id;
    }

    /**
     * A null here makes a later insert or update fail, since the column is declared NOT NULL and
     * the DAO binds this value with bindString.
     */
    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public double getNow_intake_calorie() {
        return this.now_intake_calorie;
    }

    public void setNow_intake_calorie(double now_intake_calorie) {
        this.now_intake_calorie = now_intake_calorie;
    }

    public double getAllow_intake_calorie() {
        return this.allow_intake_calorie;
    }

    public void setAllow_intake_calorie(double allow_intake_calorie) {
        this.allow_intake_calorie = allow_intake_calorie;
    }

    public double getSport_consume_calorie() {
        return this.sport_consume_calorie;
    }

    public void setSport_consume_calorie(double sport_consume_calorie) {
        this.sport_consume_calorie = sport_consume_calorie;
    }

    public double getRecommend_calorie() {
        return this.recommend_calorie;
    }

    public void setRecommend_calorie(double recommend_calorie) {
        this.recommend_calorie = recommend_calorie;
    }

    public double getCustom_calorie() {
        return this.custom_calorie;
    }

    public void setCustom_calorie(double custom_calorie) {
        this.custom_calorie = custom_calorie;
    }

    public double getSport_intake_calorie() {
        return this.sport_intake_calorie;
    }

    public void setSport_intake_calorie(double sport_intake_calorie) {
        this.sport_intake_calorie = sport_intake_calorie;
    }

    public double getSport_consume_calorie_goal() {
        return this.sport_consume_calorie_goal;
    }

    public void setSport_consume_calorie_goal(double sport_consume_calorie_goal) {
        this.sport_consume_calorie_goal = sport_consume_calorie_goal;
    }

    public double getExercise_time_goal() {
        return this.exercise_time_goal;
    }

    public void setExercise_time_goal(double exercise_time_goal) {
        this.exercise_time_goal = exercise_time_goal;
    }

    /**
     * The two count fields are ints while the two time fields are doubles. The DAO reads the
     * counts with getInt and writes them with bindLong, so the int range is their limit.
     */
    public int getExercise_number_goal() {
        return this.exercise_number_goal;
    }

    public void setExercise_number_goal(int exercise_number_goal) {
        this.exercise_number_goal = exercise_number_goal;
    }

    public double getExercise_time() {
        return this.exercise_time;
    }

    public void setExercise_time(double exercise_time) {
        this.exercise_time = exercise_time;
    }

    public int getExercise_number() {
        return this.exercise_number;
    }

    public void setExercise_number(int exercise_number) {
        this.exercise_number = exercise_number;
    }

    public double getBreakfast_intake_calorie() {
        return this.breakfast_intake_calorie;
    }

    public void setBreakfast_intake_calorie(double breakfast_intake_calorie) {
        this.breakfast_intake_calorie = breakfast_intake_calorie;
    }

    public double getLunch_intake_calorie() {
        return this.lunch_intake_calorie;
    }

    public void setLunch_intake_calorie(double lunch_intake_calorie) {
        this.lunch_intake_calorie = lunch_intake_calorie;
    }

    public double getDinner_intake_calorie() {
        return this.dinner_intake_calorie;
    }

    public void setDinner_intake_calorie(double dinner_intake_calorie) {
        this.dinner_intake_calorie = dinner_intake_calorie;
    }

    public double getSnack_intake_calorie() {
        return this.snack_intake_calorie;
    }

    public void setSnack_intake_calorie(double snack_intake_calorie) {
        this.snack_intake_calorie = snack_intake_calorie;
    }

    /**
     * Nothing in this class keeps this total equal to the sum of the breakfast, lunch, dinner and
     * snack values, so callers must set it themselves.
     */
    public double getFood_intake_calorie() {
        return this.food_intake_calorie;
    }

    public void setFood_intake_calorie(double food_intake_calorie) {
        this.food_intake_calorie = food_intake_calorie;
    }

    public int getBreakfast_flag() {
        return this.breakfast_flag;
    }

    /**
     * Flags are plain ints with no range check. The schema defaults them to 0, and any int written
     * here is persisted unchanged.
     */
    public void setBreakfast_flag(int breakfast_flag) {
        this.breakfast_flag = breakfast_flag;
    }

    public int getLunch_flag() {
        return this.lunch_flag;
    }

    public void setLunch_flag(int lunch_flag) {
        this.lunch_flag = lunch_flag;
    }

    public int getDinner_flag() {
        return this.dinner_flag;
    }

    public void setDinner_flag(int dinner_flag) {
        this.dinner_flag = dinner_flag;
    }

    public int getSnack_flag() {
        return this.snack_flag;
    }

    public void setSnack_flag(int snack_flag) {
        this.snack_flag = snack_flag;
    }

    public int getSport_flag() {
        return this.sport_flag;
    }

    /**
     * Last field, mapped to column ordinal 22 and taken as the final argument of the full
     * constructor.
     */
    public void setSport_flag(int sport_flag) {
        this.sport_flag = sport_flag;
    }

}
