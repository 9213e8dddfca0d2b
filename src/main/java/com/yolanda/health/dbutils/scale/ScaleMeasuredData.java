/*
 * Holds one body-composition scale measurement as a flat, mutable record that Gson can map to and
 * from JSON. Each annotated field is bound to a JSON key with the same spelling, and the three
 * unannotated fields (id, dataState, pregnant_flag) use Gson's field-name mapping. Values enter
 * through the setters, the one-argument constructor or the all-field constructor, and leave
 * through the getters. No method computes, checks or converts anything, so derived figures such as
 * bmi or fat_free_weight are stored exactly as supplied. Wrapper-typed fields (Long, Integer,
 * Double) can hold null to mark an absent value, while primitive fields fall back to 0 and cannot
 * tell absent from zero.
 */
package com.yolanda.health.dbutils.scale;

import com.google.gson.annotations.SerializedName;

/**
 * Instances are plain mutable state with no synchronization, so an instance shared between threads
 * needs outside locking. The class declares no equals or hashCode, so two instances holding
 * identical values are still unequal and hash differently in sets and maps.
 */
public class ScaleMeasuredData {

    /**
     * 数据唯一id
     */
    private Long id;
    @SerializedName("measurement_id")
    private String measurement_id;

    @SerializedName("user_id")
    private String user_id;
    /**
     * 测量时间的值
     */
    @SerializedName("timestamp")
    private Long timestamp;
    /**
     * 当前秤的名称
     */
    @SerializedName("scale_name")
    private String scale_name;
    /**
     * 内部的型号
     */
    @SerializedName("internal_model")
    private String internal_model;
    /**
     * 蓝牙测量的mac地址
     */
    @SerializedName("mac")
    private String mac;
    /**
     * 身高
     */
    @SerializedName("height")
    private Double height;
    /**
     * 性别
     */
    @SerializedName("gender")
    private Integer gender;
    /**
     * 生日
     */
    @SerializedName("birthday")
    private Long birthday;
    /**
     * 当前测量数据的类型
     */
    @SerializedName("category_type")
    private Integer category_type;
    /**
     * 测量阻抗值
     */
    @SerializedName("resistance")
    private Integer resistance;
    /**
     * 换算后的阻抗
     */
    @SerializedName("sec_resistance")
    private Integer sec_resistance;
    /**
     * 原始的阻抗
     */
    @SerializedName("actual_resistance")
    private Integer actual_resistance;
    /**
     * 换算后的原始阻抗
     */
    @SerializedName("sec_actual_resistance")
    private Integer sec_actual_resistance;
    /**
     * 体重分数
     */
    @SerializedName("score")
    private Double score;
    /**
     * 测量体重的值
     */
    @SerializedName("weight")
    private Double weight;
    /**
     * 测量体脂含量的值
     */
    @SerializedName("bodyfat")
    private Double bodyfat;
    /**
     * 测量皮下脂肪的值
     */
    @SerializedName("subfat")
    private Double subfat;
    /**
     * 内脏脂肪等级的值
     */
    @SerializedName("visfat")
    private Integer visfat;
    /**
     * 水的百分比
     */
    @SerializedName("water")
    private Double water;
    /**
     * 基础代谢的值
     */
    @SerializedName("bmr")
    private Integer bmr;
    /**
     * 身体年龄
     */
    @SerializedName("bodyage")
    private Integer bodyage;
    /**
     * 肌肉含量
     */
    @SerializedName("muscle")
    private Double muscle;
    /**
     * 骨骼含量
     */
    @SerializedName("bone")
    private Double bone;
    /**
     * BMI的值
     */
    @SerializedName("bmi")
    private Double bmi;
    /**
     * 肌肉百分比
     */
    @SerializedName("sinew")
    private Double sinew;
    /**
     * 身体蛋白含量
     */
    @SerializedName("protein")
    private Double protein;
    /**
     * 身形的数值
     */
    @SerializedName("body_shape")
    private Integer body_shape;
    /**
     * 去脂体重的值
     */
    @SerializedName("fat_free_weight")
    private Double fat_free_weight;
    /**
     * 心率的值
     */
    @SerializedName("heart_rate")
    private Integer heart_rate;
    /**
     * 心脏指数的值
     */
    @SerializedName("cardiac_index")
    private Double cardiac_index;
    /**
     * 算法类型
     */
    @SerializedName("algorithm_type")
    private Integer algorithm_type;
    /**
     * 算法具体参数
     */
    @SerializedName("parameter")
    private Long parameter;

