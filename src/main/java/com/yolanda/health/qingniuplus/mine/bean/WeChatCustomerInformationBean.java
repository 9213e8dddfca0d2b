/*
 * Gson maps three values from one JSON object: the "content" and "jump_link" strings and the
 * "switch_flag" int. toString renders them as JSON-shaped text for logging.
 */
package com.yolanda.health.qingniuplus.mine.bean;

import com.google.gson.annotations.SerializedName;

/**
 * 作用：微信客服信息
 */
public class WeChatCustomerInformationBean {
    @SerializedName("content")
    private String content;
    @SerializedName("jump_link")
    private String jumpLink;
    /**
     * A primitive int, so it reads 0 when "switch_flag" is absent or null.
     */
    @SerializedName("switch_flag")
    private int switchFlag;


    public String getContent() {
        return content;
    }

    public String getJumpLink() {
        return jumpLink;
    }

    public int getSwitchFlag() {
        return switchFlag;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setJumpLink(String jumpLink) {
        this.jumpLink = jumpLink;
    }

    public void setSwitchFlag(int switchFlag) {
        this.switchFlag = switchFlag;
    }


    @Override
    public String toString() {
        // Strings are wrapped in quotes without escaping. A quote inside content passes through
        // unchanged, and a null content prints as "null" in quotes.
        return "{\"WeChatCustomerInformationBean\": {" +
                "\"content\": \"" + content + "\"" +
                ", \"jumpLink\": \"" + jumpLink + "\"" +
                ", \"switchFlag\":" + switchFlag +
                "}}";
    }
}
