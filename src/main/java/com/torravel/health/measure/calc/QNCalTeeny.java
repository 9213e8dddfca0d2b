package com.torravel.health.measure.calc;

/**
 * JNI binds the native methods by package, class and method name, so renaming or moving this class
 * unlinks them.
 */
public class QNCalTeeny {

    static {
        // This runs on first use of the class; a missing library throws UnsatisfiedLinkError
        // there.
        System.loadLibrary("yolanda_teeny");
    }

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

    public native void generateData(double value1, int value2, int value3, double value4, double value5, double value6);

    public native String getVersion();
}
