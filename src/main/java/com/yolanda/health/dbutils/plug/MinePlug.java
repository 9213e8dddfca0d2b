package com.yolanda.health.dbutils.plug;

/**
 * One applet (plug-in) of a user, with whether the user follows it (isAttention).
 */
public class MinePlug {

    private Long id;
    private String bindUserId;
    private String apply_id;
    private String code;
    private String uri;
    private boolean common_flag;
    private String logo_icon;
    private String name;
    private boolean isAttention;
    private String sub_title;

    public MinePlug() {
    }

    public MinePlug(Long id) {
        this.id = id;
    }

    public MinePlug(Long id, String bindUserId, String apply_id, String code, String uri, boolean common_flag, String logo_icon, String name, boolean isAttention, String sub_title) {
        this.id = id;
        this.bindUserId = bindUserId;
        this.apply_id = apply_id;
        this.code = code;
        this.uri = uri;
        this.common_flag = common_flag;
        this.logo_icon = logo_icon;
        this.name = name;
        this.isAttention = isAttention;
        this.sub_title = sub_title;
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getBindUserId() {
        return this.bindUserId;
    }

    public void setBindUserId(String bindUserId) {
        this.bindUserId = bindUserId;
    }

    public String getApply_id() {
        return this.apply_id;
    }

    public void setApply_id(String apply_id) {
        this.apply_id = apply_id;
    }

    public String getCode() {
        return this.code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getUri() {
        return this.uri;
    }

    public void setUri(String uri) {
        this.uri = uri;
    }

    public boolean getCommon_flag() {
        return this.common_flag;
    }

    public void setCommon_flag(boolean common_flag) {
        this.common_flag = common_flag;
    }

    public String getLogo_icon() {
        return this.logo_icon;
    }

    public void setLogo_icon(String logo_icon) {
        this.logo_icon = logo_icon;
    }

    public String getName() {
        return this.name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public boolean getIsAttention() {
        return this.isAttention;
    }

    public void setIsAttention(boolean isAttention) {
        this.isAttention = isAttention;
    }

    public String getSub_title() {
        return this.sub_title;
    }

    public void setSub_title(String sub_title) {
        this.sub_title = sub_title;
    }
}
