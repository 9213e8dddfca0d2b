/*
 * Maps a JSON object whose "fasting_food_plan" key holds a plan onto the nested FastingFoodPlan,
 * which Gson fills field by field through the @SerializedName keys. Callers reach the plan only
 * through the getter and setter pair, and nothing else in the class reads or changes it.
 */
package com.yolanda.health.qingniuplus.measure.bean;

import com.google.gson.annotations.SerializedName;

public class OnShowFastingFoodPlanBean {


  /**
   * Stays null when the response has no "fasting_food_plan" key or carries JSON null for it, so
   * callers must check it before reading the plan's fields.
   */
  @SerializedName("fasting_food_plan")
  private FastingFoodPlan fasting_food_plan;

  public FastingFoodPlan getFasting_food_plan() {
    return fasting_food_plan;
  }

  public void setFasting_food_plan(FastingFoodPlan fasting_food_plan) {
    this.fasting_food_plan = fasting_food_plan;
  }


  /**
   * Static so Gson can build it without an outer instance; each int key that is absent from the
   * JSON leaves its field at 0.
   */
  public static class FastingFoodPlan {

    /**
     * early_end_time : 0
     * fasting_food_type : 0
     * meal_end_time : 0
     * meal_start_time : 0
     * open_flag : 0
     */

    @SerializedName("early_end_time")
    private int early_end_time;
    @SerializedName("fasting_food_type")
    private int fasting_food_type;
    @SerializedName("meal_end_time")
    private int meal_end_time;
    @SerializedName("meal_start_time")
    private int meal_start_time;
    @SerializedName("open_flag")
    private int open_flag;

    public int getEarly_end_time() {
      return early_end_time;
    }

    public int getFasting_food_type() {
      return fasting_food_type;
    }

    public int getMeal_end_time() {
      return meal_end_time;
    }

    public int getMeal_start_time() {
      return meal_start_time;
    }

    public int getOpen_flag() {
      return open_flag;
    }

    public void setEarly_end_time(int early_end_time) {
      this.early_end_time = early_end_time;
    }

    public void setFasting_food_type(int fasting_food_type) {
      this.fasting_food_type = fasting_food_type;
    }

    public void setMeal_end_time(int meal_end_time) {
      this.meal_end_time = meal_end_time;
    }

    public void setMeal_start_time(int meal_start_time) {
      this.meal_start_time = meal_start_time;
    }

    public void setOpen_flag(int open_flag) {
      this.open_flag = open_flag;
    }
  }
}
