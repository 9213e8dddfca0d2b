/*
 * Gson maps a user-settings response onto 23 fields, each paired with one JSON key through
 * @SerializedName. Every key except family_name keeps its snake_case spelling as the Java field
 * name. The class holds data only, with no validation, parsing of string contents or toString.
 * Absent int keys read 0, and absent String or List keys read null.
 */
package com.yolanda.health.qingniuplus.mine.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class OnUserSettingBean {

    /**
     * Every int field here is a primitive, so a missing or null key leaves 0. A caller cannot tell
     * that apart from an explicit 0; an Integer type would make absence visible as null.
     */
    @SerializedName("upload_log_flag")
    private int upload_log_flag;
    /**
     * Declared as int. If the JSON value exceeds int range, Gson throws a JsonSyntaxException and
     * stops parsing the whole object.
     */
    @SerializedName("upload_log_at")
    private int upload_log_at;
    @SerializedName("experience_flag")
    private int experience_flag;
    /**
     * Kept as the raw string from the JSON; nothing in this class splits or parses it.
     */
    @SerializedName("health_tool")
    private String health_tool;
    /**
     * Filled from a JSON array of strings. It is null when the key is absent, and the getter
     * returns the same list instance.
     */
    @SerializedName("experience_function")
    private List<String> experience_function;
    /**
     * Not the same key as "sport_preferences" further down. Gson matches key names exactly, so
     * this int and that String fill separate fields.
     */
    @SerializedName("sport_preference")
    private int sport_preference;
    /**
     * A String, while "personality_theme" below is an int. Nothing here converts between the two.
     */
    @SerializedName("gift_personality_theme")
    private String gift_personality_theme;
    @SerializedName("personality_theme")
    private int personality_theme;
    @SerializedName("goal_direction")
    private int goal_direction;
    @SerializedName("exercise_ability")
    private int exercise_ability;
    @SerializedName("activity_level")
    private int activity_level;
    @SerializedName("sport_preferences")
    private String sport_preferences;
    @SerializedName("health_plan")
    private int health_plan;
    /**
     * Stored as received. This class neither increments the count nor checks it against any limit.
     */
    @SerializedName("ai_use_count")
    private int ai_use_count;


    @SerializedName("device_limit_flag")
    private int device_limit_flag;
    /**
     * Both this maximum and "family_members_count" are held as plain ints. This class never
     * compares them, so any limit check happens where they are read.
     */
    @SerializedName("maximum_family_members")
    private int maximum_family_members;
    @SerializedName("family_members_count")
    private int family_members_count;
    @SerializedName("elaborate_weight_flag")
    private int elaborate_weight_flag;
    @SerializedName("family_name")
    private String familyName;

    @SerializedName("ai_open_flag")
    private int ai_open_flag;
    @SerializedName("ai_speed")
    private int ai_speed;
    @SerializedName("ai_style_type")
    private int ai_style_type;
    /**
     * Another opaque String kept exactly as the server sent it.
     */
    @SerializedName("health_card")
    private String health_card;

    /**
     * Accessors keep the snake_case field names. They only read and write, so any int, including
     * negatives, passes through unchecked.
     */
    public int getActivity_level() {
        return activity_level;
    }

    public int getAi_open_flag() {
        return ai_open_flag;
    }

    public int getAi_speed() {
        return ai_speed;
    }

    public int getAi_style_type() {
        return ai_style_type;
    }

    public int getAi_use_count() {
        return ai_use_count;
    }

    public int getDevice_limit_flag() {
        return device_limit_flag;
    }

    public int getElaborate_weight_flag() {
        return elaborate_weight_flag;
    }

    public int getExercise_ability() {
        return exercise_ability;
    }

    public int getExperience_flag() {
        return experience_flag;
    }

    public List<String> getExperience_function() {
        return experience_function;
    }

    public String getFamilyName() {
        return familyName;
    }

    public int getFamily_members_count() {
        return family_members_count;
    }

    public String getGift_personality_theme() {
        return gift_personality_theme;
    }

    public int getGoal_direction() {
        return goal_direction;
    }

    public String getHealth_card() {
        return health_card;
    }

    public int getHealth_plan() {
        return health_plan;
    }

    public String getHealth_tool() {
        return health_tool;
    }

    public int getMaximum_family_members() {
        return maximum_family_members;
    }

    public int getPersonality_theme() {
        return personality_theme;
    }

    public int getSport_preference() {
        return sport_preference;
    }

    public String getSport_preferences() {
        return sport_preferences;
    }

    public int getUpload_log_at() {
        return upload_log_at;
    }

    public int getUpload_log_flag() {
        return upload_log_flag;
    }

    public void setActivity_level(int activity_level) {
        this.activity_level = activity_level;
    }

    public void setAi_open_flag(int ai_open_flag) {
        this.ai_open_flag = ai_open_flag;
    }

    public void setAi_speed(int ai_speed) {
        this.ai_speed = ai_speed;
    }

    public void setAi_style_type(int ai_style_type) {
        this.ai_style_type = ai_style_type;
    }

    public void setAi_use_count(int ai_use_count) {
        this.ai_use_count = ai_use_count;
    }

    public void setDevice_limit_flag(int device_limit_flag) {
        this.device_limit_flag = device_limit_flag;
    }

    public void setElaborate_weight_flag(int elaborate_weight_flag) {
        this.elaborate_weight_flag = elaborate_weight_flag;
    }

    public void setExercise_ability(int exercise_ability) {
        this.exercise_ability = exercise_ability;
    }

    public void setExperience_flag(int experience_flag) {
        this.experience_flag = experience_flag;
    }

    public void setExperience_function(List<String> experience_function) {
        this.experience_function = experience_function;
    }

    public void setFamilyName(String familyName) {
        this.familyName = familyName;
    }

    public void setFamily_members_count(int family_members_count) {
        this.family_members_count = family_members_count;
    }

    public void setGift_personality_theme(String gift_personality_theme) {
        this.gift_personality_theme = gift_personality_theme;
    }

    public void setGoal_direction(int goal_direction) {
        this.goal_direction = goal_direction;
    }

    public void setHealth_card(String health_card) {
        this.health_card = health_card;
    }

    public void setHealth_plan(int health_plan) {
        this.health_plan = health_plan;
    }

    public void setHealth_tool(String health_tool) {
        this.health_tool = health_tool;
    }

    public void setMaximum_family_members(int maximum_family_members) {
        this.maximum_family_members = maximum_family_members;
    }

    public void setPersonality_theme(int personality_theme) {
        this.personality_theme = personality_theme;
    }

    public void setSport_preference(int sport_preference) {
        this.sport_preference = sport_preference;
    }

    public void setSport_preferences(String sport_preferences) {
        this.sport_preferences = sport_preferences;
    }

    public void setUpload_log_at(int upload_log_at) {
        this.upload_log_at = upload_log_at;
    }

    public void setUpload_log_flag(int upload_log_flag) {
        this.upload_log_flag = upload_log_flag;
    }
}
