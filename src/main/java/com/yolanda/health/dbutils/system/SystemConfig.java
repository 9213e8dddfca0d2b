package com.yolanda.health.dbutils.system;

/**
 * One key-value setting row: name and value text, scoped by user_id ("" for settings of no user).
 * removable 0 rows are cleared at logout; is_server 1 with has_upload 0 marks a row still to upload.
 */
public class SystemConfig {

    private Long id;
    private String name;
    private String value;
    private String user_id;
    private int removable;
    private int is_server;
    private int has_upload;

    public SystemConfig() {
    }

    public SystemConfig(Long id) {
        this.id = id;
    }

    public SystemConfig(Long id, String name, String value, String user_id, int removable, int is_server, int has_upload) {
        this.id = id;
        this.name = name;
        this.value = value;
        this.user_id = user_id;
        this.removable = removable;
        this.is_server = is_server;
        this.has_upload = has_upload;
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

    public int getIs_server() {
        return this.is_server;
    }

    public void setIs_server(int is_server) {
        this.is_server = is_server;
    }

    public int getHas_upload() {
        return this.has_upload;
    }

    public void setHas_upload(int has_upload) {
        this.has_upload = has_upload;
    }
}
