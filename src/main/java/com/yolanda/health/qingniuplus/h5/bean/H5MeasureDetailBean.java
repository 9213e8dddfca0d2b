/*
 * Holds a detailed measurement record passed between page script and the app: user profile values,
 * whole-body results, per-segment readings and several integer flags. Gson binds each field to the
 * JSON key in its SerializedName, and the class itself only stores values through getters and
 * setters. Its toString hand-builds a JSON-shaped string keyed by the Java field names. Those
 * names differ from the serialized keys for the segment fields and the flags, so the printed text
 * cannot be fed back to Gson as is.
 */
package com.yolanda.health.qingniuplus.h5.bean;

import com.google.gson.annotations.SerializedName;

/**
 * JS传输的测量详情对象
 */

public class H5MeasureDetailBean {
    /**
     * id is a String here, unlike the long id in H5MeasureBean. Gson still accepts a numeric JSON
     * id such as 123 and stores it as the text 123.
     */
    @SerializedName("id")
    private String id;

    /**
     * user_id keeps the JSON spelling as its Java name, and its accessors are getUser_id and
     * setUser_id. Renaming the field would not affect parsing, which follows the annotation.
     */
    @SerializedName("user_id")
    private String user_id;
    @SerializedName("name")
    private String name;
    /**
     * avatar is kept as an opaque string; nothing here loads or checks it.
     */
    @SerializedName("avatar")
    private String avatar;
    /**
     * birthday and timestamp are longs. Narrowing either to int would break parsing of any value
     * past 2147483647.
     */
    @SerializedName("birthday")
    private long birthday;
    @SerializedName("height")
    private double height;
    /**
     * gender is stored as whatever integer the JSON supplies, with no range check.
     */
    @SerializedName("gender")
    private int gender;

    /**
     * score and angle_score are independent doubles; nothing here derives one from the other or
     * from the body values below.
     */
    @SerializedName("score")
    private double score;
    @SerializedName("angle_score")
    private double angle_score;
    @SerializedName("weight")
    private double weight;
    /**
     * bmi is carried as received and is not recomputed from weight and height, so the three can
     * disagree if the sender's values do.
     */
    @SerializedName("bmi")
    private double bmi;
    @SerializedName("bodyfat")
    private double bodyfat;
    @SerializedName("water")
    private double water;
    @SerializedName("subfat")
    private double subfat;
    @SerializedName("visfat")
    private double visfat;
    /**
     * muscleMass and bodyShape use camelCase JSON keys while most other keys use snake_case. The
     * sender must use these exact spellings, or the fields stay at zero.
     */
    @SerializedName("muscleMass")
    private double muscleMass;
    @SerializedName("muscle")
    private double muscle;
    @SerializedName("bone")
    private double bone;
    @SerializedName("protein")
    private double protein;
    @SerializedName("bmr")
    private double bmr;
    @SerializedName("lbm")
    private double lbm;
    /**
     * bodyShape, bodyAge, waist and hip are ints. Gson rejects a fractional number such as 80.5
     * for them instead of rounding, and that fails the whole parse.
     */
    @SerializedName("bodyShape")
    private int bodyShape;
    @SerializedName("bodyAge")
    private int bodyAge;
    @SerializedName("waist")
    private int waist;
    @SerializedName("hip")
    private int hip;
    /**
     * parameter is a long that is stored without interpretation.
     */
    @SerializedName("parameter")
    private long parameter;
    /**
     * heart_rate is an int but cardiac_index is a double. A fractional heart_rate in the JSON
     * therefore fails parsing, while a fractional cardiac_index is kept.
     */
    @SerializedName("heart_rate")
    private int heart_rate;
    @SerializedName("cardiac_index")
    private double cardiac_index;

