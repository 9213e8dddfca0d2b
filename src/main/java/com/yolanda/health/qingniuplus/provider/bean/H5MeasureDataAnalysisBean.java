/*
 * Holds one parsed JSON object whose thirteen top-level keys each map, through Gson's
 * @SerializedName, to one nested section class. Gson fills the private fields by reflection, and
 * callers then read each section through its getter and that section's own getters. Every field is
 * boxed, so a key that is absent or null in the JSON leaves null rather than zero, and a chain
 * such as getBmr().getValue() must null-check both steps. Sections share no state and need no call
 * order. Setters only overwrite a reference, and toString renders a JSON-like text for logging.
 */
package com.yolanda.health.qingniuplus.provider.bean;

import com.google.gson.annotations.SerializedName;

/**
 * Each of the thirteen references is independent and may be null, and none is validated or copied
 * on get or set. Nothing synchronises access, so an instance that is shared between threads after
 * a setter is called needs outside locking.
 */
public class H5MeasureDataAnalysisBean {

    @SerializedName("bmi")
    private Bmi bmi;
    @SerializedName("bmr")
    private Bmr bmr;
    /**
     * bodyfat and fat are distinct keys mapped to classes with different key sets. If the two were
     * swapped, parsing would still succeed, but only the keys common to both classes would be
     * filled.
     */
    @SerializedName("bodyfat")
    private Bodyfat bodyfat;
    @SerializedName("bone")
    private Bone bone;
    /**
     * control maps to the only section class with no cur_level and no bounds, just three Double
     * figures.
     */
    @SerializedName("control")
    private Control control;
    @SerializedName("fat")
    private Fat fat;
    /**
     * The annotation maps the snake_case key fat_free_weight onto this camelCase field. Under
     * Gson's default field naming, removing it would make Gson look for a key named fatFreeWeight,
     * and this field would stay null.
     */
    @SerializedName("fat_free_weight")
    private FatFreeWeight fatFreeWeight;
    @SerializedName("muscle")
    private Muscle muscle;
    /**
     * obesity maps to a class whose members are all Integer, so every number under this key must
     * be whole in the JSON (see Obesity).
     */
    @SerializedName("obesity")
    private Obesity obesity;
    @SerializedName("protein")
    private Protein protein;
    @SerializedName("sinew")
    private Sinew sinew;
    @SerializedName("water")
    private Water water;
    @SerializedName("weight")
    private Weight weight;

    /**
     * Returns the stored nested object itself, not a copy, so changing a value on it changes this
     * bean too. It is null whenever the bmi key was absent or JSON null.
     */
    public Bmi getBmi() {
        return bmi;
    }

    public Bmr getBmr() {
        return bmr;
    }

    public Bodyfat getBodyfat() {
        return bodyfat;
    }

    public Bone getBone() {
        return bone;
    }

    public Control getControl() {
        return control;
    }

    public Fat getFat() {
        return fat;
    }

    public FatFreeWeight getFatFreeWeight() {
        return fatFreeWeight;
    }

    public Muscle getMuscle() {
        return muscle;
    }

    public Obesity getObesity() {
        return obesity;
    }

    public Protein getProtein() {
        return protein;
    }

    public Sinew getSinew() {
        return sinew;
    }

    public Water getWater() {
        return water;
    }

    public Weight getWeight() {
        return weight;
    }

    /**
     * Gson writes fields directly by reflection and does not call these setters, so logic added to
     * a setter would not run during parsing. A setter stores the given reference as is, null
     * included.
     */
    public void setBmi(Bmi bmi) {
        this.bmi = bmi;
    }

    public void setBmr(Bmr bmr) {
        this.bmr = bmr;
    }

    public void setBodyfat(Bodyfat bodyfat) {
        this.bodyfat = bodyfat;
    }

    public void setBone(Bone bone) {
        this.bone = bone;
    }

    public void setControl(Control control) {
        this.control = control;
    }

