package com.dravanex.jsbridge;

public interface ErrorConst {

    /**
     * 没有找到要调用js的Webview
     */
    int ERROR_NO_JSBRIDGE = 1001;

    /**
     * 没有找到js中注册的方法
     */
    int ERROR_METHOD_NOT_SUPPORT = 1002;

    /**
     * 传入的JSON 参数解析失败
     */
    int ERROR_ARGUMENT_ILLEGAL = 1003;

    /**
     * 打开 APP 失败
     */
    int ERROR_OPEN_APP = 1004;
}
