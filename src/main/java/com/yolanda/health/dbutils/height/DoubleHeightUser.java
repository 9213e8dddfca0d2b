/*
 * A plain Gson-mapped record of a user entry tied to a device by mac and index. All fields except
 * id use @SerializedName keys identical to their snake_case names. Constructors create an empty
 * record, an id-only record or a full one, and the accessors read and write the fields directly.
 */
package com.yolanda.health.dbutils.height;

import com.google.gson.annotations.SerializedName;

public class DoubleHeightUser {

    private Long id;
    @SerializedName(value = "user_id")
    private String user_id;
    @SerializedName(value = "nick_name")
    private String nick_name;
    @SerializedName(value = "avatar")
    private String avatar;
    /**
     * index, gender and category_type are primitive ints, so absent JSON keys leave them at 0
     * rather than null.
     */
    @SerializedName(value = "index")
    private int index;
    @SerializedName(value = "mac")
    private String mac;
    @SerializedName(value = "gender")
    private int gender;
    @SerializedName(value = "category_type")
    private int category_type;
    /**
     * A primitive long, so a missing birthday reads as 0 and cannot be told apart from an explicit
     * 0.
     */
    @SerializedName(value = "birthday")
    private long birthday;

    /**
     * Gson can use this constructor, so primitive fields start at their Java defaults.
     */
    public DoubleHeightUser() {
    }

    public DoubleHeightUser(Long id) {
        this.id = id;
    }

    /**
     * Arguments are assigned in field order; positional callers depend on that order.
     */
    public DoubleHeightUser(Long id, String user_id, String nick_name, String avatar, int index, String mac, int gender, int category_type, long birthday) {
        this.id = id;
        this.user_id = user_id;
        this.nick_name = nick_name;
        this.avatar = avatar;
        this.index = index;
        this.mac = mac;
        this.gender = gender;
        this.category_type = category_type;
        this.birthday = birthday;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public String getNick_name() {
        return nick_name;
    }

    public void setNick_name(String nick_name) {
        this.nick_name = nick_name;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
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

    public int getGender() {
        return gender;
    }

    public void setGender(int gender) {
        this.gender = gender;
    }

    public int getCategory_type() {
        return category_type;
    }

    public void setCategory_type(int category_type) {
        this.category_type = category_type;
    }

    public long getBirthday() {
        return birthday;
    }

    public void setBirthday(long birthday) {
        this.birthday = birthday;
    }

}