    public void setFat(Fat fat) {
        this.fat = fat;
    }

    public void setFatFreeWeight(FatFreeWeight fatFreeWeight) {
        this.fatFreeWeight = fatFreeWeight;
    }

    public void setMuscle(Muscle muscle) {
        this.muscle = muscle;
    }

    public void setObesity(Obesity obesity) {
        this.obesity = obesity;
    }

    public void setProtein(Protein protein) {
        this.protein = protein;
    }

    public void setSinew(Sinew sinew) {
        this.sinew = sinew;
    }

    public void setWater(Water water) {
        this.water = water;
    }

    public void setWeight(Weight weight) {
        this.weight = weight;
    }

    /**
     * Builds the text by string concatenation, not through Gson, so its keys differ from the
     * parsed ones. It writes fatFreeWeight where the input key is fat_free_weight, and it puts
     * sinew before obesity, which is not field order. Each member goes through string conversion,
     * so a null section prints the bare word null, and a non-null one prints whatever its own
     * toString returns. With every section null the result is {"H5MeasureDataAnalysisBean":
     * {"bmi":null, "bmr":null, ... "weight":null}}, which nests the sections one level deeper than
     * the parsed input.
     */
    @Override
    public String toString() {
        return "{" +
                "\"H5MeasureDataAnalysisBean\": {\"bmi\":" + bmi +
                ", \"bmr\":" + bmr +
                ", \"bodyfat\":" + bodyfat +
                ", \"bone\":" + bone +
                ", \"control\":" + control +
                ", \"fat\":" + fat +
                ", \"fatFreeWeight\":" + fatFreeWeight +
                ", \"muscle\":" + muscle +
                ", \"sinew\":" + sinew +
                ", \"obesity\":" + obesity +
                ", \"protein\":" + protein +
                ", \"water\":" + water +
                ", \"weight\":" + weight +
                "}}";
    }

    /**
     * Weight maps eight keys: cur_level, the five bound keys lower/max/min/std/upper_value,
     * ideal_weight, and weight. Unlike the seven-key sections, it carries its main number under
     * the key weight rather than value, so code that reads getValue elsewhere must call getWeight
     * here.
     */
    public static class Weight {

        /**
         * curLevel is the only Integer member here. Gson accepts 2 or 2.0 for it, but a fractional
         * number such as 2.5 makes it throw, which aborts the whole parse, not just this field.
         */
        @SerializedName("cur_level")
        private Integer curLevel;
        @SerializedName("ideal_weight")
        private Double idealWeight;
        @SerializedName("lower_value")
        private Double lowerValue;
        @SerializedName("max_value")
        private Double maxValue;
        @SerializedName("min_value")
        private Double minValue;
        @SerializedName("std_value")
        private Double stdValue;
        @SerializedName("upper_value")
        private Double upperValue;
        /**
         * This nested field shares the name weight with the outer bean's field but is separate
         * from it. Reaching the number takes getWeight().getWeight(), and either call can return
         * null.
         */
        @SerializedName("weight")
        private Double weight;

        /**
         * Assigning this to an int unboxes it, which throws NullPointerException when cur_level
         * was absent, so compare it with null first.
         */
        public Integer getCurLevel() {
            return curLevel;
        }

        /**
         * Only Weight exposes ideal_weight. The result is null when the key is absent.
         */
        public Double getIdealWeight() {
            return idealWeight;
        }

        public Double getLowerValue() {
            return lowerValue;
        }

        public Double getMaxValue() {
            return maxValue;
        }

        public Double getMinValue() {
            return minValue;
        }

        public Double getStdValue() {
            return stdValue;
        }

        public Double getUpperValue() {
            return upperValue;
        }

        public Double getWeight() {
            return weight;
        }

        public void setCurLevel(Integer curLevel) {
            this.curLevel = curLevel;
        }

        public void setIdealWeight(Double idealWeight) {
            this.idealWeight = idealWeight;
        }

        public void setLowerValue(Double lowerValue) {
            this.lowerValue = lowerValue;
        }

