/*
 * Holds a diet plan response that Gson fills from snake_case JSON keys through the @SerializedName
 * annotations. It has a top-level diet type and one nested today-recipe object. That object
 * carries nutrient weights and proportions, a calorie total, meal start and end times, and a list
 * of meal entries, each listing its foods. The nested static classes form a strict tree from
 * ShowDietPlanBean to TodayRecipebean to Recipesbean to Foodsbean, and no value is computed or
 * checked. A key missing from the JSON leaves its field at the Java default: 0 for numbers, null
 * for strings, objects and lists.
 */
package com.yolanda.health.qingniuplus.measure.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ShowDietPlanBean {

    /**
     * The integer is stored as received, with no named constants or range check here, so callers
     * compare raw values.
     */
    @SerializedName("diet_type")
    private int dietType;

    /**
     * Null when the response has no today_recipe key or sends it as JSON null, so callers of
     * getTodayRecipe must check it before reading nested fields.
     */
    @SerializedName("today_recipe")
    private TodayRecipebean todayRecipe;

    public int getDietType() {
        return dietType;
    }

    public TodayRecipebean getTodayRecipe() {
        return todayRecipe;
    }

    public void setDietType(int dietType) {
        this.dietType = dietType;
    }

    public void setTodayRecipe(TodayRecipebean todayRecipe) {
        this.todayRecipe = todayRecipe;
    }

    /**
     * Declared static so Gson can build it without an enclosing ShowDietPlanBean instance; the
     * deeper Recipesbean and Foodsbean are static for the same reason.
     */
    public static class TodayRecipebean {

        /**
         * Carbohydrate, protein and fat each have a separate weight field and proportion field.
         * Nothing here ties a weight to its proportion or makes the three proportions add up to
         * any total, so any such rule must live in the code that reads them.
         */
        @SerializedName("carbohydrate_weight")
        private int carbohydrateWeight;
        /**
         * customRecipeId and dietId are held as strings exactly as the JSON supplies them; nothing
         * here parses or compares them.
         */
        @SerializedName("custom_recipe_id")
        private String customRecipeId;
        @SerializedName("diet_recommend_status")
        private int dietRecommendStatus;
        /**
         * fastingFlag and fastingType are independent ints, and no code here makes one depend on
         * the other.
         */
        @SerializedName("fasting_flag")
        private int fastingFlag;
        @SerializedName("fasting_type")
        private int fastingType;
        @SerializedName("protein_proportion")
        private int proteinProportion;
        @SerializedName("carbohydrate_proportion")
        private int carbohydrateProportion;
        @SerializedName("fat_weight")
        private int fatWeight;
        @SerializedName("protein_weight")
        private int proteinWeight;
        /**
         * Meal start and end times stay raw strings and are never parsed here, so their format is
         * whatever the JSON sends; any ordering or time arithmetic has to happen where they are
         * used.
         */
        @SerializedName("meal_end_time")
        private String mealEndTime;
        @SerializedName("meal_start_time")
        private String mealStartTime;
        /**
         * This day-level total is a separate field from each Recipesbean total and each food
         * calorie; nothing here sums the lower levels into it, so the numbers can disagree.
         */
        @SerializedName("total_calorie")
        private int totalCalorie;
        @SerializedName("name")
        private String name;
        @SerializedName("diet_id")
        private String dietId;
        @SerializedName("fat_proportion")
        private int fatProportion;
        /**
         * Gson fills this list from a JSON array in array order; an absent key gives null rather
         * than an empty list.
         */
        @SerializedName("recipes")
        private List<Recipesbean> recipes;

        public int getCarbohydrateWeight() {
            return carbohydrateWeight;
        }

        public String getCustomRecipeId() {
            return customRecipeId;
        }

        public int getDietRecommendStatus() {
            return dietRecommendStatus;
        }

        public int getFastingFlag() {
            return fastingFlag;
        }

        public int getFastingType() {
            return fastingType;
        }

        public int getProteinProportion() {
            return proteinProportion;
        }

        public int getCarbohydrateProportion() {
            return carbohydrateProportion;
        }

        public int getFatWeight() {
            return fatWeight;
        }

        public int getProteinWeight() {
            return proteinWeight;
        }

        public String getMealEndTime() {
            return mealEndTime;
        }

        public String getMealStartTime() {
            return mealStartTime;
        }

        public int getTotalCalorie() {
            return totalCalorie;
        }

        public String getName() {
            return name;
        }

        public String getDietId() {
            return dietId;
        }

        public int getFatProportion() {
            return fatProportion;
        }

        /**
         * Returns the held list object itself, so a caller that adds or removes entries changes
         * this bean's contents too.
         */
        public List<Recipesbean> getRecipes() {
            return recipes;
        }

        public void setCarbohydrateWeight(int carbohydrateWeight) {
            this.carbohydrateWeight = carbohydrateWeight;
        }

        public void setCustomRecipeId(String customRecipeId) {
            this.customRecipeId = customRecipeId;
        }

        public void setDietRecommendStatus(int dietRecommendStatus) {
            this.dietRecommendStatus = dietRecommendStatus;
        }

        public void setFastingFlag(int fastingFlag) {
            this.fastingFlag = fastingFlag;
        }

        public void setFastingType(int fastingType) {
            this.fastingType = fastingType;
        }

        public void setProteinProportion(int proteinProportion) {
            this.proteinProportion = proteinProportion;
        }

        public void setCarbohydrateProportion(int carbohydrateProportion) {
            this.carbohydrateProportion = carbohydrateProportion;
        }

        public void setFatWeight(int fatWeight) {
            this.fatWeight = fatWeight;
        }

        public void setProteinWeight(int proteinWeight) {
            this.proteinWeight = proteinWeight;
        }

        public void setMealEndTime(String mealEndTime) {
            this.mealEndTime = mealEndTime;
        }

        public void setMealStartTime(String mealStartTime) {
            this.mealStartTime = mealStartTime;
        }

        public void setTotalCalorie(int totalCalorie) {
            this.totalCalorie = totalCalorie;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setDietId(String dietId) {
            this.dietId = dietId;
        }

        public void setFatProportion(int fatProportion) {
            this.fatProportion = fatProportion;
        }

        public void setRecipes(List<Recipesbean> recipes) {
            this.recipes = recipes;
        }

        /**
         * One meal entry, made of a meal type string, its own calorie total and the foods listed
         * for it.
         */
        public static class Recipesbean {

            @SerializedName("total_calorie")
            private int totalCalorie;
            /**
             * mealType is a free string rather than an enum, so any value the JSON sends passes
             * through unchanged.
             */
            @SerializedName("meal_type")
            private String mealType;

            /**
             * Like recipes above, this stays null when the foods key is absent.
             */
            @SerializedName("foods")
            private List<Foodsbean> foods;

            public int getTotalCalorie() {
                return totalCalorie;
            }

            public String getMealType() {
                return mealType;
            }

            public List<Foodsbean> getFoods() {
                return foods;
            }

            public void setTotalCalorie(int totalCalorie) {
                this.totalCalorie = totalCalorie;
            }

            public void setMealType(String mealType) {
                this.mealType = mealType;
            }

            public void setFoods(List<Foodsbean> foods) {
                this.foods = foods;
            }

            /**
             * One food line within a meal, read the same way as its parent classes.
             */
            public static class Foodsbean {

                /**
                 * quantity is the only double in this tree, so an amount such as 0.5 keeps its
                 * fraction and is read together with the unit string; calorie stays an int.
                 */
                @SerializedName("quantity")
                private double quantity;
                @SerializedName("calorie")
                private int calorie;
                @SerializedName("unit")
                private String unit;
                @SerializedName("name")
                private String name;
                /**
                 * image and foodId are kept as the strings sent; nothing here loads, resolves or
                 * checks them.
                 */
                @SerializedName("image")
                private String image;
                @SerializedName("food_id")
                private String foodId;

                public double getQuantity() {
                    return quantity;
                }

                public int getCalorie() {
                    return calorie;
                }

                public String getUnit() {
                    return unit;
                }

                public String getName() {
                    return name;
                }

                public String getImage() {
                    return image;
                }

                public String getFoodId() {
                    return foodId;
                }

                public void setQuantity(double quantity) {
                    this.quantity = quantity;
                }

                public void setCalorie(int calorie) {
                    this.calorie = calorie;
                }

                public void setUnit(String unit) {
                    this.unit = unit;
                }

                public void setName(String name) {
                    this.name = name;
                }

                public void setImage(String image) {
                    this.image = image;
                }

                public void setFoodId(String foodId) {
                    this.foodId = foodId;
                }
            }
        }
    }
}
