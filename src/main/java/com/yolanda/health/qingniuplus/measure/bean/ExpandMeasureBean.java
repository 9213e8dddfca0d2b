/*
 * Plain in-memory holder for one measurement as it is displayed. It holds a list of
 * ReportItemData, ready-made strings for score, time, precise time, weight, body fat, weight
 * description, tip and goal, plus a bodyShape code, a height, and the flags isEightMeasure,
 * isNeedShowScore and isPregnant. It implements neither Parcelable nor Serializable and is filled
 * field by field through setters.
 */
package com.yolanda.health.qingniuplus.measure.bean;

import com.yolanda.health.qingniuplus.report.bean.ReportItemData;

import java.util.List;

public class ExpandMeasureBean {


    private List<ReportItemData> list;
    /**
     * Score, weight, body fat and both times are Strings, so any number formatting and unit choice
     * happen before they are set. This class does no conversion.
     */
    private String measureScore;
    private String measureTime;
    private String measureWeight;
    private String measureBodyFat;
    private String measureWeightDesc;
    private String tip;
    private boolean isEightMeasure;
    private String goalString;
    /** 身形获取状态 */
    private int bodyShape;
    /** 精确测量时间 */
    private String preciseMeasureTime;
    /**
     * Booleans default to false, bodyShape to 0, height to 0.0 and every reference to null, so a
     * field left unset reads as false, 0 or null.
     */
    private boolean isNeedShowScore;
    private boolean isPregnant;
    private double height;

    public int getBodyShape() {
        return bodyShape;
    }

    public String getGoalString() {
        return goalString;
    }

    public double getHeight() {
        return height;
    }

    public List<ReportItemData> getList() {
        return list;
    }

    public String getMeasureBodyFat() {
        return measureBodyFat;
    }

    public String getMeasureScore() {
        return measureScore;
    }

    public String getMeasureTime() {
        return measureTime;
    }

    public String getMeasureWeight() {
        return measureWeight;
    }

    public String getMeasureWeightDesc() {
        return measureWeightDesc;
    }

    public String getPreciseMeasureTime() {
        return preciseMeasureTime;
    }

    public String getTip() {
        return tip;
    }

    public boolean isEightMeasure() {
        return isEightMeasure;
    }

    public boolean isNeedShowScore() {
        return isNeedShowScore;
    }

    public boolean isPregnant() {
        return isPregnant;
    }


    public void setBodyShape(int bodyShape) {
        this.bodyShape = bodyShape;
    }

    /**
     * Boolean setters drop the "is" prefix in the JavaBean style, so the field isEightMeasure
     * pairs with setEightMeasure and isEightMeasure().
     */
    public void setEightMeasure(boolean eightMeasure) {
        isEightMeasure = eightMeasure;
    }

    public void setGoalString(String goalString) {
        this.goalString = goalString;
    }

    public void setHeight(double height) {
        this.height = height;
    }

    public void setList(List<ReportItemData> list) {
        this.list = list;
    }

    public void setMeasureBodyFat(String measureBodyFat) {
        this.measureBodyFat = measureBodyFat;
    }

    public void setMeasureScore(String measureScore) {
        this.measureScore = measureScore;
    }

    public void setMeasureTime(String measureTime) {
        this.measureTime = measureTime;
    }

    public void setMeasureWeight(String measureWeight) {
        this.measureWeight = measureWeight;
    }

    public void setMeasureWeightDesc(String measureWeightDesc) {
        this.measureWeightDesc = measureWeightDesc;
    }

    public void setNeedShowScore(boolean needShowScore) {
        isNeedShowScore = needShowScore;
    }

    public void setPreciseMeasureTime(String preciseMeasureTime) {
        this.preciseMeasureTime = preciseMeasureTime;
    }

    public void setPregnant(boolean pregnant) {
        isPregnant = pregnant;
    }

    public void setTip(String tip) {
        this.tip = tip;
    }
}
