package com.yolanda.health.dbutils.user;

/**
 * Whether a user's info has been synced to the scale with this mac.
 */
public class ScaleUserInfoSync {

    private Long id;
    private String user_id;
    private String mac;
    private boolean hasSync;

    public ScaleUserInfoSync() {
    }

    public ScaleUserInfoSync(Long id) {
        this.id = id;
    }

    public ScaleUserInfoSync(Long id, String user_id, String mac, boolean hasSync) {
        this.id = id;
        this.user_id = user_id;
        this.mac = mac;
        this.hasSync = hasSync;
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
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

    public boolean getHasSync() {
        return this.hasSync;
    }

    public void setHasSync(boolean hasSync) {
        this.hasSync = hasSync;
    }
}
