package com.torravel.health.measure.calc;

/**
 * Teenager analysis: each result holds a value with its standard range and level. The nested
 * results stay null until one of the generate methods has run.
 */
public class QNCalTeenyDetail {
    public QNCalTeenyWeight weightData;
    public QNCalTeenyBmi bmiData;
    public QNCalTeenyObesity obesityData;
    public QNCalTeenyBodyfat bodyfatData;
    public QNCalTeenyBmr bmrData;
    public QNCalTeenyAnalyze fatData;
    public QNCalTeenyAnalyze waterData;
    public QNCalTeenyAnalyze muscleData;
    public QNCalTeenyAnalyze boneData;
    public QNCalTeenyAnalyze muscleMassData;
    public QNCalTeenyAnalyze muscleRatioData;
    public QNCalTeenyAnalyze lbmData;
    public QNCalTeenyAnalyze proteinData;
    public QNCalTeenyAnalyze proteinRatioData;
    public QNCalTeenyAnalyze waterRatioData;
    public QNCalTeenyControl controlData;

    /**
     * Both take the same thirteen values: height (cm), gender (1 boy), age (years), weight, lean
     * body mass, BMI, muscle mass, water, protein, bone, body fat (%), muscle, BMR.
     */
    public void generateTransferForAnalyzeData(double value1, int value2, int value3, double value4, double value5, double value6, double value7, double value8, double value9, double value10, double value11, double value12, int value13) {
        TeenyCalc.analyze(this, value1, value2, value3, value4, value5, value6, value7, value8, value9, value10, value11, value12, value13);
    }

    public void generateForAnalyzeData(double value1, int value2, int value3, double value4, double value5, double value6, double value7, double value8, double value9, double value10, double value11, double value12, int value13) {
        TeenyCalc.analyze(this, value1, value2, value3, value4, value5, value6, value7, value8, value9, value10, value11, value12, value13);
    }
}
