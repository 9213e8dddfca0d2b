package com.yolanda.health.dbutils.user;

/**
 * One growth record of a baby on one date; growth_record_id stays empty until the server has it.
 */
public class GrowthRecordsInfo {

    private Long id;
    private String growth_record_id;
    private String baby_id;
    private String record_date;
    private double weight;
    private double height;
    private double headline;
    private String picture;
    private long updated_at;

    public GrowthRecordsInfo() {
    }

    public GrowthRecordsInfo(Long id) {
        this.id = id;
    }

    public GrowthRecordsInfo(Long id, String growth_record_id, String baby_id, String record_date, double weight, double height, double headline, String picture, long updated_at) {
        this.id = id;
        this.growth_record_id = growth_record_id;
        this.baby_id = baby_id;
        this.record_date = record_date;
        this.weight = weight;
        this.height = height;
        this.headline = headline;
        this.picture = picture;
        this.updated_at = updated_at;
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getGrowth_record_id() {
        return this.growth_record_id;
    }

    public void setGrowth_record_id(String growth_record_id) {
        this.growth_record_id = growth_record_id;
    }

    public String getBaby_id() {
        return this.baby_id;
    }

    public void setBaby_id(String baby_id) {
        this.baby_id = baby_id;
    }

    public String getRecord_date() {
        return this.record_date;
    }

    public void setRecord_date(String record_date) {
        this.record_date = record_date;
    }

    public double getWeight() {
        return this.weight;
    }

    public void setWeight(double weight) {
        this.weight = weight;
    }

    public double getHeight() {
        return this.height;
    }

    public void setHeight(double height) {
        this.height = height;
    }

    public double getHeadline() {
        return this.headline;
    }

    public void setHeadline(double headline) {
        this.headline = headline;
    }

    public String getPicture() {
        return this.picture;
    }

    public void setPicture(String picture) {
        this.picture = picture;
    }

    public long getUpdated_at() {
        return this.updated_at;
    }

    public void setUpdated_at(long updated_at) {
        this.updated_at = updated_at;
    }
}
