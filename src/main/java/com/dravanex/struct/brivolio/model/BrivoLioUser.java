package com.dravanex.struct.brivolio.model;

import com.dravanex.struct.blecenter.constant.Gender;
import com.dravanex.struct.brivolio.constant.SlimAlgorithm;
import com.dravanex.struct.brivolio.constant.SlimUserType;
import com.dravanex.struct.brivolio.constant.SlimWorkMode;

/**
 * The person to register on, or visit, the slim scale. A user without a slot (needRegister) is
 * registered and gets its index from the scale; a visitor is measured without a slot.
 */
public class BrivoLioUser {
    private Gender gender = Gender.MALE;
    private int age;
    /** cm */
    private double height;
    private SlimAlgorithm userAlgorithm = SlimAlgorithm.WEIGHT_ALGORITHM;
    private int index;
    private int key;
    private boolean athlete;
    private boolean needRegister;
    private boolean visitor;
    private int fatGrade;
    /** kg */
    private double baseWeight;
    private SlimUserType userType = SlimUserType.NORMAL;
    private SlimWorkMode workMode = SlimWorkMode.NORMAL_MODE;

    public static BrivoLioUser buildUser(Gender gender, Integer age, Double height, SlimAlgorithm algorithm, int index, int key,
                                         boolean isAthlete, boolean needRegister, boolean isVisitor, int fatGrade, Double baseWeight,
                                         SlimUserType userType, SlimWorkMode workMode) {
        BrivoLioUser user = new BrivoLioUser();
        user.gender = gender == null ? Gender.MALE : gender;
        user.age = age == null ? 0 : age;
        user.height = height == null ? 0 : height;
        user.userAlgorithm = algorithm == null ? SlimAlgorithm.WEIGHT_ALGORITHM : algorithm;
        user.index = index;
        user.key = key;
        user.athlete = isAthlete;
        user.needRegister = needRegister;
        user.visitor = isVisitor;
        user.fatGrade = fatGrade;
        user.baseWeight = baseWeight == null ? 0 : baseWeight;
        user.userType = userType == null ? SlimUserType.NORMAL : userType;
        user.workMode = workMode == null ? SlimWorkMode.NORMAL_MODE : workMode;
        return user;
    }

    public boolean indexIn1To8() {
        return index >= 1 && index <= 8;
    }

    public boolean isMale() {
        return gender != Gender.FEMALE;
    }

    public Gender getGender() {
        return gender;
    }

    public int getAge() {
        return age;
    }

    public double getHeight() {
        return height;
    }

    public SlimAlgorithm getUserAlgorithm() {
        return userAlgorithm;
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public int getKey() {
        return key;
    }

    public void setKey(int key) {
        this.key = key;
    }

    public boolean isAthlete() {
        return athlete;
    }

    public boolean isNeedRegister() {
        return needRegister;
    }

    public void setNeedRegister(boolean needRegister) {
        this.needRegister = needRegister;
    }

    public boolean isVisitor() {
        return visitor;
    }

    public int getFatGrade() {
        return fatGrade;
    }

    public double getBaseWeight() {
        return baseWeight;
    }

    public SlimUserType getUserType() {
        return userType;
    }

    public SlimWorkMode getWorkMode() {
        return workMode;
    }

    @Override
    public String toString() {
        return "BrivoLioUser{index=" + index + ", key=" + key + ", gender=" + gender + ", age=" + age + ", height=" + height
                + ", algorithm=" + userAlgorithm + ", athlete=" + athlete + ", needRegister=" + needRegister + ", visitor=" + visitor
                + ", userType=" + userType + '}';
    }
}
