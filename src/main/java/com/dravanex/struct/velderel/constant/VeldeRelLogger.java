/*
 * Provides one shared logger tagged HEIGHT_METER for the height-meter module; getInstance returns
 * the eagerly created static instance.
 */
package com.dravanex.struct.velderel.constant;

import com.dravanex.struct.blecenter.base.QNLogger;
import com.dravanex.struct.blecenter.constant.ModuleTag;

/**
 * 日志工具类
 */
public class VeldeRelLogger extends QNLogger {
    public final static VeldeRelLogger instance = new VeldeRelLogger(ModuleTag.HEIGHT_METER);

    public VeldeRelLogger(ModuleTag moduleTag) {
        super(moduleTag);
    }

    public static VeldeRelLogger getInstance() {
        return instance;
    }
}
