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
    public void generateData(double height, int gender, int age, double weight, double resistance50, double resistance500) {
        TeenyCalc.generate(this, height, gender, age, weight, resistance50);
    }

    public String getVersion() {
        return TeenyCalc.VERSION;
    }
}