        public void setMaxValue(Double maxValue) {
            this.maxValue = maxValue;
        }

        public void setMinValue(Double minValue) {
            this.minValue = minValue;
        }

        public void setStdValue(Double stdValue) {
            this.stdValue = stdValue;
        }

        public void setUpperValue(Double upperValue) {
            this.upperValue = upperValue;
        }

        public void setWeight(Double weight) {
            this.weight = weight;
        }
    }

    /**
     * Water, Protein, Sinew, Muscle, FatFreeWeight, Fat and Bone declare the same seven keys with
     * the same types, yet they are unrelated classes. A key rename or type change must be repeated
     * in each of them, and values move between them only by copying field by field.
     */
    public static class Water {

        /**
         * cur_level is Integer while the other six members are Double. Double accepts whole or
         * fractional JSON numbers, but Integer accepts only whole ones.
         */
        @SerializedName("cur_level")
        private Integer curLevel;
        @SerializedName("lower_value")
        private Double lowerValue;
        @SerializedName("max_value")
        private Double maxValue;
        @SerializedName("min_value")
        private Double minValue;
        @SerializedName("std_value")
        private Double stdValue;
        @SerializedName("upper_value")
        private Double upperValue;
        /**
         * Nothing compares value with the bound fields beside it or enforces any order among
         * min_value, lower_value, upper_value and max_value. Code that relies on such an order
         * must check it after parsing.
         */
        @SerializedName("value")
        private Double value;

        public Integer getCurLevel() {
            return curLevel;
        }

        public Double getLowerValue() {
            return lowerValue;
        }

        public Double getMaxValue() {
            return maxValue;
        }

        public Double getMinValue() {
            return minValue;
        }

        public Double getStdValue() {
            return stdValue;
        }

        public Double getUpperValue() {
            return upperValue;
        }

        public Double getValue() {
            return value;
        }

        public void setCurLevel(Integer curLevel) {
            this.curLevel = curLevel;
        }

        public void setLowerValue(Double lowerValue) {
            this.lowerValue = lowerValue;
        }

        public void setMaxValue(Double maxValue) {
            this.maxValue = maxValue;
        }

        public void setMinValue(Double minValue) {
            this.minValue = minValue;
        }

        public void setStdValue(Double stdValue) {
            this.stdValue = stdValue;
        }

        public void setUpperValue(Double upperValue) {
            this.upperValue = upperValue;
        }

        public void setValue(Double value) {
            this.value = value;
        }
    }

    /**
     * Same layout as Water. A JSON null under any key leaves the matching field null, exactly as
     * an absent key does.
     */
    public static class Protein {

        @SerializedName("cur_level")
        private Integer curLevel;
        @SerializedName("lower_value")
        private Double lowerValue;
        @SerializedName("max_value")
        private Double maxValue;
        @SerializedName("min_value")
        private Double minValue;
        @SerializedName("std_value")
        private Double stdValue;
        @SerializedName("upper_value")
        private Double upperValue;
        @SerializedName("value")
        private Double value;

        public Integer getCurLevel() {
            return curLevel;
        }

        public Double getLowerValue() {
            return lowerValue;
        }

        public Double getMaxValue() {
            return maxValue;
        }

        public Double getMinValue() {
            return minValue;
        }

        public Double getStdValue() {
            return stdValue;
        }

        public Double getUpperValue() {
            return upperValue;
        }

        public Double getValue() {
            return value;
        }

        public void setCurLevel(Integer curLevel) {
            this.curLevel = curLevel;
        }

        public void setLowerValue(Double lowerValue) {
            this.lowerValue = lowerValue;
        }

        public void setMaxValue(Double maxValue) {
            this.maxValue = maxValue;
        }

        public void setMinValue(Double minValue) {
            this.minValue = minValue;
        }

        public void setStdValue(Double stdValue) {
            this.stdValue = stdValue;
        }

