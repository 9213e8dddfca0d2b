package com.dravanex.struct.blecenter.constant;

public enum TemperatureUnit {
    CENTIGRADE,
    FAHRENHEIT
}
