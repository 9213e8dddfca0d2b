/*
 * Gson fills two ints, "point_count" and "receive_point_flag", and toString prints both for
 * logging. A missing key leaves its field at 0.
 */
package com.yolanda.health.qingniuplus.mine.bean;

import com.google.gson.annotations.SerializedName;

public class OnUserShowPointBean {
    @SerializedName("point_count")
    private int pointCount;

    public int getPointCount() {
        return pointCount;
    }

    public int getReceivePointFlag() {
        return receivePointFlag;
    }

    public void setPointCount(int pointCount) {
        this.pointCount = pointCount;
    }

    public void setReceivePointFlag(int receivePointFlag) {
        this.receivePointFlag = receivePointFlag;
    }

    /**
     * Declared after the accessors that use it, which Java allows. Gson binds it through the
     * annotation, whatever its position in the class.
     */
    @SerializedName("receive_point_flag")
    private int receivePointFlag;

    @Override
    public String toString() {
        return "OnUserShowPointBean{" +
                "pointCount=" + pointCount +
                ", receivePointFlag=" + receivePointFlag +
                '}';
    }
}
