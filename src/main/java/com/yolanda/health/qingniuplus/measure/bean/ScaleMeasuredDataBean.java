/*
 * Holds one body-composition scale measurement: identity, device and user profile fields,
 * impedance readings, and computed body metrics, including per-limb fat, muscle and impedance at
 * two frequencies. Gson fills and writes the annotated fields under snake_case JSON keys. Android
 * moves the bean between components through the Parcelable contract: writeToParcel flattens every
 * field, and the protected Parcel constructor reads them back in the same sequence, reached
 * through CREATOR. A few derived checks read shared fields: birthday feeds calcAge, which in turn
 * gates isEightMeasure and isVaild, and the low bit of parameter drives isHaveDeepReport.
 */
package com.yolanda.health.qingniuplus.measure.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.yolanda.health.qingniuplus.util.date.DateUtils;

import java.util.Date;

/**
 * 体脂秤测量结果
 */
public class ScaleMeasuredDataBean  implements Parcelable {
    private long id = -1;
    /*** 测量标记*/
    @SerializedName("measurement_id")
    private String measurementId;
    /*** 用户id*/
    @SerializedName("user_id")
    private String userId;
    /*** 测量结束时间(秒)*/
    @SerializedName("timestamp")
    private long timestamp;
    /*** 蓝牙广播名称*/
    @SerializedName("scale_name")
    private String scaleName;
    /*** 内部参数*/
    @SerializedName("internal_model")
    private String internalModel;
    /*** MAC地址*/
    @SerializedName("mac")
    private String mac;
    /*** 身高(cm)*/
    @SerializedName("height")
    private double height;
    /*** 性别*/
    @SerializedName("gender")
    private int gender;
    /*** 生日时间戳(秒)*/
    @SerializedName("birthday")
    private long birthday;
    /*** 连接方式*/
    @SerializedName("category_type")
    private int categoryType;
    /*** 腰围(cm)*/
    @SerializedName("waistline")
    private int waistline;
    /*** 臀围*/
    @SerializedName("hip")
    private int hip;
    /*** 原始阻抗值(Ω)*/
    @SerializedName("resistance")
    private int resistance;
    /*** 第二组阻抗*/
    @SerializedName("sec_resistance")
    private int secResistance;
    /*** 实际测量阻抗(Ω)*/
    @SerializedName("actual_resistance")
    private int actualResistance;
    /*** 第二组实际测量阻抗值*/
    @SerializedName("sec_actual_resistance")
    private int secActualResistance;
    /*** 分数*/
    @SerializedName("score")
    private double score;
    /*** 体重(kg)*/
    @SerializedName("weight")
    private double weight;
    /*** 体脂率(%)*/
    @SerializedName("bodyfat")
    private double bodyfat;
    /*** 皮下脂肪*/
    @SerializedName("subfat")
    private double subfat;
    /*** 内脏脂肪等级*/
    @SerializedName("visfat")
    private int visfat;
    /*** 水含量率(%)*/
    @SerializedName("water")
    private double water;
    /*** 基础代谢(kcal)*/
    @SerializedName("bmr")
    private int bmr;
    /*** 身体年龄*/
    @SerializedName("bodyage")
    private int bodyage;
    /*** 肌肉量(kg)*/
    @SerializedName("muscle")
    private double muscle;
    /*** 骨量(kg)*/
    @SerializedName("bone")
    private double bone;
    /*** BMI(kg/m^2)*/
    @SerializedName("bmi")
    private double bmi;
    /*** 肌肉含量(%)*/
    @SerializedName("sinew")
    private double sinew;
    /*** 蛋白质(%)*/
    @SerializedName("protein")
    private double protein;
    /*** 体型*/
    @SerializedName("body_shape")
    private int bodyShape;
    /*** 去脂体重(kg)*/
    @SerializedName("fat_free_weight")
    private double fatFreeWeight;
    /*** 心率*/
    @SerializedName("heart_rate")
    private int heartRate;
    /*** 心输出量*/
    @SerializedName("cardiac_index")
    private double cardiacIndex;
    /*** 其他参数，最低位为深度报告标记*/
    @SerializedName("parameter")
    private long parameter;
    /*** 算法类型*/
    @SerializedName("algorithm_type")
    private int algorithmType;
    /*** 数据状态*/
    @SerializedName("data_state")
    private int dataState;
    /*** 左上肢体脂率*/
    @SerializedName("bodyfat_left_arm")
    private double bodyfatLeftArm;
    /*** 左下肢脂肪*/
    @SerializedName("bodyfat_left_leg")
    private double bodyfatLeftLeg;
    /*** 右上肢脂肪*/
    @SerializedName("bodyfat_right_arm")
    private double bodyfatRightArm;
    /*** 右下肢脂肪*/
    @SerializedName("bodyfat_right_leg")
    private double bodyfatRightLeg;
    /*** 躯干脂肪*/
    @SerializedName("bodyfat_trunk")
    private double bodyfatTrunk;
    /*** 左上肢肌肉*/
    @SerializedName("sinew_left_arm")
    private double sinewLeftArm;
    /*** 左下肢肌肉*/
    @SerializedName("sinew_left_leg")
    private double sinewLeftLeg;
    /*** 右上肢肌肉*/
    @SerializedName("sinew_right_arm")
    private double sinewRightArm;
    /*** 右下肢肌肉*/
    @SerializedName("sinew_right_leg")
    private double sinewRightLeg;
    /*** 躯干肌肉*/
    @SerializedName("sinew_trunk")
    private double sinewTrunk;
    /*** 20k左上肢阻抗*/
    @SerializedName("resistance20_left_arm")
    private double resistance20LeftArm;
    /*** 20k左下肢阻抗*/
    @SerializedName("resistance20_left_leg")
    private double resistance20LeftLeg;
    /*** 20k右上肢阻抗*/
    @SerializedName("resistance20_right_arm")
    private double resistance20RightArm;
    /*** 20k右下肢阻抗*/
    @SerializedName("resistance20_right_leg")
    private double resistance20RightLeg;
    /*** 20k躯干阻抗*/
    @SerializedName("resistance20_trunk")
    private double resistance20Trunk;
    /*** 100k左上肢阻抗*/
    @SerializedName("resistance100_left_arm")
    private double resistance100LeftArm;
    /*** 100k左下肢阻抗*/
    @SerializedName("resistance100_left_leg")
    private double resistance100LeftLeg;
    /*** 100k右上肢阻抗*/
    @SerializedName("resistance100_right_arm")
    private double resistance100RightArm;
    /*** 100k右下肢阻抗*/
    @SerializedName("resistance100_right_leg")
    private double resistance100RightLeg;
    /*** 100k躯干阻抗*/
    @SerializedName("resistance100_trunk")
    private double resistance100Trunk;
    /*** 妊娠标记（0未妊娠，非0妊娠）*/
    @SerializedName("pregnant_flag")
    private int pregnantFlag;
    /*** 姓名昵称*/
    @SerializedName("nickName")
    private String nickName;
    /*** 是否是游客身份*/
    @SerializedName("isVisitorData")
    private int isVisitorData;
    /*** 秤分类*/
    @SerializedName("category")
    private int category;
    /*** 原始阻抗*/
    @SerializedName("origin_resistances")
    private String originResistances;
    /*** 身高(m)*/
    @SerializedName("stature")
    private double stature;
    /*** 测量准确标志*/
    @SerializedName("accuracy_flag")
    private int accuracyFlag;
    /*** 原始category*/
    @SerializedName("source_category")
    private int sourceCategory;
    /*** 霍尔状态*/
    @SerializedName("hall_status")
    private int hallStatus;
    /*** 卡尔曼参数*/
    @SerializedName("kalman")
    private String kalman;
    /*** MAC的整型*/
    @SerializedName("maclan")
    private long maclan;
    /**
     * Has no description comment, and its underscored name is carried into getMa_distance and
     * setMa_distance. A rename must update the field, both accessors, toString and the Parcel read
     * and write together.
     */
    @SerializedName("ma_distance")
    private double ma_distance;
    /**
     * Like ma_distance, it has no description, and its underscored name appears in getAngle_score
     * and setAngle_score, in toString and in the Parcel read and write.
     */
    @SerializedName("angle_score")
    private double angle_score;
    /*** 体脂测量时间*/
    @SerializedName("measure_bodyfat_time")
    private int measureBodyfatTime;
    /*** App版本*/
    @SerializedName("app_version")
    private String appVersion = "";
    /*** 硬件版本*/
    @SerializedName("hardware_version")
    private int hardwareVersion;
    /*** 蓝牙版本*/
    @SerializedName("bluetooth_version")
    private int bluetoothVersion;