    /**
     * bodyfat_left_arm
     */
    @SerializedName("bodyfat_left_arm")
    private double bodyfat_left_arm;
    /**
     * bodyfat_left_leg
     */
    @SerializedName("bodyfat_left_leg")
    private double bodyfat_left_leg;
    /**
     * bodyfat_right_arm
     */
    @SerializedName("bodyfat_right_arm")
    private double bodyfat_right_arm;
    /**
     * bodyfat_right_leg
     */
    @SerializedName("bodyfat_right_leg")
    private double bodyfat_right_leg;
    /**
     * bodyfat_trunk
     */
    @SerializedName("bodyfat_trunk")
    private double bodyfat_trunk;
    /**
     * 左手肌肉
     */
    @SerializedName("sinew_left_arm")
    private double sinew_left_arm;
    /**
     * 左脚肌肉
     */
    @SerializedName("sinew_left_leg")
    private double sinew_left_leg;
    /**
     * 右手肌肉
     */
    @SerializedName("sinew_right_arm")
    private double sinew_right_arm;
    /**
     * 右脚肌肉
     */
    @SerializedName("sinew_right_leg")
    private double sinew_right_leg;
    /**
     * 躯干
     */
    @SerializedName("sinew_trunk")
    private double sinew_trunk;

    /**
     * 20左臂阻抗
     */
    @SerializedName("resistance20_left_arm")
    private double resistance20_left_arm;
    /**
     * 20左腿阻抗
     */
    @SerializedName("resistance20_left_leg")
    private double resistance20_left_leg;
    /**
     * 20右臂阻抗
     */
    @SerializedName("resistance20_right_arm")
    private double resistance20_right_arm;
    /**
     * 20右腿阻抗
     */
    @SerializedName("resistance20_right_leg")
    private double resistance20_right_leg;
    /**
     * 20躯干阻抗
     */
    @SerializedName("resistance20_trunk")
    private double resistance20_trunk;
    /**
     * 100左手阻抗
     */
    @SerializedName("resistance100_left_arm")
    private double resistance100_left_arm;
    /**
     * 100左脚阻抗
     */
    @SerializedName("resistance100_left_leg")
    private double resistance100_left_leg;
    /**
     * 100右手阻抗
     */
    @SerializedName("resistance100_right_arm")
    private double resistance100_right_arm;
    /**
     * 100右脚阻抗
     */
    @SerializedName("resistance100_right_leg")
    private double resistance100_right_leg;
    /**
     * 100躯干阻抗
     */
    @SerializedName("resistance100_trunk")
    private double resistance100_trunk;

    private Integer dataState;

    /**
     * As a primitive int, this field is 0 both in a fresh instance and when the JSON lacks its
     * key, so a zero cannot show whether the flag was sent. It is also unannotated, so its key
     * depends on Gson's naming policy just as dataState's does.
     */
    private int pregnant_flag;


    // 昵称
    @SerializedName("nickName")
    private String nickName;

    // 是否为访客数据
    @SerializedName("isVisitorData")
    private Integer isVisitorData;


    // 类别
    @SerializedName("category")
    private Integer category;

    // 阻抗的原始数据
    @SerializedName("origin_resistances")
    private String origin_resistances;

    /**
     * 立长
     */
    @SerializedName("stature")
    private Double stature;

    /**
     * 测量数据的状态，是有效还是无效
     */
    @SerializedName("accuracy_flag")
    private int accuracy_flag;

    /**
     * 数据来源
     */
    @SerializedName("source_category")
    private int source_category;

    /**
     * Under Gson's default settings, hall_status and the other primitive fields are always
     * written, even at 0, whereas wrapper fields left null are dropped from the output.
     */
    @SerializedName("hall_status")
    private int hall_status;

    /**
     * kalman is carried as an opaque String; nothing in this class parses or checks its contents.
     */
    @SerializedName("kalman")
    private String kalman;

    /**
     * 与蓝牙mac相关的值
     */
    @SerializedName("maclan")
    private long maclan;

