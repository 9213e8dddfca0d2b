/*
 * Holds one user's health data card values as a plain bean that Gson fills from JSON, with each
 * field bound to a snake_case key through @SerializedName. Counts, percentages and open flags are
 * ints, which stay 0 when a key is absent. Descriptions and the calendar, water and habit data are
 * Strings, which stay null when absent, and this class never parses them. There is no logic beyond
 * getters, setters and three constructors.
 */
package com.yolanda.health.dbutils.healthdatacard;

import com.google.gson.annotations.SerializedName;

/**
 * 健康数据卡片信息bean
 * */

public class HealthDataCardInfo {
    /**
     * id
     * */
    private Long id;
    /**
     * 用户id
     * */
    @SerializedName("user_id")
    private String user_id;
    /**
     * 健康卡片开关状态
     * */
    @SerializedName("healthy_lives_open_flag")
    private int healthy_lives_open_flag;
    /**
     * 习惯完成次数
     * */
    @SerializedName("habit_completed_number")
    private int habit_completed_number;
    /**
     * 习惯总次数
     * */
    @SerializedName("habit_total_number")
    private int habit_total_number;
    /**
     * 经期周期开关状态
     * */
    @SerializedName("menstrual_cycles_open_flag")
    private int menstrual_cycles_open_flag;
    /**
     * 经期周期介绍
     * */
    @SerializedName("menstrual_cycles_desc")
    private String menstrual_cycles_desc;
    /**
     * 经期天数
     * */
    @SerializedName("menstrual_cycles_days")
    private String menstrual_cycles_days;
    /**
     * 腰臀比显示内容
     * */
    @SerializedName("girth_show_whr")
    private String girth_show_whr;
    /**
     * 脂肪百分比
     * */
    @SerializedName("fat_proportion")
    private int fat_proportion;
    /**
     * 碳水百分比
     * */
    @SerializedName("carbohydrate_proportion")
    private int carbohydrate_proportion;
    /**
     * 蛋白质百分比
     * */
    @SerializedName("protein_proportion")
    private int protein_proportion;
    /**
     * 日历显示数据
     * */
    @SerializedName("calendar_data")
    private String calendar_data;
    /**
     * 每日喝水数据
     * */
    @SerializedName("drink_water_data")
    private String drink_water_data;
    /**
     * 习惯数据记录
     * */
    @SerializedName("habit_records")
    private String habit_records;

    /**
     * Returns the calendar data exactly as received, or null if the JSON had no calendar_data key.
     */
    public String getCalendar_data() {
        return calendar_data;
    }

    /**
     * Percentages are whole ints stored as received. Nothing here keeps fat, carbohydrate and
     * protein consistent with each other.
     */
    public int getCarbohydrate_proportion() {
        return carbohydrate_proportion;
    }

    public String getDrink_water_data() {
        return drink_water_data;
    }

    public int getFat_proportion() {
        return fat_proportion;
    }

    public String getGirth_show_whr() {
        return girth_show_whr;
    }

    /**
     * The completed count and habit_total_number are independent values. Completed isn't bounded
     * by total here.
     */
    public int getHabit_completed_number() {
        return habit_completed_number;
    }

    public String getHabit_records() {
        return habit_records;
    }

    public int getHabit_total_number() {
        return habit_total_number;
    }

    /**
     * Returns the raw int flag. This class gives no meaning to particular values; an absent key
     * reads as 0.
     */
    public int getHealthy_lives_open_flag() {
        return healthy_lives_open_flag;
    }

    public Long getId() {
        return id;
    }

    public String getMenstrual_cycles_days() {
        return menstrual_cycles_days;
    }

    public String getMenstrual_cycles_desc() {
        return menstrual_cycles_desc;
    }

    public int getMenstrual_cycles_open_flag() {
        return menstrual_cycles_open_flag;
    }

    public int getProtein_proportion() {
        return protein_proportion;
    }

    public String getUser_id() {
        return user_id;
    }

    /**
     * Stores the reference as given; null is accepted.
     */
    public void setCalendar_data(String calendar_data) {
        this.calendar_data = calendar_data;
    }

    public void setCarbohydrate_proportion(int carbohydrate_proportion) {
        this.carbohydrate_proportion = carbohydrate_proportion;
    }

    public void setDrink_water_data(String drink_water_data) {
        this.drink_water_data = drink_water_data;
    }

    public void setFat_proportion(int fat_proportion) {
        this.fat_proportion = fat_proportion;
    }

    public void setGirth_show_whr(String girth_show_whr) {
        this.girth_show_whr = girth_show_whr;
    }

    public void setHabit_completed_number(int habit_completed_number) {
        this.habit_completed_number = habit_completed_number;
    }

    public void setHabit_records(String habit_records) {
        this.habit_records = habit_records;
    }

    public void setHabit_total_number(int habit_total_number) {
        this.habit_total_number = habit_total_number;
    }

    public void setHealthy_lives_open_flag(int healthy_lives_open_flag) {
        this.healthy_lives_open_flag = healthy_lives_open_flag;
    }

    /**
     * Accepts null, which leaves the card without an id.
     */
    public void setId(Long id) {
        this.id = id;
    }

    public void setMenstrual_cycles_days(String menstrual_cycles_days) {
        this.menstrual_cycles_days = menstrual_cycles_days;
    }

    public void setMenstrual_cycles_desc(String menstrual_cycles_desc) {
        this.menstrual_cycles_desc = menstrual_cycles_desc;
    }

    public void setMenstrual_cycles_open_flag(int menstrual_cycles_open_flag) {
        this.menstrual_cycles_open_flag = menstrual_cycles_open_flag;
    }

    public void setProtein_proportion(int protein_proportion) {
        this.protein_proportion = protein_proportion;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    /**
     * Gson can use this no-arg constructor, so any field missing from the JSON keeps its default
     * of 0 or null.
     */
    public HealthDataCardInfo() {
    }

    /**
     * Sets only the id. Every other field stays 0 or null.
     */
    public HealthDataCardInfo(Long id) {
        this.id = id;
    }

    /**
     * Takes parameters in field declaration order. Several neighbouring parameters share a type
     * (the int proportions, the String data fields), so swapping two still compiles and silently
     * stores values in the wrong fields.
     */
    public HealthDataCardInfo(Long id, String user_id, int healthy_lives_open_flag,
                              int habit_completed_number, int habit_total_number,
                              int menstrual_cycles_open_flag, String menstrual_cycles_desc,
                              String menstrual_cycles_days, String girth_show_whr,
                              int fat_proportion, int carbohydrate_proportion,
                              int protein_proportion, String calendar_data,
                              String drink_water_data, String habit_records) {
        this.id = id;
        this.user_id = user_id;
        this.healthy_lives_open_flag = healthy_lives_open_flag;
        this.habit_completed_number = habit_completed_number;
        this.habit_total_number = habit_total_number;
        this.menstrual_cycles_open_flag = menstrual_cycles_open_flag;
        this.menstrual_cycles_desc = menstrual_cycles_desc;
        this.menstrual_cycles_days = menstrual_cycles_days;
        this.girth_show_whr = girth_show_whr;
        this.fat_proportion = fat_proportion;
        this.carbohydrate_proportion = carbohydrate_proportion;
        this.protein_proportion = protein_proportion;
        this.calendar_data = calendar_data;
        this.drink_water_data = drink_water_data;
        // All fifteen fields are assigned directly, without validation or copying.
        this.habit_records = habit_records;
    }
}
