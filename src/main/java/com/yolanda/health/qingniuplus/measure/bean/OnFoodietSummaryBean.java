/*
 * Holds the home-page calorie summary that Gson fills from a JSON response: the daily allowed,
 * recommended, exercise-consumed and exercise-intake calorie totals, two nested objects with
 * per-meal recommended and per-meal eaten calories, and a list of per-date exercise figures. Each
 * field is bound to its snake_case JSON key by @SerializedName, so Java names can change freely
 * but the annotation strings must match the server. Keys missing from the response leave the int
 * fields at 0 and the nested objects and the list at null, so readers must null-check those before
 * use. The class has no logic, and the nested types are plain holders read through the outer
 * getters.
 */
package com.yolanda.health.qingniuplus.measure.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * 首页推荐摄入卡路里查询
 */
public class OnFoodietSummaryBean {

    @SerializedName("allow_intake_calorie")
    private int allowIntakeCalorie;
    /**
     * Recommended calories for breakfast, lunch and dinner; this is null when the response omits
     * the key.
     */
    @SerializedName("per_meal_recommend_calorie")
    private PerMealRecommendCalorieBean perMealRecommendCalorie;
    /**
     * Calories actually recorded per meal. Unlike the recommendation it also carries a snack
     * value, so a snack total has no recommended counterpart to compare against.
     */
    @SerializedName("per_meal_total_calorie")
    private PerMealTotalCalorieBean perMealTotalCalorie;
    @SerializedName("recommend_calorie")
    private int recommendCalorie;
    @SerializedName("sport_consume_calorie")
    private int sportConsumeCalorie;
    @SerializedName("sport_intake_calorie")
    private int sportIntakeCalorie;
    /**
     * Per-date exercise figures whose entries use double, while the top-level sportConsumeCalorie
     * and sportIntakeCalorie are int. Matching a day's entry against a total therefore needs a
     * conversion or rounding.
     */
    @SerializedName("sport_intake_calorie_list")
    private List<SportIntakeCalorieListBean> sportIntakeCalorieList;

    public int getAllowIntakeCalorie() {
        return allowIntakeCalorie;
    }

    public PerMealRecommendCalorieBean getPerMealRecommendCalorie() {
        return perMealRecommendCalorie;
    }

    public PerMealTotalCalorieBean getPerMealTotalCalorie() {
        return perMealTotalCalorie;
    }

    public int getRecommendCalorie() {
        return recommendCalorie;
    }

    public int getSportConsumeCalorie() {
        return sportConsumeCalorie;
    }

    public int getSportIntakeCalorie() {
        return sportIntakeCalorie;
    }

    public List<SportIntakeCalorieListBean> getSportIntakeCalorieList() {
        return sportIntakeCalorieList;
    }

    public void setAllowIntakeCalorie(int allowIntakeCalorie) {
        this.allowIntakeCalorie = allowIntakeCalorie;
    }

    public void setPerMealRecommendCalorie(PerMealRecommendCalorieBean perMealRecommendCalorie) {
        this.perMealRecommendCalorie = perMealRecommendCalorie;
    }

    public void setPerMealTotalCalorie(PerMealTotalCalorieBean perMealTotalCalorie) {
        this.perMealTotalCalorie = perMealTotalCalorie;
    }

    public void setRecommendCalorie(int recommendCalorie) {
        this.recommendCalorie = recommendCalorie;
    }

    public void setSportConsumeCalorie(int sportConsumeCalorie) {
        this.sportConsumeCalorie = sportConsumeCalorie;
    }

    public void setSportIntakeCalorie(int sportIntakeCalorie) {
        this.sportIntakeCalorie = sportIntakeCalorie;
    }

    public void setSportIntakeCalorieList(List<SportIntakeCalorieListBean> sportIntakeCalorieList) {
        this.sportIntakeCalorieList = sportIntakeCalorieList;
    }

    /**
     * Nested holder for per-meal recommended calories. It has no snack field, so Gson ignores a
     * snack key in that JSON object.
     */
    public static class PerMealRecommendCalorieBean {
        /**
         * dinner	int	晚餐推荐摄入热量
         * lunch	int	午餐推荐摄入热量
         */

        @SerializedName("breakfast")
        private int breakfast;
        @SerializedName("dinner")
        private int dinner;
        @SerializedName("lunch")
        private int lunch;

        public int getBreakfast() {
            return breakfast;
        }

        public int getDinner() {
            return dinner;
        }

        public int getLunch() {
            return lunch;
        }

        public void setBreakfast(int breakfast) {
            this.breakfast = breakfast;
        }

        public void setDinner(int dinner) {
            this.dinner = dinner;
        }

        public void setLunch(int lunch) {
            this.lunch = lunch;
        }
    }

    public static class PerMealTotalCalorieBean {

        @SerializedName("breakfast")
        private int breakfast;
        @SerializedName("dinner")
        private int dinner;
        @SerializedName("lunch")
        private int lunch;
        @SerializedName("snack")
        private int snack;

        public int getBreakfast() {
            return breakfast;
        }

        public int getDinner() {
            return dinner;
        }

        public int getLunch() {
            return lunch;
        }

        public int getSnack() {
            return snack;
        }

        public void setBreakfast(int breakfast) {
            this.breakfast = breakfast;
        }

        public void setDinner(int dinner) {
            this.dinner = dinner;
        }

        public void setLunch(int lunch) {
            this.lunch = lunch;
        }

        public void setSnack(int snack) {
            this.snack = snack;
        }
    }

    /**
     * One day's exercise entry. The date is kept as the raw string from the response and is not
     * parsed here, so any ordering or lookup by day must parse it or compare it as text.
     */
    public static class SportIntakeCalorieListBean {

        @SerializedName("date")
        private String date;
        @SerializedName("sport_consume_calorie")
        private double sportConsumeCalorie;
        @SerializedName("sport_intake_calorie")
        private double sportIntakeCalorie;

        public String getDate() {
            return date;
        }

        public double getSportConsumeCalorie() {
            return sportConsumeCalorie;
        }

        public double getSportIntakeCalorie() {
            return sportIntakeCalorie;
        }

        public void setDate(String date) {
            this.date = date;
        }

        public void setSportConsumeCalorie(double sportConsumeCalorie) {
            this.sportConsumeCalorie = sportConsumeCalorie;
        }

        public void setSportIntakeCalorie(double sportIntakeCalorie) {
            this.sportIntakeCalorie = sportIntakeCalorie;
        }
    }
}