    @SerializedName("timestamp")
    private long timestamp;
    /**
     * The segment groups follow one pattern of five parts: left arm, left leg, right arm, right
     * leg and trunk. Each part has a snake_case JSON key mapped to a camelCase field.
     */
    @SerializedName("bodyfat_left_arm")
    private double bodyfatLeftArm;
    @SerializedName("bodyfat_left_leg")
    private double bodyfatLeftLeg;
    @SerializedName("bodyfat_right_arm")
    private double bodyfatRightArm;
    @SerializedName("bodyfat_right_leg")
    private double bodyfatRightLeg;
    @SerializedName("bodyfat_trunk")
    private double bodyfatTrunk;
    /**
     * The sinew fields repeat the same five segments as the body fat fields, so sinew_left_arm
     * pairs with bodyfat_left_arm, and so on.
     */
    @SerializedName("sinew_left_arm")
    private double sinewLeftArm;
    @SerializedName("sinew_left_leg")
    private double sinewLeftLeg;
    @SerializedName("sinew_right_arm")
    private double sinewRightArm;
    @SerializedName("sinew_right_leg")
    private double sinewRightLeg;
    @SerializedName("sinew_trunk")
    private double sinewTrunk;
    /**
     * Two resistance sets are kept, suffixed 20 and 100, and each covers the same five segments.
     * They are separate fields, and nothing in this class relates one set to the other.
     */
    @SerializedName("resistance20_left_arm")
    private double resistance20LeftArm;
    @SerializedName("resistance20_left_leg")
    private double resistance20LeftLeg;
    @SerializedName("resistance20_right_arm")
    private double resistance20RightArm;
    @SerializedName("resistance20_right_leg")
    private double resistance20RightLeg;
    @SerializedName("resistance20_trunk")
    private double resistance20Trunk;
    @SerializedName("resistance100_left_arm")
    private double resistance100LeftArm;
    @SerializedName("resistance100_left_leg")
    private double resistance100LeftLeg;
    @SerializedName("resistance100_right_arm")
    private double resistance100RightArm;
    @SerializedName("resistance100_right_leg")
    private double resistance100RightLeg;
    @SerializedName("resistance100_trunk")
    private double resistance100Trunk;
    /**
     * The three flag ints are stored as sent. toString prints them under the Java names
     * pregnantFlag, algorithmType and accuracyFlag, not the JSON keys.
     */
    @SerializedName("pregnant_flag")
    private int pregnantFlag;
    @SerializedName("algorithm_type")
    private int algorithmType;
    @SerializedName("accuracy_flag")
    private int accuracyFlag;

    /**
     * The getters come first in name order and the setters follow in the same order. Each is a
     * plain field read or write that neither validates nor converts its value.
     */
    public int getAccuracyFlag() {
        return accuracyFlag;
    }

    public int getAlgorithmType() {
        return algorithmType;
    }

    /**
     * Names such as getAngle_score, getCardiac_index and getHeart_rate mirror the underscore field
     * names, so callers must use these exact spellings.
     */
    public double getAngle_score() {
        return angle_score;
    }

    public String getAvatar() {
        return avatar;
    }

    public long getBirthday() {
        return birthday;
    }

    public double getBmi() {
        return bmi;
    }

    public double getBmr() {
        return bmr;
    }

    public int getBodyAge() {
        return bodyAge;
    }

