package com.yolanda.health.dbutils.indicator;

/**
 * One body indicator of a user in its display order (index), and whether it is shown (isCheck).
 */
public class IndicatorInfo {

    private Long id;
    private String bind_user_id;
    private int index;
    private String desc;
    private Integer type;
    private String type_name;
    private boolean isCheck;

    public IndicatorInfo() {
    }

    public IndicatorInfo(Long id) {
        this.id = id;
    }

    public IndicatorInfo(Long id, String bind_user_id, int index, String desc, Integer type, String type_name, boolean isCheck) {
        this.id = id;
        this.bind_user_id = bind_user_id;
        this.index = index;
        this.desc = desc;
        this.type = type;
        this.type_name = type_name;
        this.isCheck = isCheck;
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getBind_user_id() {
        return this.bind_user_id;
    }

    public void setBind_user_id(String bind_user_id) {
        this.bind_user_id = bind_user_id;
    }

    public int getIndex() {
        return this.index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public String getDesc() {
        return this.desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public Integer getType() {
        return this.type;
    }

    public void setType(Integer type) {
        this.type = type;
    }

    public String getType_name() {
        return this.type_name;
    }

    public void setType_name(String type_name) {
        this.type_name = type_name;
    }

    public boolean getIsCheck() {
        return this.isCheck;
    }

    public void setIsCheck(boolean isCheck) {
        this.isCheck = isCheck;
    }
}
