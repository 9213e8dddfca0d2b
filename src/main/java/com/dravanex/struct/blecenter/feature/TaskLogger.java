/*
 * Turns a task's log rows into one banner-framed string. It sends that string to the library log
 * listener if one is set. For WRIST or CENTER modules it also sends it to the wrist log listener.
 */
package com.dravanex.struct.blecenter.feature;

import com.dravanex.struct.blecenter.abstraction.LibLogListener;
import com.dravanex.struct.blecenter.constant.ModuleTag;
import com.dravanex.struct.blecenter.opera.BleOperator;

import java.util.ArrayList;
import java.util.Arrays;

public final class TaskLogger {

    public static void logToOutside(ArrayList<ArrayList<String>> arrayList, ModuleTag moduleTag) {

        // 2048 is only the starting capacity, and the builder grows as rows are added.
        StringBuilder builder = new StringBuilder(2048);
        builder.append(" \n \n|| =========================================================================================================START=========================================================================================================\n"
                + "|| 包含Task的日志为上个蓝牙交互任务的完整流程记录，仅仅是日志打印，不意味着重新执行一次相同蓝牙操作操作\n"
                + "||\n");
        ArrayList<ArrayList<String>> clone;
        // Copies the outer list while holding its monitor and then iterates the copy. Each row is
        // likewise copied to an array under its own monitor.
        synchronized (arrayList) {
            clone = new ArrayList<>(arrayList);
        }
        for (ArrayList<String> value : clone) {
            if (value == null) continue;
            String[] strings;
            synchronized (value) {
                strings = value.toArray(new String[0]);
            }
            // Rows with fewer than three entries are printed raw. For a full row [t, I, CENTER,
            // Task, msg] the output line is "|| t I QN-BLE CENTER Task msg".
            if (strings.length < 3) {
                builder.append("|| [Invalid Log Element: ")
                        .append(Arrays.toString(strings)).append("]\n");
            } else {
                builder.append("|| ")
                        .append(strings[0]).append(" ")
                        .append(strings[1]).append(" QN-BLE ")
                        .append(strings[2]);
                for (int i = 3; i < strings.length; i++) {
                    builder.append(" ").append(strings[i]);
                }
                builder.append("\n");
            }
        }
        builder.append("||\n"
                + "|| 包含Task的日志为上个蓝牙交互任务的完整流程记录，仅仅是日志打印，不意味着重新执行一次相同蓝牙操作操作\n"
                + "|| ==========================================================================================================END==========================================================================================================\n \n \n");
        String logStr = builder.toString();

        // 回调外层 log
        LibLogListener libLogListener = BleOperator.getLibLogListener();
        // Each listener is optional. When none is set, the built string is simply dropped.
        if (libLogListener != null) {
            libLogListener.onLog(logStr);
        }

        // 回调手环 log
        if (ModuleTag.WRIST.equals(moduleTag) || ModuleTag.CENTER.equals(moduleTag)) {
            LibLogListener wristLogListener = BleOperator.getWristLogListener();
            if (wristLogListener != null) {
                wristLogListener.onLog(logStr);
            }
        }
    }
}
