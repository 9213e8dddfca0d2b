package com.dravanex.struct.blecenter.exception;

/**
 * Failures of the scale-user commands.
 */
public enum LibUserResponse implements LibResponse {
    REGISTER_USER_FAIL(5001, "注册用户失败"),
    VISIT_USER_FAIL(5002, "访客用户失败"),
    DELETE_USER_FAIL(5003, "删除用户失败"),
    UPDATE_USERINFO_FAIL(5004, "更新用户信息失败"),
    SET_USER_FAIL(5005, "设置用户失败"),
    IDENTIFY_USER_WEIGHT_FAIL(5006, "识别用户体重失败"),
    SET_PREGNANT_USER_DETAIL_INFO_FAIL(5007, "设置孕妇用户信息失败");

    private final int code;
    private final String description;

    LibUserResponse(int code, String description) {
        this.code = code;
        this.description = description;
    }

    @Override
    public int getCode() {
        return code;
    }

    @Override
    public String getDescription() {
        return description;
    }

    @Override
    public String toString() {
        return "{\"code\": " + code + ", \"name\": \"" + name() + "\", \"description\": \"" + description + "\"}";
    }
}
