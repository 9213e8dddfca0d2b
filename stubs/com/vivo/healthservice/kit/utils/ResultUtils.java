// Stand-in for the vivo Health Kit SDK (vendor SDK, not public).
package com.vivo.healthservice.kit.utils;

import com.vivo.healthservice.kit.CallResult;
import com.vivo.healthservice.kit.bean.dbOperation.RequestData;

public final class ResultUtils {

    public static String message(int code) {
        switch (code) {
            case 0:
                return "success";
            case -120:
            case -121:
                return "health service not connected";
            case -122:
                return "remote call failed";
            case -140:
                return "data too large";
            case -142:
                return "no operation";
            case -147:
                return "health service not available";
            default:
                return "error " + code;
        }
    }

    public static CallResult buildResult(int code) {
        return new CallResult<>(code, message(code), null);
    }

    public static CallResult buildResult(int code, String msg) {
        return new CallResult<>(code, msg, null);
    }

    public static <T> CallResult<T> buildResult(int code, String msg, T data) {
        return new CallResult<>(code, msg, data);
    }

    public static RequestData getRequestData() {
        return new RequestData();
    }
}
