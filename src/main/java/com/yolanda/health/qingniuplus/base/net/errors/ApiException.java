package com.yolanda.health.qingniuplus.base.net.errors;

/**
 * 交给订阅者的网络错误：code 是类别（见 Error）或服务器的错误码，displayMessage 是给用户看的提示，
 * sourceMsg 是服务器原样给出的信息，needLogout 表示登录已失效（40101）或在别处登录（40102）。
 */
public class ApiException extends Exception {
    private int code;
    private String displayMessage;
    private String sourceMsg;
    private boolean needLogout;

    public ApiException(Throwable throwable, int code) {
        super(throwable);
        this.code = code;
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getDisplayMessage() {
        return displayMessage;
    }

    public void setDisplayMessage(String displayMessage) {
        this.displayMessage = displayMessage;
    }

    public String getSourceMsg() {
        return sourceMsg;
    }

    public void setSourceMsg(String sourceMsg) {
        this.sourceMsg = sourceMsg;
    }

    public boolean getNeedLogout() {
        return needLogout;
    }

    public boolean isNeedLogout() {
        return needLogout;
    }

    public void setNeedLogout(boolean needLogout) {
        this.needLogout = needLogout;
    }

    @Override
    public String getMessage() {
        return displayMessage != null ? displayMessage : super.getMessage();
    }
}
