/*
 * Holds the current WristInfo in one instance built when the class loads; the setter returns the
 * manager so calls can be chained.
 */
package com.dravanex.wrist.utils;

import com.dravanex.wrist.model.WristInfo;

public class WristInfoManager {
    private static final WristInfoManager ourInstance = new WristInfoManager();

    public static WristInfoManager getInstance() {
        return ourInstance;
    }

    private WristInfoManager() {
    }

    private WristInfo wristInfo;

    public WristInfo getWristInfo() {
        return wristInfo;
    }

    public WristInfoManager setWristInfo(WristInfo wristInfo) {
        this.wristInfo = wristInfo;
        return this;
    }
}
