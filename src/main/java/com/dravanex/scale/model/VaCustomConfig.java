package com.dravanex.scale.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Per-user switches a VA scale gets in its 0x13 config: byte 3 carries bit 0 "body fat
 * measurement closed" and bit 1 "keep that choice"; byte 4 carries bit 0 "baby-carrying
 * measurement". needReadStorageUserList lists the scale user indexes whose stored data to read.
 */
public class VaCustomConfig implements Serializable {
    private boolean closeMeasureFat;
    private boolean effectDurable;
    private boolean babyMeasure;
    private List<Integer> needReadStorageUserList = new ArrayList<>();

    public boolean isCloseMeasureFat() {
        return closeMeasureFat;
    }

    public void setCloseMeasureFat(boolean closeMeasureFat) {
        this.closeMeasureFat = closeMeasureFat;
    }

    public boolean isEffectDurable() {
        return effectDurable;
    }

    public void setEffectDurable(boolean effectDurable) {
        this.effectDurable = effectDurable;
    }

    public boolean isBabyMeasure() {
        return babyMeasure;
    }

    public void setBabyMeasure(boolean babyMeasure) {
        this.babyMeasure = babyMeasure;
    }

    public List<Integer> getNeedReadStorageUserList() {
        return needReadStorageUserList;
    }

    public void setNeedReadStorageUserList(List<Integer> needReadStorageUserList) {
        this.needReadStorageUserList = needReadStorageUserList;
    }

    public int getValue3HexIntByBit() {
        return (closeMeasureFat ? 0x01 : 0) | (effectDurable ? 0x02 : 0);
    }

    public int getValue4HexIntByBit() {
        return babyMeasure ? 0x01 : 0;
    }
}
