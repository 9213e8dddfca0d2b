package com.dravanex.struct.blecenter.utils;

import com.dravanex.struct.blecenter.base.QNLogger;
import com.dravanex.struct.blecenter.constant.ModuleTag;

public final class WristLogger extends QNLogger {

    public static final WristLogger instance = new WristLogger();

    private WristLogger() {
        super(ModuleTag.WRIST);
    }

    public static WristLogger getInstance() {
        return instance;
    }
}
