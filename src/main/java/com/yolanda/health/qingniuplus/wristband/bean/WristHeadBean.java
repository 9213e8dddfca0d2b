/*
 * Carries the four figures shown in the header of the wristband home page: current steps,
 * calories, distance and goal. Each is a String, so callers format the numbers before setting them
 * and the bean only stores and returns them. toString lists all four for logging.
 */
package com.yolanda.health.qingniuplus.wristband.bean;

/**
 * 手环主页头像上的信息
 */
public class WristHeadBean {
    /**
     * Every field stays null until its setter runs, and toString then prints "null" for it.
     */
    private String currentStep;
    private String calories;
    private String distance;
    private String goal;

    public String getCalories() {
        return calories;
    }

    public String getCurrentStep() {
        return currentStep;
    }

    public String getDistance() {
        return distance;
    }

    public String getGoal() {
        return goal;
    }

    public void setCalories(String calories) {
        this.calories = calories;
    }

    public void setCurrentStep(String currentStep) {
        this.currentStep = currentStep;
    }

    public void setDistance(String distance) {
        this.distance = distance;
    }

    public void setGoal(String goal) {
        this.goal = goal;
    }

    /**
     * Quotes each value so empty strings and nulls can be told apart in logs.
     */
    @Override
    public String toString() {
        return "WristHeadBean{" +
                "currentStep='" + currentStep + '\'' +
                ", calories='" + calories + '\'' +
                ", distance='" + distance + '\'' +
                ", goal='" + goal + '\'' +
                '}';
    }
}
