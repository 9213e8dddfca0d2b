/*
 * Holds the current WristServiceInfo in one instance created when the class loads. It is null
 * until the setter runs, and the getter returns whatever was set last.
 */
package com.dravanex.wrist.utils;

import com.dravanex.wrist.model.WristServiceInfo;

public class WristServiceInfoManager {
    private static final WristServiceInfoManager ourInstance = new WristServiceInfoManager();

    public static WristServiceInfoManager getInstance() {
        return ourInstance;
    }

    private WristServiceInfoManager() {
    }
    private WristServiceInfo wristServiceInfo;

    public WristServiceInfo getWristServiceInfo() {
        return wristServiceInfo;
    }

    public void setWristServiceInfo(WristServiceInfo wristServiceInfo) {
        this.wristServiceInfo = wristServiceInfo;
    }
}