    /**
     * ma_distance and angle_score are primitive doubles, so a missing key reads as 0.0 rather than
     * null.
     */
    @SerializedName("ma_distance")
    private double ma_distance;

    @SerializedName("angle_score")
    private double angle_score;

    /**
     * 测体脂的缓存时间
     */
    @SerializedName("measure_bodyfat_time")
    private int measure_bodyfat_time;

    /**
     * app的版本号
     */
    @SerializedName("app_version")
    private String app_version;

    /**
     * 硬件版本
     */
    @SerializedName("hardware_version")
    private int hardware_version;

    /**
     * 蓝牙版本
     */
    @SerializedName("bluetooth_version")
    private int bluetooth_version;

    /**
     * Lets reflective mappers such as Gson build an empty instance and then fill its fields. Every
     * wrapper field starts as null and every primitive at 0 or 0.0.
     */
    public ScaleMeasuredData() {
    }


    /**
     * Getters return the stored field unchanged. This one is an int, so callers get 0 both for an
     * unset flag and for a flag explicitly set to 0.
     */
    public int getAccuracy_flag() {
        return this.accuracy_flag;
    }

    /**
     * Returns an Integer, which is null when no value was stored. Assigning the result straight to
     * an int unboxes it and throws NullPointerException in that case, so check for null first.
     */
    public Integer getActual_resistance() {
        return this.actual_resistance;
    }

    public Integer getAlgorithm_type() {
        return this.algorithm_type;
    }

    /**
     * Primitive double getters such as this one never return null; an unset value reads as 0.0.
     */
    public double getAngle_score() {
        return this.angle_score;
    }

    public String getApp_version() {
        return this.app_version;
    }

    /**
     * birthday is returned as a Long with no conversion, so its unit is whatever the writer used.
     * It is null if never set.
     */
    public Long getBirthday() {
        return this.birthday;
    }

    public int getBluetooth_version() {
        return this.bluetooth_version;
    }

    /**
     * bmi is returned as stored; nothing here recomputes it from weight and height, so it can
     * disagree with them if only one side is updated.
     */
    public Double getBmi() {
        return this.bmi;
    }

    public Integer getBmr() {
        return this.bmr;
    }

    public Integer getBody_shape() {
        return this.body_shape;
    }

    public Integer getBodyage() {
        return this.bodyage;
    }

    public Double getBodyfat() {
        return this.bodyfat;
    }

    /**
     * The five bodyfat_* segment values (left arm, left leg, right arm, right leg, trunk) are
     * primitives, so a record without segment data reports 0.0 for each rather than null.
     */
    public double getBodyfat_left_arm() {
        return this.bodyfat_left_arm;
    }

    public double getBodyfat_left_leg() {
        return this.bodyfat_left_leg;
    }

    public double getBodyfat_right_arm() {
        return this.bodyfat_right_arm;
    }

    public double getBodyfat_right_leg() {
        return this.bodyfat_right_leg;
    }

    public double getBodyfat_trunk() {
        return this.bodyfat_trunk;
    }

    public Double getBone() {
        return this.bone;
    }

    public Double getCardiac_index() {
        return this.cardiac_index;
    }

    /**
     * category and category_type are two distinct Integer fields with separate JSON keys; this
     * getter reads category only.
     */
    public Integer getCategory() {
        return this.category;
    }

    public Integer getCategory_type() {
        return this.category_type;
    }

    /**
     * May return null, because dataState is assigned only by its setter or by the all-field
     * constructor.
     */
    public Integer getDataState() {
        return this.dataState;
    }

    public Double getFat_free_weight() {
        return this.fat_free_weight;
    }

    public Integer getGender() {
        return this.gender;
    }

    public int getHall_status() {
        return this.hall_status;
    }

    public int getHardware_version() {
        return this.hardware_version;
    }

    public Integer getHeart_rate() {
        return this.heart_rate;
    }

    public Double getHeight() {
        return this.height;
    }

    /**
     * Returns null for an instance built with the no-argument constructor until setId is called;
     * the one-argument constructor sets it directly.
     */
    public Long getId() {
        return this.id;
    }

    public String getInternal_model() {
        return this.internal_model;
    }

    public Integer getIsVisitorData() {
        return this.isVisitorData;
    }

    public String getKalman() {
        return this.kalman;
    }

    public double getMa_distance() {
        return this.ma_distance;
    }

