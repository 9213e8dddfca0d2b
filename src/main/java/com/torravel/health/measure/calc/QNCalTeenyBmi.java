/*
 * Holds the BMI result in QNCalTeenyDetail.bmiData; nothing here computes or checks its fields.
 */
package com.torravel.health.measure.calc;

public class QNCalTeenyBmi {
    public double value;
    public double stdValue;
    public double fatness;
    public double moderate;
    public double mild;
    public double fat;
    public int curLevel;
}
