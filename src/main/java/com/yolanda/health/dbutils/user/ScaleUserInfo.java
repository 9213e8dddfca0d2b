package com.yolanda.health.dbutils.user;

/**
 * A user registered on a scale (mac): its slot index and key, and whether the server knows it (hasUpload).
 */
public class ScaleUserInfo {

    private Long id;
    private String scale_user_id;
    private String user_id;
    private String mac;
    private int index;
    private int key;
    private boolean hasUpload;

    public ScaleUserInfo() {
    }

    public ScaleUserInfo(Long id) {
        this.id = id;
    }

    public ScaleUserInfo(Long id, String scale_user_id, String user_id, String mac, int index, int key, boolean hasUpload) {
        this.id = id;
        this.scale_user_id = scale_user_id;
        this.user_id = user_id;
        this.mac = mac;
        this.index = index;
        this.key = key;
        this.hasUpload = hasUpload;
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getScale_user_id() {
        return this.scale_user_id;
    }

    public void setScale_user_id(String scale_user_id) {
        this.scale_user_id = scale_user_id;
    }

    public String getUser_id() {
        return this.user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public String getMac() {
        return this.mac;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }

    public int getIndex() {
        return this.index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public int getKey() {
        return this.key;
    }

    public void setKey(int key) {
        this.key = key;
    }

    public boolean getHasUpload() {
        return this.hasUpload;
    }

    public void setHasUpload(boolean hasUpload) {
        this.hasUpload = hasUpload;
    }
}
