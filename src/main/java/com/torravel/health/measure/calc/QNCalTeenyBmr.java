/*
 * Holds the BMR result in QNCalTeenyDetail.bmrData; every field is an int, so no fractional value
 * can be stored.
 */
package com.torravel.health.measure.calc;

public class QNCalTeenyBmr {
    public int value;
    public int minValue;
    public int maxValue;
    public int curLevel;
}
