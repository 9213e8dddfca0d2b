/*
 * Groups the parts of one report entry: a data type code, three ReportItemData sections, and the
 * measurement time as both a timestamp and a string. It also holds a description, pregnancy and
 * minor markers, and segmental, comparison and interpretation beans. All members are set and read
 * through plain accessors with no validation, so any reference member stays null until it is set.
 * Pregnancy is stored as an int and read as a boolean through isPregnant.
 */
package com.yolanda.health.qingniuplus.report.bean;

public class MeasureDataWithType {

    /**
     * An int code for the kind of entry. This class gives it no meaning and never checks it
     * against the other members.
     */
    private int dataType;
    private ReportItemData measureScore;
    private ReportItemData measureShape;
    private ReportItemData content;
    /**
     * 测量时间戳
     */
    private long measureDate;
    /**
     * 测量时间，字符串类型
     */
    private String measureDateStr;
    /**
     * 测量描述，字符串类型
     */
    private String desc;
    /**
     * 判断是否是孕妇
     */
    private int pregnantFlag;
    /**
     * 判断是否是未成年人
     */
    private boolean isNotAdult;
    /**
     * Segmental fat and muscle readings. This is null unless setCp10cBean has been called.
     */
    private Cp10cBean cp10cBean;
    private ReportDataComparisonBean comparisonBean;
    private ReportInterpretationBean interpretationBean;

    public ReportDataComparisonBean getComparisonBean() {
        return comparisonBean;
    }

    public ReportItemData getContent() {
        return content;
    }

    public Cp10cBean getCp10cBean() {
        return cp10cBean;
    }

    public int getDataType() {
        return dataType;
    }

    public String getDesc() {
        return desc;
    }

    public ReportInterpretationBean getInterpretationBean() {
        return interpretationBean;
    }

    public long getMeasureDate() {
        return measureDate;
    }

    public String getMeasureDateStr() {
        return measureDateStr;
    }

    public ReportItemData getMeasureScore() {
        return measureScore;
    }

    public ReportItemData getMeasureShape() {
        return measureShape;
    }

    public int getPregnantFlag() {
        return pregnantFlag;
    }

    public boolean isNotAdult() {
        return isNotAdult;
    }

    /**
     * Derived from pregnantFlag rather than stored: 0 gives false, and 1, 2 or any negative value
     * gives true.
     */
    public boolean isPregnant() {
        return pregnantFlag != 0;
    }

    public void setComparisonBean(ReportDataComparisonBean comparisonBean) {
        this.comparisonBean = comparisonBean;
    }

    public void setContent(ReportItemData content) {
        this.content = content;
    }

    public void setCp10cBean(Cp10cBean cp10cBean) {
        this.cp10cBean = cp10cBean;
    }

    public void setDataType(int dataType) {
        this.dataType = dataType;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public void setInterpretationBean(ReportInterpretationBean interpretationBean) {
        this.interpretationBean = interpretationBean;
    }

    public void setMeasureDate(long measureDate) {
        this.measureDate = measureDate;
    }

    public void setMeasureDateStr(String measureDateStr) {
        this.measureDateStr = measureDateStr;
    }

    public void setMeasureScore(ReportItemData measureScore) {
        this.measureScore = measureScore;
    }

    public void setMeasureShape(ReportItemData measureShape) {
        this.measureShape = measureShape;
    }

    /**
     * Writes the isNotAdult field; its accessor pair is isNotAdult and setNotAdult.
     */
    public void setNotAdult(boolean notAdult) {
        isNotAdult = notAdult;
    }

    public void setPregnantFlag(int pregnantFlag) {
        this.pregnantFlag = pregnantFlag;
    }

    @Override
    public String toString() {
        // Nested members are embedded through their own toString, so a null member prints as null
        // and Cp10cBean adds its own brace format. Only measureDateStr and desc are wrapped in
        // quotes.
        return "{\"MeasureDataWithType\": " +
                "{\"dataType\":" + dataType + ", " +
                "\"measureScore\":" + measureScore + ", " +
                "\"measureShape\":" + measureShape + ", " +
                "\"content\":" + content + ", " +
                "\"measureDate\":" + measureDate + ", " +
                "\"measureDateStr\": \"" + measureDateStr + "\", " +
                "\"desc\": \"" + desc + "\", " +
                "\"pregnantFlag\":" + pregnantFlag + ", " +
                "\"isNotAdult\":" + isNotAdult + ", " +
                "\"cp10cBean\":" + cp10cBean + ", " +
                "\"comparisonBean\":" + comparisonBean + ", " +
                "\"interpretationBean\":" + interpretationBean +
                "}" +
                "}";
    }
}
