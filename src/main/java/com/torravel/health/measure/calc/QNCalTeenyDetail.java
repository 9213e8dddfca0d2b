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
    public void generateTransferForAnalyzeData(double height, int gender, int age, double weight, double lbm, double bmi, double muscleMass, double water, double protein, double bone, double bodyfat, double muscle, int bmr) {
        TeenyCalc.analyze(this, height, gender, age, weight, lbm, bmi, muscleMass, water, protein, bone, bodyfat, muscle, bmr);
    }

    public void generateForAnalyzeData(double height, int gender, int age, double weight, double lbm, double bmi, double muscleMass, double water, double protein, double bone, double bodyfat, double muscle, int bmr) {
        TeenyCalc.analyze(this, height, gender, age, weight, lbm, bmi, muscleMass, water, protein, bone, bodyfat, muscle, bmr);
    }
}