    /**
     * Leaves every field at its Java default except id, which is -1, and appVersion, which is "".
     * Gson uses an available no-arg constructor, so JSON that lacks those keys leaves these
     * initial values in place rather than 0 or null.
     */
    public ScaleMeasuredDataBean() {
    }

    /**
     * Returns the same static CREATOR instance on every call, so callers share one factory.
     */
    public static Parcelable.Creator<ScaleMeasuredDataBean> getCREATOR() {
        return CREATOR;
    }

    /**
     * Multiplies the stored birthday seconds by 1000, in long arithmetic so there is no int
     * overflow, to get the milliseconds Date expects. For example, birthday 1000000 becomes
     * 1000000000 ms, and the age in years comes from DateUtils.getAgePreciseDay. isEightMeasure
     * and isVaild both depend on this result.
     */
    public int calcAge() {
        return DateUtils.getAgePreciseDay(new Date(birthday * 1000));
    }

    public int getAccuracyFlag() {
        return accuracyFlag;
    }

    public int getActualResistance() {
        return actualResistance;
    }

    public int getAlgorithmType() {
        return algorithmType;
    }

    public double getAngle_score() {
        return angle_score;
    }

    public String getAppVersion() {
        return appVersion;
    }

    public long getBirthday() {
        return birthday;
    }