    public String getMac() {
        return this.mac;
    }

    /**
     * maclan is a long primitive that reads as 0 when unset. It is stored separately from the
     * String mac, and nothing here ties their values together.
     */
    public long getMaclan() {
        return this.maclan;
    }

    public int getMeasure_bodyfat_time() {
        return this.measure_bodyfat_time;
    }

    public String getMeasurement_id() {
        return this.measurement_id;
    }

    public Double getMuscle() {
        return this.muscle;
    }

    public String getNickName() {
        return this.nickName;
    }

    public String getOrigin_resistances() {
        return this.origin_resistances;
    }

    /**
     * parameter is a Long and may be null; it is kept independent of algorithm_type, which has its
     * own field and key.
     */
    public Long getParameter() {
        return this.parameter;
    }

    public int getPregnant_flag() {
        return this.pregnant_flag;
    }

    public Double getProtein() {
        return this.protein;
    }

    public Integer getResistance() {
        return this.resistance;
    }

    /**
     * The resistance100_* and resistance20_* getters each return one of ten independent primitive
     * doubles, five per group, with 0.0 when unset. Nothing here links them to the single Integer
     * resistance values stored above.
     */
    public double getResistance100_left_arm() {
        return this.resistance100_left_arm;
    }

    public double getResistance100_left_leg() {
        return this.resistance100_left_leg;
    }

    public double getResistance100_right_arm() {
        return this.resistance100_right_arm;
    }

    public double getResistance100_right_leg() {
        return this.resistance100_right_leg;
    }

    public double getResistance100_trunk() {
        return this.resistance100_trunk;
    }

    public double getResistance20_left_arm() {
        return this.resistance20_left_arm;
    }

    public double getResistance20_left_leg() {
        return this.resistance20_left_leg;
    }

    public double getResistance20_right_arm() {
        return this.resistance20_right_arm;
    }

    public double getResistance20_right_leg() {
        return this.resistance20_right_leg;
    }

    public double getResistance20_trunk() {
        return this.resistance20_trunk;
    }

    public String getScale_name() {
        return this.scale_name;
    }

    public Double getScore() {
        return this.score;
    }

    public Integer getSec_actual_resistance() {
        return this.sec_actual_resistance;
    }

    public Integer getSec_resistance() {
        return this.sec_resistance;
    }

    public Double getSinew() {
        return this.sinew;
    }

    public double getSinew_left_arm() {
        return this.sinew_left_arm;
    }

    public double getSinew_left_leg() {
        return this.sinew_left_leg;
    }

    public double getSinew_right_arm() {
        return this.sinew_right_arm;
    }

    public double getSinew_right_leg() {
        return this.sinew_right_leg;
    }

    public double getSinew_trunk() {
        return this.sinew_trunk;
    }

    /**
     * source_category is an int, so an unset source and a source explicitly stored as 0 read the
     * same.
     */
    public int getSource_category() {
        return this.source_category;
    }

    public Double getStature() {
        return this.stature;
    }

    public Double getSubfat() {
        return this.subfat;
    }

    /**
     * timestamp is a Long returned without conversion and is null if never set, so unboxing it
     * needs a null check.
     */
    public Long getTimestamp() {
        return this.timestamp;
    }

    public String getUser_id() {
        return this.user_id;
    }

    public Integer getVisfat() {
        return this.visfat;
    }

    public Double getWater() {
        return this.water;
    }

    public Double getWeight() {
        return this.weight;
    }

    /**
     * Setters store the argument as given, with no range or null check, and return void, so calls
     * cannot be chained.
     */
    public void setAccuracy_flag(int accuracy_flag) {
        this.accuracy_flag = accuracy_flag;
    }

    /**
     * Wrapper setters accept null, which marks the value as absent; Gson's default output then
     * omits that key.
     */
    public void setActual_resistance(Integer actual_resistance) {
        this.actual_resistance = actual_resistance;
    }

    public void setAlgorithm_type(Integer algorithm_type) {
        this.algorithm_type = algorithm_type;
    }

    public void setAngle_score(double angle_score) {
        this.angle_score = angle_score;
    }

    public void setApp_version(String app_version) {
        this.app_version = app_version;
    }

    public void setBirthday(Long birthday) {
        this.birthday = birthday;
    }

