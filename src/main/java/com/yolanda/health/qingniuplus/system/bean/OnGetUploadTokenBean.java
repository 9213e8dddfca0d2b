package com.yolanda.health.qingniuplus.system.bean;

/**
 * Answer of commons/upload_token: the token for uploading a file to the storage service.
 */
public class OnGetUploadTokenBean {
    private String uptoken;
    private String token;

    public String getUptoken() {
        return uptoken;
    }

    public void setUptoken(String uptoken) {
        this.uptoken = uptoken;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }
}