    public int getBluetoothVersion() {
        return bluetoothVersion;
    }

    public double getBmi() {
        return bmi;
    }

    public int getBmr() {
        return bmr;
    }

    public int getBodyShape() {
        return bodyShape;
    }

    public int getBodyage() {
        return bodyage;
    }

    public double getBodyfat() {
        return bodyfat;
    }

    public double getBodyfatLeftArm() {
        return bodyfatLeftArm;
    }

    public double getBodyfatLeftLeg() {
        return bodyfatLeftLeg;
    }

    public double getBodyfatRightArm() {
        return bodyfatRightArm;
    }

    public double getBodyfatRightLeg() {
        return bodyfatRightLeg;
    }

    public double getBodyfatTrunk() {
        return bodyfatTrunk;
    }

    public double getBone() {
        return bone;
    }

    public double getCardiacIndex() {
        return cardiacIndex;
    }

    public int getCategory() {
        return category;
    }

    public int getCategoryType() {
        return categoryType;
    }

    public int getDataState() {
        return dataState;
    }

    /**
     * Uses the same seconds-to-milliseconds conversion as calcAge: a timestamp of 1500 gives a
     * Date at 1500000 ms. Each call builds a new Date, so changing the returned object does not
     * touch the stored timestamp.
     */
    public Date getDate() {
        return new Date(1000 * timestamp);
    }

    public double getFatFreeWeight() {
        return fatFreeWeight;
    }

    public int getGender() {
        return gender;
    }

    public int getHallStatus() {
        return hallStatus;
    }

    public int getHardwareVersion() {
        return hardwareVersion;
    }

    public int getHeartRate() {
        return heartRate;
    }

    public double getHeight() {
        return height;
    }

    public int getHip() {
        return hip;
    }

    /**
     * Returns -1 for a bean that has not had setId called and did not receive another id through a
     * Parcel.
     */
    public long getId() {
        return id;
    }

    public String getInternalModel() {
        return internalModel;
    }

    public int getIsVisitorData() {
        return isVisitorData;
    }

    public String getKalman() {
        return kalman;
    }

    public double getMa_distance() {
        return ma_distance;
    }

    public String getMac() {
        return mac;
    }

    public long getMaclan() {
        return maclan;
    }

    public int getMeasureBodyfatTime() {
        return measureBodyfatTime;
    }

    public String getMeasurementId() {
        return measurementId;
    }

    public double getMuscle() {
        return muscle;
    }

    public String getNickName() {
        return nickName;
    }

    public String getOriginResistances() {
        return originResistances;
    }

    public long getParameter() {
        return parameter;
    }

    public int getPregnantFlag() {
        return pregnantFlag;
    }

    public double getProtein() {
        return protein;
    }

    public int getResistance() {
        return resistance;
    }

    public double getResistance100LeftArm() {
        return resistance100LeftArm;
    }

    public double getResistance100LeftLeg() {
        return resistance100LeftLeg;
    }

    public double getResistance100RightArm() {
        return resistance100RightArm;
    }

    public double getResistance100RightLeg() {
        return resistance100RightLeg;
    }

    public double getResistance100Trunk() {
        return resistance100Trunk;
    }

    public double getResistance20LeftArm() {
        return resistance20LeftArm;
    }

    public double getResistance20LeftLeg() {
        return resistance20LeftLeg;
    }

    public double getResistance20RightArm() {
        return resistance20RightArm;
    }

    public double getResistance20RightLeg() {
        return resistance20RightLeg;
    }

    public double getResistance20Trunk() {
        return resistance20Trunk;
    }

    public String getScaleName() {
        return scaleName;
    }

    public double getScore() {
        return score;
    }

    public int getSecActualResistance() {
        return secActualResistance;
    }

    public int getSecResistance() {
        return secResistance;
    }

