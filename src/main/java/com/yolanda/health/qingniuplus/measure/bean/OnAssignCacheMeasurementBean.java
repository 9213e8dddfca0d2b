/*
 * Holds the result of an assignment as an int toast flag plus message text, read and written only
 * through plain accessors.
 */
package com.yolanda.health.qingniuplus.measure.bean;

/**
 * - 指配结果
 */
public class OnAssignCacheMeasurementBean {

    /**
     * - 提示标识
     */
    private int toast_flag;

    /**
     * - 提示信息
     */
    private String content = "";

    /**
     * Returns "" rather than null until setContent is called, because the field starts as an empty
     * string.
     */
    public String getContent() {
        return content;
    }

    public int getToast_flag() {
        return toast_flag;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setToast_flag(int toast_flag) {
        this.toast_flag = toast_flag;
    }

    @Override
    public String toString() {
        return "{\"OnAssignCacheMeasurementBean\": {" +
                "\"toast_flag\":" + toast_flag +
                ", \"content\": \"" + content + "\"" +
                "}}";
    }
}
