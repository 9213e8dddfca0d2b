/*
 * Holds a dialog's title and content strings plus an int popover_flag, all mapped by Gson from
 * their JSON keys. A missing flag reads as 0 and missing strings as null.
 */
package com.yolanda.health.qingniuplus.mine.bean;

import com.google.gson.annotations.SerializedName;

public class OnCheckBindEightElecDialogBean {
    @SerializedName("content")
    private String content;
    @SerializedName("title")
    private String title;
    @SerializedName("popover_flag")
    private int popoverFlag;

    public String getContent() {
        return content;
    }

    public int getPopoverFlag() {
        return popoverFlag;
    }

    public String getTitle() {
        return title;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setPopoverFlag(int popoverFlag) {
        this.popoverFlag = popoverFlag;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