    public double getSinew() {
        return sinew;
    }

    public double getSinewLeftArm() {
        return sinewLeftArm;
    }

    public double getSinewLeftLeg() {
        return sinewLeftLeg;
    }

    public double getSinewRightArm() {
        return sinewRightArm;
    }

    public double getSinewRightLeg() {
        return sinewRightLeg;
    }

    public double getSinewTrunk() {
        return sinewTrunk;
    }

    public int getSourceCategory() {
        return sourceCategory;
    }

    public double getStature() {
        return stature;
    }

    public double getSubfat() {
        return subfat;
    }

    /**
     * Returns the raw value in seconds. Use getDate when a millisecond-based Date is needed.
     */
    public long getTimestamp() {
        return timestamp;
    }

    public String getUserId() {
        return userId;
    }

    public int getVisfat() {
        return visfat;
    }

    public int getWaistline() {
        return waistline;
    }

    public double getWater() {
        return water;
    }

    public double getWeight() {
        return weight;
    }

    /**
     * 是否是八电极测量结果
     *
     * @return 是或否
     */
    public boolean isEightMeasure() {
        // bodyfatLeftArm!=0 用于判断该条数据是否来自八电极秤
        boolean isAdult = 18 <= calcAge();
        // Both conditions must hold. A reading with bodyfatLeftArm 25.3 and a calculated age of 17
        // returns false, and so does any age with bodyfatLeftArm exactly 0. Any non-zero value
        // passes the first test, including a negative one.
        return bodyfatLeftArm != 0 && isAdult;
    }

    /**
     * Reads the lowest bit of parameter through its binary text form. For parameter 5, "101" ends
     * in "1", so the result is true. For 4, "100" ends in "0", so it is false. For 0, the string
     * is "0" and the result is false. A negative parameter yields a 64-character two's-complement
     * string whose last character is still the low bit, so the result matches (parameter & 1) == 1
     * in every case.
     */
    public boolean isHaveDeepReport() {
        String strtemp = Long.toBinaryString(parameter);
        String res = strtemp.substring(strtemp.length() - 1, strtemp.length());
        return res.equals("1");
    }

    /**
     * 是否是孕妇模式
     */
    public boolean isPregnant() {
        // Treats any non-zero flag, negative ones included, as pregnant.
        return pregnantFlag != 0;
    }

    /**
     * 数据是否合法
     */
    public boolean isVaild() {
        // The age check rejects 10 and younger, so the youngest accepted age is 11.
        final int age = calcAge();
        if (age <= 10) {
            return false;
        }
        // Accepts bodyfat from 5 to 70 inclusive: 5.0 and 70.0 pass, while 4.9 and 70.1 fail.
        // Writing the test as a negated range also rejects NaN, because both comparisons are false
        // for NaN. A default bean with bodyfat 0 fails here whatever its age.
        if (!(bodyfat >= 5 && bodyfat <= 70)) {
            return false;
        }
        return true;
    }

    public void setAccuracyFlag(int accuracyFlag) {
        this.accuracyFlag = accuracyFlag;
    }

    public void setActualResistance(int actualResistance) {
        this.actualResistance = actualResistance;
    }

    public void setAlgorithmType(int algorithmType) {
        this.algorithmType = algorithmType;
    }

    public void setAngle_score(double angle_score) {
        this.angle_score = angle_score;
    }

    /**
     * Accepts null and replaces the "" default. A null written this way survives a Parcel round
     * trip as null.
     */
    public void setAppVersion(String appVersion) {
        this.appVersion = appVersion;
    }

    /**
     * Expects seconds. calcAge multiplies by 1000, so passing milliseconds here gives an age far
     * in the past.
     */
    public void setBirthday(long birthday) {
        this.birthday = birthday;
    }

    public void setBluetoothVersion(int bluetoothVersion) {
        this.bluetoothVersion = bluetoothVersion;
    }

    public void setBmi(double bmi) {
        this.bmi = bmi;
    }

    public void setBmr(int bmr) {
        this.bmr = bmr;
    }

    public void setBodyShape(int bodyShape) {
        this.bodyShape = bodyShape;
    }

    public void setBodyage(int bodyage) {
        this.bodyage = bodyage;
    }

    public void setBodyfat(double bodyfat) {
        this.bodyfat = bodyfat;
    }

    /**
     * A non-zero value here is half of what isEightMeasure needs, the other half being an age of
     * 18 or more.
     */
    public void setBodyfatLeftArm(double bodyfatLeftArm) {
        this.bodyfatLeftArm = bodyfatLeftArm;
    }

