package com.dravanex.qnble.utils;

/**
 * Logger of the scale SDK. The inner variants are detail lines that go to logcat only.
 */
public final class QNBleLogger {

    public static void d(String... msg) {
        QNLogUtils.logAndWrite("QNBle-D", join(msg));
    }

    public static void i(String... msg) {
        QNLogUtils.logAndWrite("QNBle-I", join(msg));
    }

    public static void e(String... msg) {
        QNLogUtils.logAndWrite("QNBle-E", join(msg));
    }

    public static void innerD(String... msg) {
        QNLogUtils.log("QNBle-D", join(msg));
    }

    public static void innerI(String... msg) {
        QNLogUtils.log("QNBle-I", join(msg));
    }

    public static void innerE(String... msg) {
        QNLogUtils.error("QNBle-E", join(msg));
    }

    private static String join(String... msg) {
        if (msg == null) {
            return "null";
        }
        return String.join(" ", msg);
    }
}
