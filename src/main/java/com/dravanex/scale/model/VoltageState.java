package com.dravanex.scale.model;

/**
 * Battery voltage state a scale reports.
 */
public enum VoltageState {
    NORMAL,
    LOW_VOLTAGE,
    REPLACE_BATTERY
}