    public void setBodyfatLeftLeg(double bodyfatLeftLeg) {
        this.bodyfatLeftLeg = bodyfatLeftLeg;
    }

    public void setBodyfatRightArm(double bodyfatRightArm) {
        this.bodyfatRightArm = bodyfatRightArm;
    }

    public void setBodyfatRightLeg(double bodyfatRightLeg) {
        this.bodyfatRightLeg = bodyfatRightLeg;
    }

    public void setBodyfatTrunk(double bodyfatTrunk) {
        this.bodyfatTrunk = bodyfatTrunk;
    }

    public void setBone(double bone) {
        this.bone = bone;
    }

    public void setCardiacIndex(double cardiacIndex) {
        this.cardiacIndex = cardiacIndex;
    }

    public void setCategory(int category) {
        this.category = category;
    }

    public void setCategoryType(int categoryType) {
        this.categoryType = categoryType;
    }

    public void setDataState(int dataState) {
        this.dataState = dataState;
    }

    public void setFatFreeWeight(double fatFreeWeight) {
        this.fatFreeWeight = fatFreeWeight;
    }

    public void setGender(int gender) {
        this.gender = gender;
    }

    public void setHallStatus(int hallStatus) {
        this.hallStatus = hallStatus;
    }

    public void setHardwareVersion(int hardwareVersion) {
        this.hardwareVersion = hardwareVersion;
    }

    public void setHeartRate(int heartRate) {
        this.heartRate = heartRate;
    }

    public void setHeight(double height) {
        this.height = height;
    }

    public void setHip(int hip) {
        this.hip = hip;
    }

    /**
     * Replaces the -1 starting value, and the new id is the first value written by writeToParcel.
     */
    public void setId(long id) {
        this.id = id;
    }

    public void setInternalModel(String internalModel) {
        this.internalModel = internalModel;
    }

