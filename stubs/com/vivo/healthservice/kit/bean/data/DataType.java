// Stand-in for the vivo Health Kit SDK (vendor SDK, not public).
package com.vivo.healthservice.kit.bean.data;

public enum DataType {
    STEPS_DELTA, DISTANCE_DELTA, CALORIES_EXPENDED, HEART_RATE, BODY_WEIGHT, BODY_FAT, HEIGHT
}
