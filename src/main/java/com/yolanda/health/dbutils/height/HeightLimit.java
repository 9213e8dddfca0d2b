package com.yolanda.health.dbutils.height;

/**
 * Reference height for a baby of this gender (1 male, 0 female) from this month of age.
 */
public class HeightLimit {

    private Long id;
    private int gender;
    private int month;
    private double limitValue;

    public HeightLimit() {
    }

    public HeightLimit(Long id) {
        this.id = id;
    }

    public HeightLimit(Long id, int gender, int month, double limitValue) {
        this.id = id;
        this.gender = gender;
        this.month = month;
        this.limitValue = limitValue;
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public int getGender() {
        return this.gender;
    }

    public void setGender(int gender) {
        this.gender = gender;
    }

    public int getMonth() {
        return this.month;
    }

    public void setMonth(int month) {
        this.month = month;
    }

    public double getLimitValue() {
        return this.limitValue;
    }

    public void setLimitValue(double limitValue) {
        this.limitValue = limitValue;
    }
}
