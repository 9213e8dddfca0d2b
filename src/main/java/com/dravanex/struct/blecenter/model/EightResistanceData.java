/*
 * Holds one mutable measurement: a weight, a user index, a timestamp and ten resistance readings,
 * five with the suffix 20 and five with the suffix 100. It also carries an optional overwriteScene
 * string. Fields are public and also exposed through plain getters and setters, so they can be
 * filled either way. checkValid decides whether the record is complete enough to use, and toString
 * renders all fields as JSON-shaped text for logging.
 */
package com.dravanex.struct.blecenter.model;

/**
 * 八电极数据
 */
public class EightResistanceData {

    /**
     * 体重
     */
    public double weight;
    /**
     * Defaults to 0, which checkValid rejects, so a freshly created object stays invalid until a
     * user index from 1 to 8 is set.
     */
    public int userIndex;
    public long timestamp;
    public double resistanceRH20;
    public double resistanceLH20;
    public double resistanceT20;
    public double resistanceRF20;
    public double resistanceLF20;
    public double resistanceRH100;
    public double resistanceLH100;
    public double resistanceT100;
    public double resistanceRF100;
    public double resistanceLF100;

    /**
     * Accepts only userIndex 1 through 8 inclusive, together with a weight and all ten resistances
     * that are strictly positive. Timestamp and overwriteScene are not checked. As an example,
     * userIndex 3 with weight 70.5 but resistanceT100 left at 0.0 fails, because the comparison
     * 0.0 > 0 is false. Any field set to NaN also fails, since every comparison with NaN is false.
     */
    public boolean checkValid() {
        return userIndex > 0 && userIndex < 9
                && weight > 0 && resistanceRH20 > 0
                && resistanceLH20 > 0 && resistanceT20 > 0
                && resistanceRF20 > 0 && resistanceLF20 > 0
                && resistanceRH100 > 0 && resistanceLH100 > 0
                && resistanceT100 > 0 && resistanceRF100 > 0
                && resistanceLF100 > 0;
    }

    /**
     * This field takes no part in checkValid and stays null unless it is set.
     */
    public String overwriteScene;

    public String getOverwriteScene() {
        return overwriteScene;
    }

    public double getResistanceLF100() {
        return resistanceLF100;
    }

    public double getResistanceLF20() {
        return resistanceLF20;
    }

    public double getResistanceLH100() {
        return resistanceLH100;
    }

    public double getResistanceLH20() {
        return resistanceLH20;
    }

    public double getResistanceRF100() {
        return resistanceRF100;
    }

    public double getResistanceRF20() {
        return resistanceRF20;
    }

    public double getResistanceRH100() {
        return resistanceRH100;
    }

    public double getResistanceRH20() {
        return resistanceRH20;
    }

    public double getResistanceT100() {
        return resistanceT100;
    }

    public double getResistanceT20() {
        return resistanceT20;
    }

    public long getTimestamp() {
        return timestamp;
    }

    /**
     * 本次测量数据的userIndex
     */
    public int getUserIndex() {
        return userIndex;
    }

    /**
     * 体重
     */
    public double getWeight() {
        return weight;
    }

    public void setOverwriteScene(String overwriteScene) {
        this.overwriteScene = overwriteScene;
    }

    public void setResistanceLF100(double resistanceLF100) {
        this.resistanceLF100 = resistanceLF100;
    }

    public void setResistanceLF20(double resistanceLF20) {
        this.resistanceLF20 = resistanceLF20;
    }

    public void setResistanceLH100(double resistanceLH100) {
        this.resistanceLH100 = resistanceLH100;
    }

    public void setResistanceLH20(double resistanceLH20) {
        this.resistanceLH20 = resistanceLH20;
    }

    public void setResistanceRF100(double resistanceRF100) {
        this.resistanceRF100 = resistanceRF100;
    }

    public void setResistanceRF20(double resistanceRF20) {
        this.resistanceRF20 = resistanceRF20;
    }

    public void setResistanceRH100(double resistanceRH100) {
        this.resistanceRH100 = resistanceRH100;
    }

    public void setResistanceRH20(double resistanceRH20) {
        this.resistanceRH20 = resistanceRH20;
    }

    public void setResistanceT100(double resistanceT100) {
        this.resistanceT100 = resistanceT100;
    }

    public void setResistanceT20(double resistanceT20) {
        this.resistanceT20 = resistanceT20;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public void setUserIndex(int userIndex) {
        this.userIndex = userIndex;
    }

    public void setWeight(double weight) {
        this.weight = weight;
    }

    @Override
    public String toString() {
        // Builds the text by plain concatenation with no escaping: overwriteScene sits inside
        // quotes and the numbers appear bare. A null overwriteScene therefore prints as the quoted
        // word null.
        return "{" +
                "\"EightResistanceData\": {" +
                "\"overwriteScene\": \"" + overwriteScene + '\"' +
                ", \"userIndex\":" + userIndex +
                ", \"weight\":" + weight +
                ", \"timestamp\":" + timestamp +
                ", \"resistanceRH20\":" + resistanceRH20 +
                ", \"resistanceLH20\":" + resistanceLH20 +
                ", \"resistanceT20\":" + resistanceT20 +
                ", \"resistanceRF20\":" + resistanceRF20 +
                ", \"resistanceLF20\":" + resistanceLF20 +
                ", \"resistanceRH100\":" + resistanceRH100 +
                ", \"resistanceLH100\":" + resistanceLH100 +
                ", \"resistanceT100\":" + resistanceT100 +
                ", \"resistanceRF100\":" + resistanceRF100 +
                ", \"resistanceLF100\":" + resistanceLF100 +
                '}' +
                '}';
    }
}
