package com.dravanex.struct.blecenter.base;

import android.util.Log;

import com.dravanex.struct.blecenter.abstraction.LibLogListener;
import com.dravanex.struct.blecenter.constant.LogLevel;
import com.dravanex.struct.blecenter.constant.ModuleTag;
import com.dravanex.struct.blecenter.opera.BleOperator;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Logger of one module: each line goes to logcat and to the app's log listener. Interior lines go
 * to logcat only.
 */
public class QNLogger {

    public final ModuleTag moduleTag;

    public QNLogger(ModuleTag moduleTag) {
        this.moduleTag = moduleTag;
    }

    public static String getNowFormatTimestamp() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.US).format(new Date());
    }

    public void logD(String msg) {
        log(moduleTag, LogLevel.D, msg);
    }

    public void logI(String msg) {
        log(moduleTag, LogLevel.I, msg);
    }

    public void logE(String msg) {
        log(moduleTag, LogLevel.E, msg);
    }

    /**
     * The same with a leading label, e.g. the module tag.
     */
    public void logD(String label, String msg) {
        logD(label + " " + msg);
    }

    public void logI(String label, String msg) {
        logI(label + " " + msg);
    }

    public void logE(String label, String msg) {
        logE(label + " " + msg);
    }

    public void logInteriorD(String msg) {
        Log.d("QN-BLE " + moduleTag.tag, String.valueOf(msg));
    }

    static void log(ModuleTag moduleTag, LogLevel level, String msg) {
        String tag = "QN-BLE " + moduleTag.tag;
        if (level == LogLevel.E) {
            Log.e(tag, String.valueOf(msg));
        } else if (level == LogLevel.I) {
            Log.i(tag, String.valueOf(msg));
        } else {
            Log.d(tag, String.valueOf(msg));
        }
        String line = getNowFormatTimestamp() + " " + level.getDescription() + " " + tag + " " + msg;
        LibLogListener listener = BleOperator.getLibLogListener();
        if (listener != null) {
            listener.onLog(line);
        }
        if (moduleTag == ModuleTag.WRIST) {
            LibLogListener wristListener = BleOperator.getWristLogListener();
            if (wristListener != null) {
                wristListener.onLog(line);
            }
        }
    }
}
