package com.dravanex.struct.blecenter.base;

import android.util.Log;

import com.dravanex.struct.blecenter.constant.LogLevel;
import com.dravanex.struct.blecenter.constant.ModuleTag;

/**
 * Static logging for the central framework under the caller's module tag.
 */
public final class BleCenterLogger {

    public static void logD(ModuleTag tag, String msg) {
        QNLogger.log(tag, LogLevel.D, msg);
    }

    public static void logI(ModuleTag tag, String msg) {
        QNLogger.log(tag, LogLevel.I, msg);
    }

    public static void logE(ModuleTag tag, String msg) {
        QNLogger.log(tag, LogLevel.E, msg);
    }

    public static void logInteriorD(ModuleTag tag, String msg) {
        Log.d("QN-BLE " + tag.tag, String.valueOf(msg));
    }
}