    public int getBodyShape() {
        return bodyShape;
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

    public double getCardiac_index() {
        return cardiac_index;
    }

    public int getGender() {
        return gender;
    }

    public int getHeart_rate() {
        return heart_rate;
    }

    public double getHeight() {
        return height;
    }

    public int getHip() {
        return hip;
    }

    /**
     * Returns the id text, or null when the JSON had no id key.
     */
    public String getId() {
        return id;
    }

    public double getLbm() {
        return lbm;
    }

    public double getMuscle() {
        return muscle;
    }

    public double getMuscleMass() {
        return muscleMass;
    }

    public String getName() {
        return name;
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

    public double getScore() {
        return score;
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

    public double getSubfat() {
        return subfat;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public String getUser_id() {
        return user_id;
    }

    public double getVisfat() {
        return visfat;
    }

    public int getWaist() {
        return waist;
    }

    public double getWater() {
        return water;
    }

    public double getWeight() {
        return weight;
    }

    /**
     * Setters replace the field with no side effects. A partly filled bean is therefore fine to
     * hold, and toString prints zeros for numbers never set.
     */
    public void setAccuracyFlag(int accuracyFlag) {
        this.accuracyFlag = accuracyFlag;
    }

    public void setAlgorithmType(int algorithmType) {
        this.algorithmType = algorithmType;
    }

    public void setAngle_score(double angle_score) {
        this.angle_score = angle_score;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setBirthday(long birthday) {
        this.birthday = birthday;
    }

    public void setBmi(double bmi) {
        this.bmi = bmi;
    }

    public void setBmr(double bmr) {
        this.bmr = bmr;
    }

    public void setBodyAge(int bodyAge) {
        this.bodyAge = bodyAge;
    }

    public void setBodyShape(int bodyShape) {
        this.bodyShape = bodyShape;
    }

    public void setBodyfat(double bodyfat) {
        this.bodyfat = bodyfat;
    }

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

    public void setCardiac_index(double cardiac_index) {
        this.cardiac_index = cardiac_index;
    }

    public void setGender(int gender) {
        this.gender = gender;
    }

    public void setHeart_rate(int heart_rate) {
        this.heart_rate = heart_rate;
    }

    public void setHeight(double height) {
        this.height = height;
    }

    public void setHip(int hip) {
        this.hip = hip;
    }

    /**
     * Accepts any String, including null, which toString then prints as "null" inside quotes.
     */
    public void setId(String id) {
        this.id = id;
    }

    public void setLbm(double lbm) {
        this.lbm = lbm;
    }

    public void setMuscle(double muscle) {
        this.muscle = muscle;
    }

    public void setMuscleMass(double muscleMass) {
        this.muscleMass = muscleMass;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setParameter(long parameter) {
        this.parameter = parameter;
    }

    public void setPregnantFlag(int pregnantFlag) {
        this.pregnantFlag = pregnantFlag;
    }

    public void setProtein(double protein) {
        this.protein = protein;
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

    public void setScore(double score) {
        this.score = score;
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

    public void setSubfat(double subfat) {
        this.subfat = subfat;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public void setVisfat(double visfat) {
        this.visfat = visfat;
    }

    public void setWaist(int waist) {
        this.waist = waist;
    }

    public void setWater(double water) {
        this.water = water;
    }

    public void setWeight(double weight) {
        this.weight = weight;
    }

    /**
     * Concatenates every field in declaration order and wraps the result in an outer object keyed
     * H5MeasureDetailBean.
     */
    @Override
    public String toString() {
        // String fields go between quotes exactly as they are, so a null name prints "name":
        // "null". Numbers use Java's default text, so a weight of 65 prints 65.0 and 12345678.0
        // prints 1.2345678E7.
        return "{" +
            "\"H5MeasureDetailBean\": " +
            "{" +
            "\"id\": \"" + id + "\""
            + ", \"user_id\": \"" + user_id + "\""
            + ", \"name\": \"" + name + "\""
            + ", \"avatar\": \"" + avatar + "\""
            + ", \"birthday\":" + birthday + ""
            + ", \"height\":" + height + ""
            + ", \"gender\":" + gender + ""
            + ", \"score\":" + score + ""
            + ", \"angle_score\":" + angle_score + ""
            + ", \"weight\":" + weight + ""
            + ", \"bmi\":" + bmi + ""
            + ", \"bodyfat\":" + bodyfat + ""
            + ", \"water\":" + water + ""
            + ", \"subfat\":" + subfat + ""
            + ", \"visfat\":" + visfat + ""
            + ", \"muscleMass\":" + muscleMass + ""
            + ", \"muscle\":" + muscle + ""
            + ", \"bone\":" + bone + ""
            + ", \"protein\":" + protein + ""
            + ", \"bmr\":" + bmr + ""
            + ", \"lbm\":" + lbm + ""
            + ", \"bodyShape\":" + bodyShape + ""
            + ", \"bodyAge\":" + bodyAge + ""
            + ", \"waist\":" + waist + ""
            + ", \"hip\":" + hip + ""
            + ", \"parameter\":" + parameter + ""
            + ", \"heart_rate\":" + heart_rate + ""
            + ", \"cardiac_index\":" + cardiac_index + ""
            + ", \"timestamp\":" + timestamp + ""
            + ", \"bodyfatLeftArm\":" + bodyfatLeftArm + ""
            + ", \"bodyfatLeftLeg\":" + bodyfatLeftLeg + ""
            + ", \"bodyfatRightArm\":" + bodyfatRightArm + ""
            + ", \"bodyfatRightLeg\":" + bodyfatRightLeg + ""
            + ", \"bodyfatTrunk\":" + bodyfatTrunk + ""
            + ", \"sinewLeftArm\":" + sinewLeftArm + ""
            + ", \"sinewLeftLeg\":" + sinewLeftLeg + ""
            + ", \"sinewRightArm\":" + sinewRightArm + ""
            + ", \"sinewRightLeg\":" + sinewRightLeg + ""
            + ", \"sinewTrunk\":" + sinewTrunk + ""
            + ", \"resistance20LeftArm\":" + resistance20LeftArm + ""
            + ", \"resistance20LeftLeg\":" + resistance20LeftLeg + ""
            + ", \"resistance20RightArm\":" + resistance20RightArm + ""
            + ", \"resistance20RightLeg\":" + resistance20RightLeg + ""
            + ", \"resistance20Trunk\":" + resistance20Trunk + ""
            + ", \"resistance100LeftArm\":" + resistance100LeftArm + ""
            + ", \"resistance100LeftLeg\":" + resistance100LeftLeg + ""
            + ", \"resistance100RightArm\":" + resistance100RightArm + ""
            + ", \"resistance100RightLeg\":" + resistance100RightLeg + ""
            + ", \"resistance100Trunk\":" + resistance100Trunk + ""
            + ", \"pregnantFlag\":" + pregnantFlag + ""
            + ", \"algorithmType\":" + algorithmType + ""
            + ", \"accuracyFlag\":" + accuracyFlag + ""
            + "}" +
            "}";
    }
}
