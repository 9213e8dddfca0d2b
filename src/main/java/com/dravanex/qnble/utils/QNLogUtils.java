package com.dravanex.qnble.utils;

import android.util.Log;

import java.util.Locale;

/**
 * Logging of the BLE SDK. log and error go to logcat; logAndWrite also hands the line to the
 * app's log writer when one is set.
 */
public final class QNLogUtils {

    private static final String TAG = "QNBle";

    /**
     * Receives the lines of logAndWrite, for the app's log file.
     */
    public interface LogWriter {
        void write(String line);
    }

    public static volatile LogWriter logWriter;

    public static void log(Object... msg) {
        Log.d(TAG, join(msg));
    }

    public static void error(Object... msg) {
        Log.e(TAG, join(msg));
    }

    public static void logAndWrite(Object... msg) {
        String line = join(msg);
        Log.i(TAG, line);
        LogWriter writer = logWriter;
        if (writer != null) {
            writer.write(line);
        }
    }

    public static String byte2hex(byte[] bytes) {
        if (bytes == null) {
            return "";
        }
        StringBuilder builder = new StringBuilder();
        for (byte b : bytes) {
            builder.append(String.format(Locale.US, "%02X ", b & 0xFF));
        }
        return builder.toString().trim();
    }

    private static String join(Object... msg) {
        if (msg == null) {
            return "null";
        }
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < msg.length; i++) {
            if (i > 0) {
                builder.append(' ');
            }
            builder.append(msg[i]);
        }
        return builder.toString();
    }
}
