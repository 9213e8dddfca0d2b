/*
 * Holds the body-fat result in QNCalTeenyDetail.bodyfatData; until something sets them, every
 * field reads zero.
 */
package com.torravel.health.measure.calc;

public class QNCalTeenyBodyfat {
    public double value;
    public double stdValue;
    public double lowValue;
    public double moderate;
    public double severe;
    public double mild;
    public int curLevel;
}
