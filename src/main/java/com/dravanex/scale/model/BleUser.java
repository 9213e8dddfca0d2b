package com.dravanex.scale.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The person measured on a scale: profile (height cm, gender 1 male, birthday), algorithm choice and the per-user scale settings.
 */
public class BleUser implements Parcelable {
    private String userId;
    private int height;
    private int gender;
    private java.util.Date birthday;
    private double weight;
    /** 0 normal, 1 athlete. */
    private int athleteType;
    private int algorithm;
    private int algorithmlibraryMethod;
    private int fatGrade;
    /** Index of the user on the scale, 1 to 8. */
    private int userIndex;
    private int userKey;
    private boolean visitorMode;
    private boolean eightScaleUseQuadMethod;
    private boolean changeScaleBodyAge;
    private boolean needSyncUserInfo;
    private boolean pregnant;
    private VaCustomConfig vaCustomConfig;
    private com.dravanex.scale.model.vaconfig.VaScaleConfig vaScaleConfig;
    private WspCustomConfig wspCustomConfig;

    public BleUser() {
    }

    protected BleUser(Parcel in) {
        userId = in.readString();
        height = in.readInt();
        gender = in.readInt();
        birthday = (java.util.Date) in.readSerializable();
        weight = in.readDouble();
        athleteType = in.readInt();
        algorithm = in.readInt();
        algorithmlibraryMethod = in.readInt();
        fatGrade = in.readInt();
        userIndex = in.readInt();
        userKey = in.readInt();
        visitorMode = in.readByte() != 0;
        eightScaleUseQuadMethod = in.readByte() != 0;
        changeScaleBodyAge = in.readByte() != 0;
        needSyncUserInfo = in.readByte() != 0;
        pregnant = in.readByte() != 0;
        vaCustomConfig = (VaCustomConfig) in.readSerializable();
        vaScaleConfig = (com.dravanex.scale.model.vaconfig.VaScaleConfig) in.readSerializable();
        wspCustomConfig = (WspCustomConfig) in.readSerializable();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(userId);
        dest.writeInt(height);
        dest.writeInt(gender);
        dest.writeSerializable(birthday);
        dest.writeDouble(weight);
        dest.writeInt(athleteType);
        dest.writeInt(algorithm);
        dest.writeInt(algorithmlibraryMethod);
        dest.writeInt(fatGrade);
        dest.writeInt(userIndex);
        dest.writeInt(userKey);
        dest.writeByte((byte) (visitorMode ? 1 : 0));
        dest.writeByte((byte) (eightScaleUseQuadMethod ? 1 : 0));
        dest.writeByte((byte) (changeScaleBodyAge ? 1 : 0));
        dest.writeByte((byte) (needSyncUserInfo ? 1 : 0));
        dest.writeByte((byte) (pregnant ? 1 : 0));
        dest.writeSerializable(vaCustomConfig);
        dest.writeSerializable(vaScaleConfig);
        dest.writeSerializable(wspCustomConfig);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<BleUser> CREATOR = new Creator<BleUser>() {
        @Override
        public BleUser createFromParcel(Parcel in) {
            return new BleUser(in);
        }

        @Override
        public BleUser[] newArray(int size) {
            return new BleUser[size];
        }
    };

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public int getGender() {
        return gender;
    }

    public void setGender(int gender) {
        this.gender = gender;
    }

    public java.util.Date getBirthday() {
        return birthday;
    }

    public void setBirthday(java.util.Date birthday) {
        this.birthday = birthday;
    }

    public double getWeight() {
        return weight;
    }

    public void setWeight(double weight) {
        this.weight = weight;
    }

    public int getAthleteType() {
        return athleteType;
    }

    public void setAthleteType(int athleteType) {
        this.athleteType = athleteType;
    }

    public int getAlgorithm() {
        return algorithm;
    }

    public void setAlgorithm(int algorithm) {
        this.algorithm = algorithm;
    }

    public int getAlgorithmlibraryMethod() {
        return algorithmlibraryMethod;
    }

    public void setAlgorithmlibraryMethod(int algorithmlibraryMethod) {
        this.algorithmlibraryMethod = algorithmlibraryMethod;
    }

    public int getFatGrade() {
        return fatGrade;
    }

    public void setFatGrade(int fatGrade) {
        this.fatGrade = fatGrade;
    }

    public int getUserIndex() {
        return userIndex;
    }

    public void setUserIndex(int userIndex) {
        this.userIndex = userIndex;
    }

    public int getUserKey() {
        return userKey;
    }

    public void setUserKey(int userKey) {
        this.userKey = userKey;
    }

    public boolean isVisitorMode() {
        return visitorMode;
    }

    public void setVisitorMode(boolean visitorMode) {
        this.visitorMode = visitorMode;
    }

    public boolean isEightScaleUseQuadMethod() {
        return eightScaleUseQuadMethod;
    }

    public void setEightScaleUseQuadMethod(boolean eightScaleUseQuadMethod) {
        this.eightScaleUseQuadMethod = eightScaleUseQuadMethod;
    }

    public boolean isChangeScaleBodyAge() {
        return changeScaleBodyAge;
    }

    public void setChangeScaleBodyAge(boolean changeScaleBodyAge) {
        this.changeScaleBodyAge = changeScaleBodyAge;
    }

    public boolean isNeedSyncUserInfo() {
        return needSyncUserInfo;
    }

    public void setNeedSyncUserInfo(boolean needSyncUserInfo) {
        this.needSyncUserInfo = needSyncUserInfo;
    }

    public VaCustomConfig getVaCustomConfig() {
        return vaCustomConfig;
    }

    public void setVaCustomConfig(VaCustomConfig vaCustomConfig) {
        this.vaCustomConfig = vaCustomConfig;
    }

    public com.dravanex.scale.model.vaconfig.VaScaleConfig getVaScaleConfig() {
        return vaScaleConfig;
    }

    public void setVaScaleConfig(com.dravanex.scale.model.vaconfig.VaScaleConfig vaScaleConfig) {
        this.vaScaleConfig = vaScaleConfig;
    }

    public WspCustomConfig getWspCustomConfig() {
        return wspCustomConfig;
    }

    public void setWspCustomConfig(WspCustomConfig wspCustomConfig) {
        this.wspCustomConfig = wspCustomConfig;
    }

    public boolean isPregnant() {
        return pregnant;
    }

    public void setPregnant(boolean pregnant) {
        this.pregnant = pregnant;
    }

    @Override
    public String toString() {
        return "BleUser{" + "userId=" + userId + ", " + "height=" + height + ", " + "gender=" + gender + ", " + "birthday=" + birthday + ", " + "weight=" + weight + ", " + "athleteType=" + athleteType + ", " + "algorithm=" + algorithm + ", " + "algorithmlibraryMethod=" + algorithmlibraryMethod + ", " + "fatGrade=" + fatGrade + ", " + "userIndex=" + userIndex + ", " + "userKey=" + userKey + ", " + "visitorMode=" + visitorMode + ", " + "eightScaleUseQuadMethod=" + eightScaleUseQuadMethod + ", " + "changeScaleBodyAge=" + changeScaleBodyAge + ", " + "needSyncUserInfo=" + needSyncUserInfo + ", " + "vaCustomConfig=" + vaCustomConfig + ", " + "vaScaleConfig=" + vaScaleConfig + ", " + "wspCustomConfig=" + wspCustomConfig + "}";
    }

    /** Whole years from the birthday to today; 25 when no birthday is set. */
    public int calcAge() {
        if (birthday == null) {
            return 25;
        }
        java.util.Calendar now = java.util.Calendar.getInstance();
        java.util.Calendar birth = java.util.Calendar.getInstance();
        birth.setTime(birthday);
        int age = now.get(java.util.Calendar.YEAR) - birth.get(java.util.Calendar.YEAR);
        if (now.get(java.util.Calendar.MONTH) < birth.get(java.util.Calendar.MONTH)
                || (now.get(java.util.Calendar.MONTH) == birth.get(java.util.Calendar.MONTH)
                && now.get(java.util.Calendar.DAY_OF_MONTH) < birth.get(java.util.Calendar.DAY_OF_MONTH))) {
            age--;
        }
        return Math.max(age, 0);
    }


    /**
     * A copy for one measurement, so later changes to the connection's user do not reach it.
     */
    @Override
    public BleUser clone() {
        Parcel parcel = Parcel.obtain();
        try {
            writeToParcel(parcel, 0);
            parcel.setDataPosition(0);
            return CREATOR.createFromParcel(parcel);
        } finally {
            parcel.recycle();
        }
    }
}
