package com.yolanda.health.dbutils.wrist;

/**
 * One wristband setting row: name and value text, scoped by user_id ("" for settings of no user).
 */
public class BandConfig {

    private Long id;
    private String name;
    private String value;
    private String user_id;
    private int removable;

    public BandConfig() {
    }

    public BandConfig(Long id) {
        this.id = id;
    }

    public BandConfig(Long id, String name, String value, String user_id, int removable) {
        this.id = id;
        this.name = name;
        this.value = value;
        this.user_id = user_id;
        this.removable = removable;
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getName() {
        return this.name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getValue() {
        return this.value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public String getUser_id() {
        return this.user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public int getRemovable() {
        return this.removable;
    }

    public void setRemovable(int removable) {
        this.removable = removable;
    }
}
