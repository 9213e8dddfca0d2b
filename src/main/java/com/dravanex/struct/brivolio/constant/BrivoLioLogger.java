package com.dravanex.struct.brivolio.constant;

import com.dravanex.struct.blecenter.base.QNLogger;
import com.dravanex.struct.blecenter.constant.ModuleTag;

/**
 * Log of the slim-scale module.
 */
public class BrivoLioLogger extends QNLogger {
    public final static BrivoLioLogger instance = new BrivoLioLogger(ModuleTag.SLIM);

    public BrivoLioLogger(ModuleTag moduleTag) {
        super(moduleTag);
    }

    public static BrivoLioLogger getInstance() {
        return instance;
    }
}
