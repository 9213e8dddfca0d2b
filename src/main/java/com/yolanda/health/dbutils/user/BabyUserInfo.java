/*
 * Holds one baby profile record that Gson fills from JSON, using the key in each @SerializedName,
 * and that BabyUserInfoDao stores as one BABY_USER_INFO row. The DAO builds instances through the
 * full constructor when reading a cursor, and reads them back through the getters when binding
 * insert or update statements. Boxed fields (Long, Double, Integer, String) can hold null, meaning
 * the JSON value or database column was absent. The primitive fields instead fall back to 0 or
 * 0.0, matching the NOT NULL columns they are stored in.
 */
package com.yolanda.health.dbutils.user;

import com.google.gson.annotations.SerializedName;

public class BabyUserInfo {
    private Long id;
    @SerializedName("baby_id")
    private String baby_id;
    @SerializedName("main_user_id")
    private String main_user_id;
    @SerializedName("nick_name")
    private String nick_name;
    @SerializedName("gender")
    private Integer gender;
    @SerializedName("avatar")
    private String avatar;
    @SerializedName("lastest_weight_at")
    private Long lastest_weight_at;
    @SerializedName("body_length")
    private Double body_length;
    @SerializedName("headline")
    private Double headline;
    @SerializedName("weight")
    private Double weight;
    @SerializedName("birthday")
    private Long birthday;
    @SerializedName("create_at")
    private long create_at;
    @SerializedName("weighing_mode")
    private int weighing_mode;
    @SerializedName("lastest_weight")
    private double lastest_weight;
    @SerializedName("lastest_body_length")
    private double lastest_body_length;
    @SerializedName("lastest_headline")
    private double lastest_headline;
    @SerializedName("cover")
    private String cover;
    @SerializedName("dump_flag")
    private int dump_flag;

    /**
     * No-argument constructor that leaves every reference field null and every primitive field 0;
     * Gson can use it before assigning fields by reflection.
     */
    public BabyUserInfo() {
    }
    public String getAvatar() {
        return avatar;
    }

    public String getBaby_id() {
        return baby_id;
    }

    public Long getBirthday() {
        return birthday;
    }

    /**
     * May return null when no body length was set; a caller that unboxes the result into a double
     * then throws a NullPointerException.
     */
    public Double getBody_length() {
        return body_length;
    }

    public String getCover() {
        return cover;
    }

    public long getCreate_at() {
        return create_at;
    }

    public int getDump_flag() {
        return dump_flag;
    }

    public Integer getGender() {
        return gender;
    }

    public Double getHeadline() {
        return headline;
    }

    public Long getId() {
        return id;
    }

    /**
     * Returns 0.0 rather than null when never set, unlike getBody_length, so "no value" and "zero"
     * look the same here.
     */
    public double getLastest_body_length() {
        return lastest_body_length;
    }

    public double getLastest_headline() {
        return lastest_headline;
    }

    public double getLastest_weight() {
        return lastest_weight;
    }

    public Long getLastest_weight_at() {
        return lastest_weight_at;
    }

    public String getMain_user_id() {
        return main_user_id;
    }

    public String getNick_name() {
        return nick_name;
    }

    public int getWeighing_mode() {
        return weighing_mode;
    }

    public Double getWeight() {
        return weight;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setBaby_id(String baby_id) {
        this.baby_id = baby_id;
    }

    public void setBirthday(Long birthday) {
        this.birthday = birthday;
    }

    public void setBody_length(Double body_length) {
        this.body_length = body_length;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public void setCreate_at(long create_at) {
        this.create_at = create_at;
    }

    public void setDump_flag(int dump_flag) {
        this.dump_flag = dump_flag;
    }

    public void setGender(Integer gender) {
        this.gender = gender;
    }

    public void setHeadline(Double headline) {
        this.headline = headline;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setLastest_body_length(double lastest_body_length) {
        this.lastest_body_length = lastest_body_length;
    }

    public void setLastest_headline(double lastest_headline) {
        this.lastest_headline = lastest_headline;
    }

    public void setLastest_weight(double lastest_weight) {
        this.lastest_weight = lastest_weight;
    }

    public void setLastest_weight_at(Long lastest_weight_at) {
        this.lastest_weight_at = lastest_weight_at;
    }

    public void setMain_user_id(String main_user_id) {
        this.main_user_id = main_user_id;
    }

    public void setNick_name(String nick_name) {
        this.nick_name = nick_name;
    }

    public void setWeighing_mode(int weighing_mode) {
        this.weighing_mode = weighing_mode;
    }

    public void setWeight(Double weight) {
        this.weight = weight;
    }

    /**
     * Sets only the key and leaves all other fields at their defaults, so an object made this way
     * can identify a row but has no profile data.
     */
    public BabyUserInfo(Long id) {
        this.id = id;
    }
    /**
     * The parameter order is exactly the column order 0 to 17, and BabyUserInfoDao.readEntity
     * passes cursor columns positionally. Reordering parameters of the same type, such as the
     * three trailing double values, would silently swap data with no compile error.
     */
    public BabyUserInfo(Long id, String baby_id, String main_user_id, String nick_name, Integer gender, String avatar, Long lastest_weight_at, Double body_length, Double headline, Double weight, Long birthday, long create_at, int weighing_mode, double lastest_weight, double lastest_body_length, double lastest_headline, String cover, int dump_flag) {
        this.id = id;
        this.baby_id = baby_id;
        this.main_user_id = main_user_id;
        this.nick_name = nick_name;
        this.gender = gender;
        this.avatar = avatar;
        this.lastest_weight_at = lastest_weight_at;
        this.body_length = body_length;
        this.headline = headline;
        this.weight = weight;
        this.birthday = birthday;
        this.create_at = create_at;
        this.weighing_mode = weighing_mode;
        this.lastest_weight = lastest_weight;
        this.lastest_body_length = lastest_body_length;
        this.lastest_headline = lastest_headline;
        this.cover = cover;
        this.dump_flag = dump_flag;
    }
}
