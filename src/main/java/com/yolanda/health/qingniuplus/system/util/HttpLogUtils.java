package com.yolanda.health.qingniuplus.system.util;

import com.dravanex.plus.qnlogutils.QNLogConstant;
import com.dravanex.plus.qnlogutils.QNLoggerUtils;

public class HttpLogUtils {

    /**
     * Folder that QNLoggerUtils writes the HTTP category into: its root (set by BaseApplication as
     * files/log) + "/logger/" + the HTTP tag.
     */
    public static String getHttpFilePath() {
        return new java.io.File(com.yolanda.health.qingniuplus.BaseApplication.getInstance().getFilesDir(), "log").getAbsolutePath()
                + "/logger/" + QNLogConstant.INSTANCE.getTAG_HTTP();
    }

    /**
     * Each argument is followed by a space, and null prints as "null": ("GET", 200) gives "GET 200
     * ".
     */
    private static String getString(Object... objects) {
        StringBuilder builder = new StringBuilder();
        for (Object object : objects) {
            builder.append(object).append(' ');
        }
        return builder.toString();
    }

    /**
     * Always recorded under the HTTP log tag.
     */
    public static void logAndWrite(Object... args) {
        String msg = getString(args);
        QNLoggerUtils.INSTANCE.recordLog(QNLogConstant.INSTANCE.getTAG_HTTP(), msg);
    }
}
