// Stand-in for the vivo Health Kit SDK (vendor SDK, not public); the vivo health service is not on this device.
package com.vivo.healthservice.kit;

/**
 * Outcome of a Health Kit call: a code (0 is success, negatives are errors), a message and data.
 */
public class CallResult<T> {
    private final int code;
    private final String msg;
    private final T data;
    private String packageName;

    public CallResult(int code, String msg, T data) {
        this.code = code;
        this.msg = msg;
        this.data = data;
    }

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public T getData() {
        return data;
    }

    public boolean isSuccess() {
        return code == 0;
    }

    public String getPackageName() {
        return packageName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    @Override
    public String toString() {
        return "CallResult{code=" + code + ", msg='" + msg + "', data=" + data + ", packageName='" + packageName + "'}";
    }
}