        public void setUpperValue(Double upperValue) {
            this.upperValue = upperValue;
        }

        public void setValue(Double value) {
            this.value = value;
        }
    }

    /**
     * Like Bmr, Obesity declares every member Integer, bounds included, and it uses fat_value,
     * fatness_value and thin_value in place of min_value, max_value and std_value. A fractional
     * number under any of its keys, such as 18.5, makes Gson throw during parsing, so the sender
     * must supply whole numbers here.
     */
    public static class Obesity {

        @SerializedName("cur_level")
        private Integer curLevel;
        /**
         * fat_value and fatness_value are also declared by Bmi, but there they are Double and here
         * Integer. Moving values between the two classes needs an explicit conversion.
         */
        @SerializedName("fat_value")
        private Integer fatValue;
        @SerializedName("fatness_value")
        private Integer fatnessValue;
        @SerializedName("lower_value")
        private Integer lowerValue;
        @SerializedName("thin_value")
        private Integer thinValue;
        @SerializedName("upper_value")
        private Integer upperValue;
        @SerializedName("value")
        private Integer value;

        public Integer getCurLevel() {
            return curLevel;
        }

        public Integer getFatValue() {
            return fatValue;
        }

        public Integer getFatnessValue() {
            return fatnessValue;
        }

        public Integer getLowerValue() {
            return lowerValue;
        }

        public Integer getThinValue() {
            return thinValue;
        }

        public Integer getUpperValue() {
            return upperValue;
        }

        public Integer getValue() {
            return value;
        }

        public void setCurLevel(Integer curLevel) {
            this.curLevel = curLevel;
        }

        public void setFatValue(Integer fatValue) {
            this.fatValue = fatValue;
        }

        public void setFatnessValue(Integer fatnessValue) {
            this.fatnessValue = fatnessValue;
        }

        public void setLowerValue(Integer lowerValue) {
            this.lowerValue = lowerValue;
        }

        public void setThinValue(Integer thinValue) {
            this.thinValue = thinValue;
        }

        public void setUpperValue(Integer upperValue) {
            this.upperValue = upperValue;
        }

        public void setValue(Integer value) {
            this.value = value;
        }
    }

    /**
     * Same seven-key Double layout as Water, so identical JSON would parse into either class.
     * Which class is used is decided only by the top-level key sinew.
     */
    public static class Sinew {

        @SerializedName("cur_level")
        private Integer curLevel;
        @SerializedName("lower_value")
        private Double lowerValue;
        @SerializedName("max_value")
        private Double maxValue;
        @SerializedName("min_value")
        private Double minValue;
        @SerializedName("std_value")
        private Double stdValue;
        @SerializedName("upper_value")
        private Double upperValue;
        @SerializedName("value")
        private Double value;

        public Integer getCurLevel() {
            return curLevel;
        }

        public Double getLowerValue() {
            return lowerValue;
        }

        public Double getMaxValue() {
            return maxValue;
        }

        public Double getMinValue() {
            return minValue;
        }

        public Double getStdValue() {
            return stdValue;
        }

        public Double getUpperValue() {
            return upperValue;
        }

        public Double getValue() {
            return value;
        }

        public void setCurLevel(Integer curLevel) {
            this.curLevel = curLevel;
        }

        public void setLowerValue(Double lowerValue) {
            this.lowerValue = lowerValue;
        }

        public void setMaxValue(Double maxValue) {
            this.maxValue = maxValue;
        }

        public void setMinValue(Double minValue) {
            this.minValue = minValue;
        }

        public void setStdValue(Double stdValue) {
            this.stdValue = stdValue;
        }

        public void setUpperValue(Double upperValue) {
            this.upperValue = upperValue;
        }

        public void setValue(Double value) {
            this.value = value;
        }
    }

    /**
     * Same layout as Water. The separate muscle_mass_control figure lives in Control, not in this
     * class.
     */
    public static class Muscle {

