package com.yolanda.health.dbutils.user;

/**
 * The account's settings (health plan, home tools and cards, theme, family and AI options); one row.
 */
public class UserSetting {

    private Long id;
    private int health_plan;
    private String health_tool;
    private String health_card;
    private int personality_theme;
    private int experience_flag;
    private String experience_function;
    private String family_name;
    private int elaborate_weight_flag;
    private int activity_level;
    private int goal_direction;
    private int exercise_ability;
    private int sport_preference;
    private int ai_style_type;
    private int ai_speed;
    private String sport_preferences;
    private String gift_personality_theme;
    private int maximum_family_members;
    private int device_limit_flag;
    private int family_members_count;

    public UserSetting() {
    }

    public UserSetting(Long id) {
        this.id = id;
    }

    public UserSetting(Long id, int health_plan, String health_tool, String health_card, int personality_theme, int experience_flag, String experience_function, String family_name, int elaborate_weight_flag, int activity_level, int goal_direction, int exercise_ability, int sport_preference, int ai_style_type, int ai_speed, String sport_preferences, String gift_personality_theme, int maximum_family_members, int device_limit_flag, int family_members_count) {
        this.id = id;
        this.health_plan = health_plan;
        this.health_tool = health_tool;
        this.health_card = health_card;
        this.personality_theme = personality_theme;
        this.experience_flag = experience_flag;
        this.experience_function = experience_function;
        this.family_name = family_name;
        this.elaborate_weight_flag = elaborate_weight_flag;
        this.activity_level = activity_level;
        this.goal_direction = goal_direction;
        this.exercise_ability = exercise_ability;
        this.sport_preference = sport_preference;
        this.ai_style_type = ai_style_type;
        this.ai_speed = ai_speed;
        this.sport_preferences = sport_preferences;
        this.gift_personality_theme = gift_personality_theme;
        this.maximum_family_members = maximum_family_members;
        this.device_limit_flag = device_limit_flag;
        this.family_members_count = family_members_count;
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public int getHealth_plan() {
        return this.health_plan;
    }

    public void setHealth_plan(int health_plan) {
        this.health_plan = health_plan;
    }

    public String getHealth_tool() {
        return this.health_tool;
    }

    public void setHealth_tool(String health_tool) {
        this.health_tool = health_tool;
    }

    public String getHealth_card() {
        return this.health_card;
    }

    public void setHealth_card(String health_card) {
        this.health_card = health_card;
    }

    public int getPersonality_theme() {
        return this.personality_theme;
    }

    public void setPersonality_theme(int personality_theme) {
        this.personality_theme = personality_theme;
    }

    public int getExperience_flag() {
        return this.experience_flag;
    }

    public void setExperience_flag(int experience_flag) {
        this.experience_flag = experience_flag;
    }

    public String getExperience_function() {
        return this.experience_function;
    }

    public void setExperience_function(String experience_function) {
        this.experience_function = experience_function;
    }

    public String getFamily_name() {
        return this.family_name;
    }

    public void setFamily_name(String family_name) {
        this.family_name = family_name;
    }

    public int getElaborate_weight_flag() {
        return this.elaborate_weight_flag;
    }

    public void setElaborate_weight_flag(int elaborate_weight_flag) {
        this.elaborate_weight_flag = elaborate_weight_flag;
    }

    public int getActivity_level() {
        return this.activity_level;
    }

    public void setActivity_level(int activity_level) {
        this.activity_level = activity_level;
    }

    public int getGoal_direction() {
        return this.goal_direction;
    }

    public void setGoal_direction(int goal_direction) {
        this.goal_direction = goal_direction;
    }

    public int getExercise_ability() {
        return this.exercise_ability;
    }

    public void setExercise_ability(int exercise_ability) {
        this.exercise_ability = exercise_ability;
    }

    public int getSport_preference() {
        return this.sport_preference;
    }

    public void setSport_preference(int sport_preference) {
        this.sport_preference = sport_preference;
    }

    public int getAi_style_type() {
        return this.ai_style_type;
    }

    public void setAi_style_type(int ai_style_type) {
        this.ai_style_type = ai_style_type;
    }

    public int getAi_speed() {
        return this.ai_speed;
    }

    public void setAi_speed(int ai_speed) {
        this.ai_speed = ai_speed;
    }

    public String getSport_preferences() {
        return this.sport_preferences;
    }

    public void setSport_preferences(String sport_preferences) {
        this.sport_preferences = sport_preferences;
    }

    public String getGift_personality_theme() {
        return this.gift_personality_theme;
    }

    public void setGift_personality_theme(String gift_personality_theme) {
        this.gift_personality_theme = gift_personality_theme;
    }

    public int getMaximum_family_members() {
        return this.maximum_family_members;
    }

    public void setMaximum_family_members(int maximum_family_members) {
        this.maximum_family_members = maximum_family_members;
    }

    public int getDevice_limit_flag() {
        return this.device_limit_flag;
    }

    public void setDevice_limit_flag(int device_limit_flag) {
        this.device_limit_flag = device_limit_flag;
    }

    public int getFamily_members_count() {
        return this.family_members_count;
    }

    public void setFamily_members_count(int family_members_count) {
        this.family_members_count = family_members_count;
    }
}
