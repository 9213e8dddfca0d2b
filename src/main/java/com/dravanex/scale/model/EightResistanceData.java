package com.dravanex.scale.model;

/**
 * Segment resistances of one eight-electrode measurement, as the scale SDK passes them around
 * (the same data as the BLE framework's EightResistanceData).
 */
public class EightResistanceData extends com.dravanex.struct.blecenter.model.EightResistanceData {
}
