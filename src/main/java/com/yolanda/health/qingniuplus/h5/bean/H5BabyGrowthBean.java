/*
 * Holds one baby growth record that Gson maps to and from JSON. It has a weight, a height and a
 * head value, each paired with an int level, plus a date string and a dateFormat string, with
 * plain getters and setters and a toString for logging.
 */
package com.yolanda.health.qingniuplus.h5.bean;

import com.google.gson.annotations.SerializedName;

public class H5BabyGrowthBean {

    @SerializedName("weight")
    private double weight;
    @SerializedName("weightLevel")
    private int weightLevel;
    @SerializedName("height")
    private double height;
    @SerializedName("heightLevel")
    private int heightLevel;
    @SerializedName("head")
    private double head;
    @SerializedName("headLevel")
    private int headLevel;
    /**
     * Both date fields are kept as raw strings; nothing here parses date against dateFormat.
     */
    @SerializedName("dateFormat")
    private String dateFormat;
    @SerializedName("date")
    private String date;

    public double getWeight() {
        return weight;
    }

    public void setWeight(double weight) {
        this.weight = weight;
    }

    public int getWeightLevel() {
        return weightLevel;
    }

    public void setWeightLevel(int weightLevel) {
        this.weightLevel = weightLevel;
    }

    public double getHeight() {
        return height;
    }

    public void setHeight(double height) {
        this.height = height;
    }

    public int getHeightLevel() {
        return heightLevel;
    }

    public void setHeightLevel(int heightLevel) {
        this.heightLevel = heightLevel;
    }

    public double getHead() {
        return head;
    }

    public void setHead(double head) {
        this.head = head;
    }

    public int getHeadLevel() {
        return headLevel;
    }

    public void setHeadLevel(int headLevel) {
        this.headLevel = headLevel;
    }

    public String getDateFormat() {
        return dateFormat;
    }

    public void setDateFormat(String dateFormat) {
        this.dateFormat = dateFormat;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    /**
     * Quotes the two string fields and prints the numbers bare.
     */
    @Override
    public String toString() {
        return "H5BabyGrowthBean{" +
                "weight=" + weight +
                ", weightLevel=" + weightLevel +
                ", height=" + height +
                ", heightLevel=" + heightLevel +
                ", head=" + head +
                ", headLevel=" + headLevel +
                ", dateFormat='" + dateFormat + '\'' +
                ", date='" + date + '\'' +
                '}';
    }
}
