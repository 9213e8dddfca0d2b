/*
 * Holds the obesity result in QNCalTeenyDetail.obesityData; every field is an int, so no fraction
 * can be kept.
 */
package com.torravel.health.measure.calc;

public class QNCalTeenyObesity {
    public int value;
    public int fatness;
    public int fat;
    public int thin;
    public int curLevel;
    public int upperValue;
    public int lowerValue;
}