        @SerializedName("cur_level")
        private Integer curLevel;
        @SerializedName("lower_value")
        private Double lowerValue;
        @SerializedName("max_value")
        private Double maxValue;
        @SerializedName("min_value")
        private Double minValue;
        @SerializedName("std_value")
        private Double stdValue;
        @SerializedName("upper_value")
        private Double upperValue;
        @SerializedName("value")
        private Double value;

        public Integer getCurLevel() {
            return curLevel;
        }

        public Double getLowerValue() {
            return lowerValue;
        }

        public Double getMaxValue() {
            return maxValue;
        }

        public Double getMinValue() {
            return minValue;
        }

        public Double getStdValue() {
            return stdValue;
        }

        public Double getUpperValue() {
            return upperValue;
        }

        public Double getValue() {
            return value;
        }

        public void setCurLevel(Integer curLevel) {
            this.curLevel = curLevel;
        }

        public void setLowerValue(Double lowerValue) {
            this.lowerValue = lowerValue;
        }

        public void setMaxValue(Double maxValue) {
            this.maxValue = maxValue;
        }

        public void setMinValue(Double minValue) {
            this.minValue = minValue;
        }

        public void setStdValue(Double stdValue) {
            this.stdValue = stdValue;
        }

        public void setUpperValue(Double upperValue) {
            this.upperValue = upperValue;
        }

        public void setValue(Double value) {
            this.value = value;
        }
    }

    /**
     * Same layout again. It is reached only through the fat_free_weight key, whose mapping depends
     * on the annotation on the outer field.
     */
    public static class FatFreeWeight {

        @SerializedName("cur_level")
        private Integer curLevel;
        @SerializedName("lower_value")
        private Double lowerValue;
        @SerializedName("max_value")
        private Double maxValue;
        @SerializedName("min_value")
        private Double minValue;
        @SerializedName("std_value")
        private Double stdValue;
        @SerializedName("upper_value")
        private Double upperValue;
        @SerializedName("value")
        private Double value;

        public Integer getCurLevel() {
            return curLevel;
        }

        public Double getLowerValue() {
            return lowerValue;
        }

        public Double getMaxValue() {
            return maxValue;
        }

        public Double getMinValue() {
            return minValue;
        }

        public Double getStdValue() {
            return stdValue;
        }

        public Double getUpperValue() {
            return upperValue;
        }

        public Double getValue() {
            return value;
        }

        public void setCurLevel(Integer curLevel) {
            this.curLevel = curLevel;
        }

        public void setLowerValue(Double lowerValue) {
            this.lowerValue = lowerValue;
        }

        public void setMaxValue(Double maxValue) {
            this.maxValue = maxValue;
        }

        public void setMinValue(Double minValue) {
            this.minValue = minValue;
        }

        public void setStdValue(Double stdValue) {
            this.stdValue = stdValue;
        }

        public void setUpperValue(Double upperValue) {
            this.upperValue = upperValue;
        }

        public void setValue(Double value) {
            this.value = value;
        }
    }

    /**
     * Same layout as Water. It is distinct from Bodyfat, which has a different key set, and from
     * the fat_value keys of Bmi and Obesity, which hold plain numbers rather than objects.
     */
    public static class Fat {

        @SerializedName("cur_level")
        private Integer curLevel;
        @SerializedName("lower_value")
        private Double lowerValue;
        @SerializedName("max_value")
        private Double maxValue;
        @SerializedName("min_value")
        private Double minValue;
        @SerializedName("std_value")
        private Double stdValue;
        @SerializedName("upper_value")
        private Double upperValue;
        @SerializedName("value")
        private Double value;

        public Integer getCurLevel() {
            return curLevel;
        }

        public Double getLowerValue() {
            return lowerValue;
        }

        public Double getMaxValue() {
            return maxValue;
        }

        public Double getMinValue() {
            return minValue;
        }

        public Double getStdValue() {
            return stdValue;
        }

        public Double getUpperValue() {
            return upperValue;
        }

        public Double getValue() {
            return value;
        }

