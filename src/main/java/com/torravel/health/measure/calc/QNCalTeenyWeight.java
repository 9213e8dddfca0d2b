/*
 * Holds the weight result in QNCalTeenyDetail.weightData; an unset instance reads zero in every
 * field, including curLevel.
 */
package com.torravel.health.measure.calc;

public class QNCalTeenyWeight {
    public double weight;
    public double idealWeight;
    public double stdWeight;
    public double minValue;
    public double maxValue;
    public int curLevel;
    public double upperValue;
    public double lowerValue;
}
