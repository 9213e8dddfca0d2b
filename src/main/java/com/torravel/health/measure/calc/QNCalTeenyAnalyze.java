/*
 * Holds one analysed measure in public fields and has no logic; QNCalTeenyDetail keeps ten of
 * these, one for each body metric.
 */
package com.torravel.health.measure.calc;

public class QNCalTeenyAnalyze {
    public double value;
    public double minValue;
    public double maxValue;
    public double stdValue;
    public int curLevel;
    public double lowerValue;
    public double upperValue;
}
