/*
 * Data holder for a user record with a mac, the bp_user_id and user_id identifiers, a nick name,
 * an avatar and an index, which Gson maps to and from JSON through the SerializedName keys; each
 * field has a getter and setter.
 */
package com.yolanda.health.dbutils.bpg;

import com.google.gson.annotations.SerializedName;

public class BpgUserInfo {

    /**
     * id has no SerializedName, so Gson uses the key id for it.
     */
    private Long id;
    @SerializedName("mac")
    private String mac;
    @SerializedName("bp_user_id")
    private String bp_user_id;
    @SerializedName("user_id")
    private String user_id;
    @SerializedName("nick_name")
    private String nick_name;
    @SerializedName("avatar")
    private String avatar;
    /**
     * A primitive int, so a record whose JSON lacks the key gets 0, which callers cannot tell
     * apart from an explicit 0.
     */
    @SerializedName("index")
    private int index;

    public BpgUserInfo() {
    }

    public BpgUserInfo(Long id) {
        this.id = id;
    }

    /**
     * Arguments follow field declaration order, starting with the id.
     */
    public BpgUserInfo(Long id, String mac, String bp_user_id, String user_id, String nick_name,
                       String avatar, int index) {
        this.id = id;
        this.mac = mac;
        this.bp_user_id = bp_user_id;
        this.user_id = user_id;
        this.nick_name = nick_name;
        this.avatar = avatar;
        this.index = index;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getBp_user_id() {
        return bp_user_id;
    }

    public void setBp_user_id(String bp_user_id) {
        this.bp_user_id = bp_user_id;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public String getMac() {
        return mac;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }

    public String getNick_name() {
        return nick_name;
    }

    public void setNick_name(String nick_name) {
        this.nick_name = nick_name;
    }

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

}