    public void setBluetooth_version(int bluetooth_version) {
        this.bluetooth_version = bluetooth_version;
    }

    public void setBmi(Double bmi) {
        this.bmi = bmi;
    }

    public void setBmr(Integer bmr) {
        this.bmr = bmr;
    }

    public void setBody_shape(Integer body_shape) {
        this.body_shape = body_shape;
    }

    public void setBodyage(Integer bodyage) {
        this.bodyage = bodyage;
    }

    /**
     * Setting bodyfat does not update fat_free_weight, muscle or any other related field; each
     * must be set separately.
     */
    public void setBodyfat(Double bodyfat) {
        this.bodyfat = bodyfat;
    }

    public void setBodyfat_left_arm(double bodyfat_left_arm) {
        this.bodyfat_left_arm = bodyfat_left_arm;
    }

    public void setBodyfat_left_leg(double bodyfat_left_leg) {
        this.bodyfat_left_leg = bodyfat_left_leg;
    }

    public void setBodyfat_right_arm(double bodyfat_right_arm) {
        this.bodyfat_right_arm = bodyfat_right_arm;
    }

    public void setBodyfat_right_leg(double bodyfat_right_leg) {
        this.bodyfat_right_leg = bodyfat_right_leg;
    }

    public void setBodyfat_trunk(double bodyfat_trunk) {
        this.bodyfat_trunk = bodyfat_trunk;
    }

    public void setBone(Double bone) {
        this.bone = bone;
    }

    public void setCardiac_index(Double cardiac_index) {
        this.cardiac_index = cardiac_index;
    }

    public void setCategory(Integer category) {
        this.category = category;
    }

    public void setCategory_type(Integer category_type) {
        this.category_type = category_type;
    }

    /**
     * Passing null here returns dataState to the same state as a freshly constructed instance.
     */
    public void setDataState(Integer dataState) {
        this.dataState = dataState;
    }

    public void setFat_free_weight(Double fat_free_weight) {
        this.fat_free_weight = fat_free_weight;
    }

    public void setGender(Integer gender) {
        this.gender = gender;
    }

    public void setHall_status(int hall_status) {
        this.hall_status = hall_status;
    }

    public void setHardware_version(int hardware_version) {
        this.hardware_version = hardware_version;
    }

    public void setHeart_rate(Integer heart_rate) {
        this.heart_rate = heart_rate;
    }

    public void setHeight(Double height) {
        this.height = height;
    }

    /**
     * Overwrites whatever id the constructors set; nothing prevents two instances from holding the
     * same id.
     */
    public void setId(Long id) {
        this.id = id;
    }

    public void setInternal_model(String internal_model) {
        this.internal_model = internal_model;
    }

    public void setIsVisitorData(Integer isVisitorData) {
        this.isVisitorData = isVisitorData;
    }

    public void setKalman(String kalman) {
        this.kalman = kalman;
    }

    public void setMa_distance(double ma_distance) {
        this.ma_distance = ma_distance;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }

    /**
     * Takes a primitive long, so maclan cannot be cleared back to an absent state; 0 is the
     * closest it gets to unset.
     */
    public void setMaclan(long maclan) {
        this.maclan = maclan;
    }

    public void setMeasure_bodyfat_time(int measure_bodyfat_time) {
        this.measure_bodyfat_time = measure_bodyfat_time;
    }

    public void setMeasurement_id(String measurement_id) {
        this.measurement_id = measurement_id;
    }

