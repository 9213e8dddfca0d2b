package com.torravel.health.measure.calc;

/**
 * Child and teenager body composition; the calculation runs in TeenyCalc (it was the native
 * yolanda_teeny library, which is not part of this build).
 */
public class QNCalTeeny {

    public double weight;
    public double bodyfat;
    public double bmi;
    public double water;
    public double fat;
    public double muscle;
    public double bone;
    public double muscleMass;
    public double muscleRatio;
    public int bmr;
    public int score;
    public int bodyShape;
    public int obesity;
    public double protein;
    public double proteinRatio;
    public double waterRatio;
    public double lbm;

    /** height (cm), gender (1 boy), age (years), weight (kg), resistance 50 kHz, resistance 500 kHz. */
    public void generateData(double value1, int value2, int value3, double value4, double value5, double value6) {
        TeenyCalc.generate(this, value1, value2, value3, value4, value5);
    }

    public String getVersion() {
        return TeenyCalc.VERSION;
    }
}