        public void setCurLevel(Integer curLevel) {
            this.curLevel = curLevel;
        }

        public void setLowerValue(Double lowerValue) {
            this.lowerValue = lowerValue;
        }

        public void setMaxValue(Double maxValue) {
            this.maxValue = maxValue;
        }

        public void setMinValue(Double minValue) {
            this.minValue = minValue;
        }

        public void setStdValue(Double stdValue) {
            this.stdValue = stdValue;
        }

        public void setUpperValue(Double upperValue) {
            this.upperValue = upperValue;
        }

        public void setValue(Double value) {
            this.value = value;
        }
    }

    /**
     * The only section without cur_level or any bounds. Each of its three Double members is null
     * when its key is absent, so treating a missing figure as zero must be decided by the caller.
     */
    public static class Control {

        @SerializedName("fat_control")
        private Double fatControl;
        @SerializedName("muscle_mass_control")
        private Double muscleMassControl;
        @SerializedName("weight_control")
        private Double weightControl;

        /**
         * Unboxing this to a double throws NullPointerException if fat_control was absent.
         */
        public Double getFatControl() {
            return fatControl;
        }

        public Double getMuscleMassControl() {
            return muscleMassControl;
        }

        public Double getWeightControl() {
            return weightControl;
        }

        public void setFatControl(Double fatControl) {
            this.fatControl = fatControl;
        }

        public void setMuscleMassControl(Double muscleMassControl) {
            this.muscleMassControl = muscleMassControl;
        }

        public void setWeightControl(Double weightControl) {
            this.weightControl = weightControl;
        }
    }

    /**
     * Same seven keys as Water. Like the other sections it does no unit handling and stores
     * numbers exactly as parsed.
     */
    public static class Bone {

        @SerializedName("cur_level")
        private Integer curLevel;
        @SerializedName("lower_value")
        private Double lowerValue;
        @SerializedName("max_value")
        private Double maxValue;
        @SerializedName("min_value")
        private Double minValue;
        @SerializedName("std_value")
        private Double stdValue;
        @SerializedName("upper_value")
        private Double upperValue;
        @SerializedName("value")
        private Double value;

        public Integer getCurLevel() {
            return curLevel;
        }

        public Double getLowerValue() {
            return lowerValue;
        }

        public Double getMaxValue() {
            return maxValue;
        }

        public Double getMinValue() {
            return minValue;
        }

        public Double getStdValue() {
            return stdValue;
        }

        public Double getUpperValue() {
            return upperValue;
        }

        public Double getValue() {
            return value;
        }

        public void setCurLevel(Integer curLevel) {
            this.curLevel = curLevel;
        }

        public void setLowerValue(Double lowerValue) {
            this.lowerValue = lowerValue;
        }

        public void setMaxValue(Double maxValue) {
            this.maxValue = maxValue;
        }

        public void setMinValue(Double minValue) {
            this.minValue = minValue;
        }

        public void setStdValue(Double stdValue) {
            this.stdValue = stdValue;
        }

        public void setUpperValue(Double upperValue) {
            this.upperValue = upperValue;
        }

        public void setValue(Double value) {
            this.value = value;
        }
    }

    /**
     * Keeps lower_value and std_value from the common set but replaces min_value, max_value and
     * upper_value with mild_value, moderate_value and severe_value. Code written against the
     * seven-key classes will find no getUpperValue or getMaxValue here.
     */
    public static class Bodyfat {

        @SerializedName("cur_level")
        private Integer curLevel;
        @SerializedName("lower_value")
        private Double lowerValue;
        @SerializedName("mild_value")
        private Double mildValue;
        @SerializedName("moderate_value")
        private Double moderateValue;
        @SerializedName("severe_value")
        private Double severeValue;
        @SerializedName("std_value")
        private Double stdValue;
        @SerializedName("value")
        private Double value;

        public Integer getCurLevel() {
            return curLevel;
        }

        public Double getLowerValue() {
            return lowerValue;
        }

