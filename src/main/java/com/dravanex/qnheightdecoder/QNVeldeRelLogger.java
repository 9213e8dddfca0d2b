/*
 * Sends log messages to the matching QNBleLogger level and puts the HEIGHT_METER tag in front of
 * each call's arguments, so height-meter output can be filtered. The inner variants forward to
 * QNBleLogger's inner methods in the same way.
 */
package com.dravanex.qnheightdecoder;

import com.dravanex.qnble.utils.QNBleLogger;

public class QNVeldeRelLogger {
    public static final String TAG = "HEIGHT_METER";

    /**
     * Builds an array one element longer than msg, with the tag at index 0 and msg copied in from
     * index 1. For example, the tag plus two messages gives a three-element array: tag, first,
     * second.
     */
    private static String[] buildMsgWithTag(final String tag, String... msg) {
        int len = msg.length;
        String[] msgs = new String[len + 1];
        msgs[0] = tag;
        System.arraycopy(msg, 0, msgs, 1, len);
        return msgs;
    }

    /**
     * debug log
     *
     * @param msg 文本消息
     */
    public static void d(String... msg) {
        QNBleLogger.d(buildMsgWithTag(TAG, msg));
    }

    /**
     * error log
     *
     * @param msg 文本消息
     */
    public static void e(String... msg) {
        QNBleLogger.e(buildMsgWithTag(TAG, msg));
    }

    /**
     * info log
     *
     * @param msg 文本消息
     */
    public static void i(String... msg) {
        QNBleLogger.i(buildMsgWithTag(TAG, msg));
    }

    public static void innerD(String... msg) {
        QNBleLogger.innerD(buildMsgWithTag(TAG, msg));
    }

    public static void innerE(String... msg) {
        QNBleLogger.innerE(buildMsgWithTag(TAG, msg));
    }

    public static void innerI(String... msg) {
        QNBleLogger.innerI(buildMsgWithTag(TAG, msg));
    }

}