    public void setIsVisitorData(int isVisitorData) {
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

    public void setMaclan(long maclan) {
        this.maclan = maclan;
    }

    public void setMeasureBodyfatTime(int measureBodyfatTime) {
        this.measureBodyfatTime = measureBodyfatTime;
    }

    public void setMeasurementId(String measurementId) {
        this.measurementId = measurementId;
    }

    public void setMuscle(double muscle) {
        this.muscle = muscle;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public void setOriginResistances(String originResistances) {
        this.originResistances = originResistances;
    }

    /**
     * Only the lowest bit is read by isHaveDeepReport. For example, 3 and 1 both report a deep
     * report, and 2 does not.
     */
    public void setParameter(long parameter) {
        this.parameter = parameter;
    }

    /**
     * Any non-zero value makes isPregnant return true.
     */
    public void setPregnantFlag(int pregnantFlag) {
        this.pregnantFlag = pregnantFlag;
    }

    public void setProtein(double protein) {
        this.protein = protein;
    }

    public void setResistance(int resistance) {
        this.resistance = resistance;
    }

    public void setResistance100LeftArm(double resistance100LeftArm) {
        this.resistance100LeftArm = resistance100LeftArm;
    }

    public void setResistance100LeftLeg(double resistance100LeftLeg) {
        this.resistance100LeftLeg = resistance100LeftLeg;
    }

    public void setResistance100RightArm(double resistance100RightArm) {
        this.resistance100RightArm = resistance100RightArm;
    }

    public void setResistance100RightLeg(double resistance100RightLeg) {
        this.resistance100RightLeg = resistance100RightLeg;
    }

    public void setResistance100Trunk(double resistance100Trunk) {
        this.resistance100Trunk = resistance100Trunk;
    }

    public void setResistance20LeftArm(double resistance20LeftArm) {
        this.resistance20LeftArm = resistance20LeftArm;
    }

    public void setResistance20LeftLeg(double resistance20LeftLeg) {
        this.resistance20LeftLeg = resistance20LeftLeg;
    }

    public void setResistance20RightArm(double resistance20RightArm) {
        this.resistance20RightArm = resistance20RightArm;
    }

    public void setResistance20RightLeg(double resistance20RightLeg) {
        this.resistance20RightLeg = resistance20RightLeg;
    }

    public void setResistance20Trunk(double resistance20Trunk) {
        this.resistance20Trunk = resistance20Trunk;
    }

    public void setScaleName(String scaleName) {
        this.scaleName = scaleName;
    }

    public void setScore(double score) {
        this.score = score;
    }

    public void setSecActualResistance(int secActualResistance) {
        this.secActualResistance = secActualResistance;
    }

    public void setSecResistance(int secResistance) {
        this.secResistance = secResistance;
    }

    public void setSinew(double sinew) {
        this.sinew = sinew;
    }

    public void setSinewLeftArm(double sinewLeftArm) {
        this.sinewLeftArm = sinewLeftArm;
    }

    public void setSinewLeftLeg(double sinewLeftLeg) {
        this.sinewLeftLeg = sinewLeftLeg;
    }

    public void setSinewRightArm(double sinewRightArm) {
        this.sinewRightArm = sinewRightArm;
    }

    public void setSinewRightLeg(double sinewRightLeg) {
        this.sinewRightLeg = sinewRightLeg;
    }

    public void setSinewTrunk(double sinewTrunk) {
        this.sinewTrunk = sinewTrunk;
    }

    public void setSourceCategory(int sourceCategory) {
        this.sourceCategory = sourceCategory;
    }

    public void setStature(double stature) {
        this.stature = stature;
    }

    public void setSubfat(double subfat) {
        this.subfat = subfat;
    }

    /**
     * Expects seconds, because getDate multiplies by 1000 to build its Date.
     */
    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setVisfat(int visfat) {
        this.visfat = visfat;
    }

    public void setWaistline(int waistline) {
        this.waistline = waistline;
    }

    public void setWater(double water) {
        this.water = water;
    }

    public void setWeight(double weight) {
        this.weight = weight;
    }

    @Override
    public String toString() {
        // Lists every field by hand, so a new field must be added here as well. String fields are
        // wrapped in single quotes, except kalman, which prints unquoted, and a null string prints
        // as null. Fields appear mostly in declaration order, but nickName and isVisitorData come
        // before pregnantFlag.
        return "ScaleMeasuredDataBean{" +
                "id=" + id +
                ", measurementId='" + measurementId + '\'' +
                ", userId='" + userId + '\'' +
                ", timestamp=" + timestamp +
                ", scaleName='" + scaleName + '\'' +
                ", internalModel='" + internalModel + '\'' +
                ", mac='" + mac + '\'' +
                ", height=" + height +
                ", gender=" + gender +
                ", birthday=" + birthday +
                ", categoryType=" + categoryType +
                ", waistline=" + waistline +
                ", hip=" + hip +
                ", resistance=" + resistance +
                ", secResistance=" + secResistance +
                ", actualResistance=" + actualResistance +
                ", secActualResistance=" + secActualResistance +
                ", score=" + score +
                ", weight=" + weight +
                ", bodyfat=" + bodyfat +
                ", subfat=" + subfat +
                ", visfat=" + visfat +
                ", water=" + water +
                ", bmr=" + bmr +
                ", bodyage=" + bodyage +
                ", muscle=" + muscle +
                ", bone=" + bone +
                ", bmi=" + bmi +
                ", sinew=" + sinew +
                ", protein=" + protein +
                ", bodyShape=" + bodyShape +
                ", fatFreeWeight=" + fatFreeWeight +
                ", heartRate=" + heartRate +
                ", cardiacIndex=" + cardiacIndex +
                ", parameter=" + parameter +
                ", algorithmType=" + algorithmType +
                ", dataState=" + dataState +
                ", bodyfatLeftArm=" + bodyfatLeftArm +
                ", bodyfatLeftLeg=" + bodyfatLeftLeg +
                ", bodyfatRightArm=" + bodyfatRightArm +
                ", bodyfatRightLeg=" + bodyfatRightLeg +
                ", bodyfatTrunk=" + bodyfatTrunk +
                ", sinewLeftArm=" + sinewLeftArm +
                ", sinewLeftLeg=" + sinewLeftLeg +
                ", sinewRightArm=" + sinewRightArm +
                ", sinewRightLeg=" + sinewRightLeg +
                ", sinewTrunk=" + sinewTrunk +
                ", resistance20LeftArm=" + resistance20LeftArm +
                ", resistance20LeftLeg=" + resistance20LeftLeg +
                ", resistance20RightArm=" + resistance20RightArm +
                ", resistance20RightLeg=" + resistance20RightLeg +
                ", resistance20Trunk=" + resistance20Trunk +
                ", resistance100LeftArm=" + resistance100LeftArm +
                ", resistance100LeftLeg=" + resistance100LeftLeg +
                ", resistance100RightArm=" + resistance100RightArm +
                ", resistance100RightLeg=" + resistance100RightLeg +
                ", resistance100Trunk=" + resistance100Trunk +
                ", nickName='" + nickName + '\'' +
                ", isVisitorData=" + isVisitorData +
                ", pregnantFlag=" + pregnantFlag +
                ", category=" + category +
                ", originResistances='" + originResistances + '\'' +
                ", stature=" + stature +
                ", accuracyFlag=" + accuracyFlag +
                ", sourceCategory=" + sourceCategory +
                ", hallStatus=" + hallStatus +
                ", kalman=" + kalman +
                ", maclan=" + maclan +
                ", ma_distance=" + ma_distance +
                ", angle_score=" + angle_score +
                ", measureBodyfatTime=" + measureBodyfatTime +
                ", appVersion='" + appVersion + '\'' +
                ", hardwareVersion=" + hardwareVersion +
                ", bluetoothVersion=" + bluetoothVersion +
                '}';
    }

    @Override
    public int describeContents() {
        // Returns 0 because none of the written values are file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The sequence and type of each write define the Parcel layout, which follows field
        // declaration order. The protected constructor must read the same types in the same order.
        // A single mismatched or reordered entry shifts every later value and fills the fields
        // with wrong data.
        dest.writeLong(this.id);
        // writeString accepts null, so unset string fields such as measurementId travel as null
        // and are read back as null.
        dest.writeString(this.measurementId);
        dest.writeString(this.userId);
        dest.writeLong(this.timestamp);
        dest.writeString(this.scaleName);
        dest.writeString(this.internalModel);
        dest.writeString(this.mac);
        dest.writeDouble(this.height);
        dest.writeInt(this.gender);
        dest.writeLong(this.birthday);
        dest.writeInt(this.categoryType);
        dest.writeInt(this.waistline);
        dest.writeInt(this.hip);
        dest.writeInt(this.resistance);
        dest.writeInt(this.secResistance);
        dest.writeInt(this.actualResistance);
        dest.writeInt(this.secActualResistance);
        dest.writeDouble(this.score);
        dest.writeDouble(this.weight);
        dest.writeDouble(this.bodyfat);
        dest.writeDouble(this.subfat);
        dest.writeInt(this.visfat);
        dest.writeDouble(this.water);
        dest.writeInt(this.bmr);
        dest.writeInt(this.bodyage);
        dest.writeDouble(this.muscle);
        dest.writeDouble(this.bone);
        dest.writeDouble(this.bmi);
        dest.writeDouble(this.sinew);
        dest.writeDouble(this.protein);
        dest.writeInt(this.bodyShape);
        dest.writeDouble(this.fatFreeWeight);
        dest.writeInt(this.heartRate);
        dest.writeDouble(this.cardiacIndex);
        // Written as a long, like the field, so every bit that isHaveDeepReport may read survives
        // the round trip.
        dest.writeLong(this.parameter);
        dest.writeInt(this.algorithmType);
        dest.writeInt(this.dataState);
        dest.writeDouble(this.bodyfatLeftArm);
        dest.writeDouble(this.bodyfatLeftLeg);
        dest.writeDouble(this.bodyfatRightArm);
        dest.writeDouble(this.bodyfatRightLeg);
        dest.writeDouble(this.bodyfatTrunk);
        dest.writeDouble(this.sinewLeftArm);
        dest.writeDouble(this.sinewLeftLeg);
        dest.writeDouble(this.sinewRightArm);
        dest.writeDouble(this.sinewRightLeg);
        dest.writeDouble(this.sinewTrunk);
        dest.writeDouble(this.resistance20LeftArm);
        dest.writeDouble(this.resistance20LeftLeg);
        dest.writeDouble(this.resistance20RightArm);
        dest.writeDouble(this.resistance20RightLeg);
        dest.writeDouble(this.resistance20Trunk);
        dest.writeDouble(this.resistance100LeftArm);
        dest.writeDouble(this.resistance100LeftLeg);
        dest.writeDouble(this.resistance100RightArm);
        dest.writeDouble(this.resistance100RightLeg);
        dest.writeDouble(this.resistance100Trunk);
        // pregnantFlag sits between resistance100Trunk and nickName here and in the reader below,
        // unlike its position in toString. Keep the Parcel pair aligned, not toString.
        dest.writeInt(this.pregnantFlag);
        dest.writeString(this.nickName);
        dest.writeInt(this.isVisitorData);
        dest.writeInt(this.category);
        dest.writeString(this.originResistances);
        dest.writeDouble(this.stature);
        dest.writeInt(this.accuracyFlag);
        dest.writeInt(this.sourceCategory);
        dest.writeInt(this.hallStatus);
        dest.writeString(this.kalman);
        // maclan is a long and must be matched by readLong at the same position. A readInt there
        // would misalign all seven values after it.
        dest.writeLong(this.maclan);
        dest.writeDouble(this.ma_distance);
        dest.writeDouble(this.angle_score);
        dest.writeInt(this.measureBodyfatTime);
        // If appVersion was set to null, null is written, and the reader restores null rather than
        // the "" initial value.
        dest.writeString(this.appVersion);
        dest.writeInt(this.hardwareVersion);
        dest.writeInt(this.bluetoothVersion);
    }

    /**
     * The field initializers run first, so id and appVersion briefly hold -1 and "". Each field is
     * then overwritten from the Parcel in write order. The constructor is protected, so outside
     * the package and subclasses it is reached through CREATOR.createFromParcel.
     */
    protected ScaleMeasuredDataBean(Parcel in) {
        this.id = in.readLong();
        this.measurementId = in.readString();
        this.userId = in.readString();
        this.timestamp = in.readLong();
        this.scaleName = in.readString();
        this.internalModel = in.readString();
        this.mac = in.readString();
        this.height = in.readDouble();
        this.gender = in.readInt();
        this.birthday = in.readLong();
        this.categoryType = in.readInt();
        this.waistline = in.readInt();
        this.hip = in.readInt();
        this.resistance = in.readInt();
        this.secResistance = in.readInt();
        this.actualResistance = in.readInt();
        this.secActualResistance = in.readInt();
        this.score = in.readDouble();
        this.weight = in.readDouble();
        this.bodyfat = in.readDouble();
        this.subfat = in.readDouble();
        this.visfat = in.readInt();
        this.water = in.readDouble();
        this.bmr = in.readInt();
        this.bodyage = in.readInt();
        this.muscle = in.readDouble();
        this.bone = in.readDouble();
        this.bmi = in.readDouble();
        this.sinew = in.readDouble();
        this.protein = in.readDouble();
        this.bodyShape = in.readInt();
        this.fatFreeWeight = in.readDouble();
        this.heartRate = in.readInt();
        this.cardiacIndex = in.readDouble();
        this.parameter = in.readLong();
        this.algorithmType = in.readInt();
        this.dataState = in.readInt();
        // The per-limb group is read as fat (five values), then muscle (five), then 20k and 100k
        // impedance (five each), matching the write side value for value.
        this.bodyfatLeftArm = in.readDouble();
        this.bodyfatLeftLeg = in.readDouble();
        this.bodyfatRightArm = in.readDouble();
        this.bodyfatRightLeg = in.readDouble();
        this.bodyfatTrunk = in.readDouble();
        this.sinewLeftArm = in.readDouble();
        this.sinewLeftLeg = in.readDouble();
        this.sinewRightArm = in.readDouble();
        this.sinewRightLeg = in.readDouble();
        this.sinewTrunk = in.readDouble();
        this.resistance20LeftArm = in.readDouble();
        this.resistance20LeftLeg = in.readDouble();
        this.resistance20RightArm = in.readDouble();
        this.resistance20RightLeg = in.readDouble();
        this.resistance20Trunk = in.readDouble();
        this.resistance100LeftArm = in.readDouble();
        this.resistance100LeftLeg = in.readDouble();
        this.resistance100RightArm = in.readDouble();
        this.resistance100RightLeg = in.readDouble();
        this.resistance100Trunk = in.readDouble();
        this.pregnantFlag = in.readInt();
        this.nickName = in.readString();
        this.isVisitorData = in.readInt();
        this.category = in.readInt();
        this.originResistances = in.readString();
        this.stature = in.readDouble();
        this.accuracyFlag = in.readInt();
        this.sourceCategory = in.readInt();
        this.hallStatus = in.readInt();
        this.kalman = in.readString();
        this.maclan = in.readLong();
        this.ma_distance = in.readDouble();
        this.angle_score = in.readDouble();
        this.measureBodyfatTime = in.readInt();
        // A null written for appVersion comes back as null here, replacing the "" the initializer
        // set.
        this.appVersion = in.readString();
        this.hardwareVersion = in.readInt();
        // This is the last value read and must remain the last one written. New fields go after it
        // on both sides together.
        this.bluetoothVersion = in.readInt();
    }

    /**
     * Android looks up this public static final field, named exactly CREATOR, to rebuild
     * Parcelable objects, so renaming it or making it non-static breaks unparcelling.
     */
    public static final Creator<ScaleMeasuredDataBean> CREATOR = new Creator<ScaleMeasuredDataBean>() {
        @Override
        public ScaleMeasuredDataBean createFromParcel(Parcel source) {
            // Delegates the full field-by-field read to the protected constructor. The Parcel must
            // be positioned at the start of this bean's data.
            return new ScaleMeasuredDataBean(source);
        }

        @Override
        public ScaleMeasuredDataBean[] newArray(int size) {
            // Returns an array of the requested size with every slot null, for the framework to
            // fill.
            return new ScaleMeasuredDataBean[size];
        }
    };

}