        public Double getMildValue() {
            return mildValue;
        }

        public Double getModerateValue() {
            return moderateValue;
        }

        public Double getSevereValue() {
            return severeValue;
        }

        public Double getStdValue() {
            return stdValue;
        }

        public Double getValue() {
            return value;
        }

        public void setCurLevel(Integer curLevel) {
            this.curLevel = curLevel;
        }

        public void setLowerValue(Double lowerValue) {
            this.lowerValue = lowerValue;
        }

        public void setMildValue(Double mildValue) {
            this.mildValue = mildValue;
        }

        public void setModerateValue(Double moderateValue) {
            this.moderateValue = moderateValue;
        }

        public void setSevereValue(Double severeValue) {
            this.severeValue = severeValue;
        }

        public void setStdValue(Double stdValue) {
            this.stdValue = stdValue;
        }

        public void setValue(Double value) {
            this.value = value;
        }
    }

    /**
     * The smallest section: cur_level, max_value, min_value and value, all Integer. A fractional
     * JSON number under any of these four keys makes Gson throw, and the class has no lower_value,
     * upper_value or std_value.
     */
    public static class Bmr {

        @SerializedName("cur_level")
        private Integer curLevel;
        @SerializedName("max_value")
        private Integer maxValue;
        @SerializedName("min_value")
        private Integer minValue;
        @SerializedName("value")
        private Integer value;

        public Integer getCurLevel() {
            return curLevel;
        }

        public Integer getMaxValue() {
            return maxValue;
        }

        public Integer getMinValue() {
            return minValue;
        }

        /**
         * Returns an Integer, so arithmetic on it unboxes and throws NullPointerException at the
         * caller, not here, when the value key was absent.
         */
        public Integer getValue() {
            return value;
        }

        public void setCurLevel(Integer curLevel) {
            this.curLevel = curLevel;
        }

        public void setMaxValue(Integer maxValue) {
            this.maxValue = maxValue;
        }

        public void setMinValue(Integer minValue) {
            this.minValue = minValue;
        }

        public void setValue(Integer value) {
            this.value = value;
        }
    }

    /**
     * Shares mild_value and moderate_value with Bodyfat, and fat_value and fatness_value with
     * Obesity, but holds all of them as Double, so whole or fractional numbers both parse. It has
     * no lower, upper, min or max keys.
     */
    public static class Bmi {

        @SerializedName("cur_level")
        private Integer curLevel;
        @SerializedName("fat_value")
        private Double fatValue;
        @SerializedName("fatness_value")
        private Double fatnessValue;
        @SerializedName("mild_value")
        private Double mildValue;
        @SerializedName("moderate_value")
        private Double moderateValue;
        @SerializedName("std_value")
        private Double stdValue;
        @SerializedName("value")
        private Double value;

        public Integer getCurLevel() {
            return curLevel;
        }

        public Double getFatValue() {
            return fatValue;
        }

        public Double getFatnessValue() {
            return fatnessValue;
        }

        public Double getMildValue() {
            return mildValue;
        }

        public Double getModerateValue() {
            return moderateValue;
        }

        public Double getStdValue() {
            return stdValue;
        }

        /**
         * Comparing two such Double results with == compares object identity, not value. Use
         * equals, or unbox after a null check.
         */
        public Double getValue() {
            return value;
        }

        public void setCurLevel(Integer curLevel) {
            this.curLevel = curLevel;
        }

        public void setFatValue(Double fatValue) {
            this.fatValue = fatValue;
        }

        public void setFatnessValue(Double fatnessValue) {
            this.fatnessValue = fatnessValue;
        }

        public void setMildValue(Double mildValue) {
            this.mildValue = mildValue;
        }

        public void setModerateValue(Double moderateValue) {
            this.moderateValue = moderateValue;
        }

        public void setStdValue(Double stdValue) {
            this.stdValue = stdValue;
        }

        public void setValue(Double value) {
            this.value = value;
        }
    }
}
