/*
 * Holds three public doubles in QNCalTeenyDetail.controlData; nothing here computes or validates
 * them.
 */
package com.torravel.health.measure.calc;

public class QNCalTeenyControl {
    public double weightControl;
    public double fatControl;
    public double muscleMassControl;
}
