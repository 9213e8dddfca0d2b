/*
 * Holds segmental body composition for one user: a body-fat value and a muscle value for each of
 * five segments (left arm, right arm, body, left foot and right foot), plus an accuracy flag and a
 * user id. Values go in and out only through plain setters and getters, with no checks on range or
 * sign. An unset double therefore reads as 0.0 and an unset userId as null. MeasureDataWithType
 * carries it as its cp10cBean member, and its toString text is embedded in that class's output.
 */
package com.yolanda.health.qingniuplus.report.bean;

public class Cp10cBean {

    /**
     * Stored and returned unchanged; this class gives the flag no meaning or range, and it stays 0
     * until set.
     */
    private int accuracyFlag;
    private String userId;
    /**
     * Each of the ten doubles below is one body-fat or muscle reading for one segment, and each
     * segment has both. The class fixes no unit for them and never derives one from another.
     */
    private double leftArmBodyFat;
    private double leftArmMuscle;
    private double rightArmBodyFat;
    private double rightArmMuscle;
    private double bodyBodyFat;
    private double bodyMuscle;
    private double leftFootBodyFat;
    private double leftFootMuscle;
    private double rightFootBodyFat;
    private double rightFootMuscle;

    public int getAccuracyFlag() {
        return accuracyFlag;
    }

    public double getBodyBodyFat() {
        return bodyBodyFat;
    }

    public double getBodyMuscle() {
        return bodyMuscle;
    }

    public double getLeftArmBodyFat() {
        return leftArmBodyFat;
    }

    public double getLeftArmMuscle() {
        return leftArmMuscle;
    }

    public double getLeftFootBodyFat() {
        return leftFootBodyFat;
    }

    public double getLeftFootMuscle() {
        return leftFootMuscle;
    }

    public double getRightArmBodyFat() {
        return rightArmBodyFat;
    }

    public double getRightArmMuscle() {
        return rightArmMuscle;
    }

    public double getRightFootBodyFat() {
        return rightFootBodyFat;
    }

    public double getRightFootMuscle() {
        return rightFootMuscle;
    }

    public String getUserId() {
        return userId;
    }

    public void setAccuracyFlag(int accuracyFlag) {
        this.accuracyFlag = accuracyFlag;
    }

    public void setBodyBodyFat(double bodyBodyFat) {
        this.bodyBodyFat = bodyBodyFat;
    }

    public void setBodyMuscle(double bodyMuscle) {
        this.bodyMuscle = bodyMuscle;
    }

    public void setLeftArmBodyFat(double leftArmBodyFat) {
        this.leftArmBodyFat = leftArmBodyFat;
    }

    public void setLeftArmMuscle(double leftArmMuscle) {
        this.leftArmMuscle = leftArmMuscle;
    }

    public void setLeftFootBodyFat(double leftFootBodyFat) {
        this.leftFootBodyFat = leftFootBodyFat;
    }

    public void setLeftFootMuscle(double leftFootMuscle) {
        this.leftFootMuscle = leftFootMuscle;
    }

    public void setRightArmBodyFat(double rightArmBodyFat) {
        this.rightArmBodyFat = rightArmBodyFat;
    }

    public void setRightArmMuscle(double rightArmMuscle) {
        this.rightArmMuscle = rightArmMuscle;
    }

    public void setRightFootBodyFat(double rightFootBodyFat) {
        this.rightFootBodyFat = rightFootBodyFat;
    }

    public void setRightFootMuscle(double rightFootMuscle) {
        this.rightFootMuscle = rightFootMuscle;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    @Override
    public String toString() {
        // Prints userId first and accuracyFlag last, which is not the declaration order; a null
        // userId prints as null between the quotes.
        return "Cp10cBean{" +
                "userId='" + userId + '\'' +
                ", leftArmBodyFat=" + leftArmBodyFat +
                ", leftArmMuscle=" + leftArmMuscle +
                ", rightArmBodyFat=" + rightArmBodyFat +
                ", rightArmMuscle=" + rightArmMuscle +
                ", bodyBodyFat=" + bodyBodyFat +
                ", bodyMuscle=" + bodyMuscle +
                ", leftFootBodyFat=" + leftFootBodyFat +
                ", leftFootMuscle=" + leftFootMuscle +
                ", rightFootBodyFat=" + rightFootBodyFat +
                ", rightFootMuscle=" + rightFootMuscle +
                ", accuracyFlag=" + accuracyFlag +
                '}';
    }
}