    public void setMuscle(Double muscle) {
        this.muscle = muscle;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public void setOrigin_resistances(String origin_resistances) {
        this.origin_resistances = origin_resistances;
    }

    public void setParameter(Long parameter) {
        this.parameter = parameter;
    }

    /**
     * Takes a primitive int, so this flag cannot be cleared back to an absent state either; only 0
     * approximates unset.
     */
    public void setPregnant_flag(int pregnant_flag) {
        this.pregnant_flag = pregnant_flag;
    }

    public void setProtein(Double protein) {
        this.protein = protein;
    }

    public void setResistance(Integer resistance) {
        this.resistance = resistance;
    }

    /**
     * Each segment setter writes exactly one of the ten resistance doubles and leaves the other
     * nine untouched, so a full update needs all ten calls.
     */
    public void setResistance100_left_arm(double resistance100_left_arm) {
        this.resistance100_left_arm = resistance100_left_arm;
    }

    public void setResistance100_left_leg(double resistance100_left_leg) {
        this.resistance100_left_leg = resistance100_left_leg;
    }

    public void setResistance100_right_arm(double resistance100_right_arm) {
        this.resistance100_right_arm = resistance100_right_arm;
    }

    public void setResistance100_right_leg(double resistance100_right_leg) {
        this.resistance100_right_leg = resistance100_right_leg;
    }

    public void setResistance100_trunk(double resistance100_trunk) {
        this.resistance100_trunk = resistance100_trunk;
    }

    public void setResistance20_left_arm(double resistance20_left_arm) {
        this.resistance20_left_arm = resistance20_left_arm;
    }

    public void setResistance20_left_leg(double resistance20_left_leg) {
        this.resistance20_left_leg = resistance20_left_leg;
    }

    public void setResistance20_right_arm(double resistance20_right_arm) {
        this.resistance20_right_arm = resistance20_right_arm;
    }

    public void setResistance20_right_leg(double resistance20_right_leg) {
        this.resistance20_right_leg = resistance20_right_leg;
    }

    public void setResistance20_trunk(double resistance20_trunk) {
        this.resistance20_trunk = resistance20_trunk;
    }

    public void setScale_name(String scale_name) {
        this.scale_name = scale_name;
    }

    public void setScore(Double score) {
        this.score = score;
    }

    public void setSec_actual_resistance(Integer sec_actual_resistance) {
        this.sec_actual_resistance = sec_actual_resistance;
    }

    public void setSec_resistance(Integer sec_resistance) {
        this.sec_resistance = sec_resistance;
    }

    public void setSinew(Double sinew) {
        this.sinew = sinew;
    }

    public void setSinew_left_arm(double sinew_left_arm) {
        this.sinew_left_arm = sinew_left_arm;
    }

    public void setSinew_left_leg(double sinew_left_leg) {
        this.sinew_left_leg = sinew_left_leg;
    }

    public void setSinew_right_arm(double sinew_right_arm) {
        this.sinew_right_arm = sinew_right_arm;
    }

    public void setSinew_right_leg(double sinew_right_leg) {
        this.sinew_right_leg = sinew_right_leg;
    }

    public void setSinew_trunk(double sinew_trunk) {
        this.sinew_trunk = sinew_trunk;
    }

    /**
     * Stores any int without checking it against a set of known source values.
     */
    public void setSource_category(int source_category) {
        this.source_category = source_category;
    }

    public void setStature(Double stature) {
        this.stature = stature;
    }

    public void setSubfat(Double subfat) {
        this.subfat = subfat;
    }

    /**
     * Accepts null, after which getTimestamp returns null and Gson's default output omits the
     * timestamp key.
     */
    public void setTimestamp(Long timestamp) {
        this.timestamp = timestamp;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public void setVisfat(Integer visfat) {
        this.visfat = visfat;
    }

    public void setWater(Double water) {
        this.water = water;
    }

    public void setWeight(Double weight) {
        this.weight = weight;
    }

    /**
     * Sets only id; every other field keeps its default, null for wrappers and 0 for primitives,
     * ready for the setters to fill in.
     */
    public ScaleMeasuredData(Long id) {
        this.id = id;
    }

    /**
     * Takes every field as a positional argument in declaration order. Many neighbouring
     * parameters share a type, such as the long runs of doubles, so swapping two of them still
     * compiles and silently stores values in the wrong fields. Callers should match the parameter
     * list exactly.
     */
    public ScaleMeasuredData(Long id, String measurement_id, String user_id, Long timestamp, String scale_name, String internal_model, String mac, Double height, Integer gender, Long birthday, Integer category_type, Integer resistance, Integer sec_resistance, Integer actual_resistance, Integer sec_actual_resistance, Double score, Double weight, Double bodyfat, Double subfat, Integer visfat, Double water, Integer bmr, Integer bodyage, Double muscle, Double bone, Double bmi, Double sinew, Double protein, Integer body_shape, Double fat_free_weight, Integer heart_rate, Double cardiac_index, Integer algorithm_type, Long parameter, double bodyfat_left_arm, double bodyfat_left_leg, double bodyfat_right_arm, double bodyfat_right_leg, double bodyfat_trunk, double sinew_left_arm, double sinew_left_leg, double sinew_right_arm, double sinew_right_leg, double sinew_trunk, double resistance20_left_arm, double resistance20_left_leg, double resistance20_right_arm, double resistance20_right_leg, double resistance20_trunk, double resistance100_left_arm, double resistance100_left_leg, double resistance100_right_arm, double resistance100_right_leg, double resistance100_trunk, Integer dataState, int pregnant_flag, String nickName, Integer isVisitorData, Integer category, String origin_resistances, Double stature, int accuracy_flag, int source_category, int hall_status, String kalman, long maclan, double ma_distance, double angle_score, int measure_bodyfat_time, String app_version, int hardware_version, int bluetooth_version) {
        // Each assignment copies the value or reference as passed, with no checks, so null wrapper
        // arguments are stored as null.
        this.id = id;
        this.measurement_id = measurement_id;
        this.user_id = user_id;
        this.timestamp = timestamp;
        this.scale_name = scale_name;
        this.internal_model = internal_model;
        this.mac = mac;
        this.height = height;
        this.gender = gender;
        this.birthday = birthday;
        this.category_type = category_type;
        this.resistance = resistance;
        this.sec_resistance = sec_resistance;
        this.actual_resistance = actual_resistance;
        this.sec_actual_resistance = sec_actual_resistance;
        this.score = score;
        this.weight = weight;
        this.bodyfat = bodyfat;
        this.subfat = subfat;
        this.visfat = visfat;
        this.water = water;
        this.bmr = bmr;
        this.bodyage = bodyage;
        this.muscle = muscle;
        this.bone = bone;
        this.bmi = bmi;
        this.sinew = sinew;
        this.protein = protein;
        this.body_shape = body_shape;
        this.fat_free_weight = fat_free_weight;
        this.heart_rate = heart_rate;
        this.cardiac_index = cardiac_index;
        this.algorithm_type = algorithm_type;
        this.parameter = parameter;
        // The twenty segment values follow the fixed order left arm, left leg, right arm, right
        // leg, trunk for bodyfat, sinew, resistance20 and resistance100. The parameter list uses
        // the same order.
        this.bodyfat_left_arm = bodyfat_left_arm;
        this.bodyfat_left_leg = bodyfat_left_leg;
        this.bodyfat_right_arm = bodyfat_right_arm;
        this.bodyfat_right_leg = bodyfat_right_leg;
        this.bodyfat_trunk = bodyfat_trunk;
        this.sinew_left_arm = sinew_left_arm;
        this.sinew_left_leg = sinew_left_leg;
        this.sinew_right_arm = sinew_right_arm;
        this.sinew_right_leg = sinew_right_leg;
        this.sinew_trunk = sinew_trunk;
        this.resistance20_left_arm = resistance20_left_arm;
        this.resistance20_left_leg = resistance20_left_leg;
        this.resistance20_right_arm = resistance20_right_arm;
        this.resistance20_right_leg = resistance20_right_leg;
        this.resistance20_trunk = resistance20_trunk;
        this.resistance100_left_arm = resistance100_left_arm;
        this.resistance100_left_leg = resistance100_left_leg;
        this.resistance100_right_arm = resistance100_right_arm;
        this.resistance100_right_leg = resistance100_right_leg;
        this.resistance100_trunk = resistance100_trunk;
        // dataState and pregnant_flag are set here too, even though they have no @SerializedName,
        // so this constructor covers the full field list.
        this.dataState = dataState;
        this.pregnant_flag = pregnant_flag;
        this.nickName = nickName;
        this.isVisitorData = isVisitorData;
        this.category = category;
        this.origin_resistances = origin_resistances;
        this.stature = stature;
        this.accuracy_flag = accuracy_flag;
        this.source_category = source_category;
        this.hall_status = hall_status;
        this.kalman = kalman;
        this.maclan = maclan;
        this.ma_distance = ma_distance;
        this.angle_score = angle_score;
        this.measure_bodyfat_time = measure_bodyfat_time;
        this.app_version = app_version;
        this.hardware_version = hardware_version;
        // bluetooth_version is the last parameter. A field added to the class must be added both
        // to the parameter list and to these assignments, or this constructor leaves it at its
        // default.
        this.bluetooth_version = bluetooth_version;
    }
}
