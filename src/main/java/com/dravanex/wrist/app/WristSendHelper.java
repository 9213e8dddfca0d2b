/*
 * Turns wrist commands into local broadcasts. Each method builds an Intent with action
 * "action_send_cmd", puts the numeric command under "extra_wrist_cmd_type", adds zero, one or two
 * payload extras and hands it to LocalBroadcastManager. The methods differ only in the payload
 * they attach: none, an int, a Parcelable, a boolean, two ints, a String or a byte array. The
 * returned boolean is sendBroadcast's result, which is true only when a receiver in the same
 * process matched the action, so it says nothing about whether the wrist got or accepted the
 * command.
 */
package com.dravanex.wrist.app;

import android.content.Context;
import android.content.Intent;
import android.os.Parcelable;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

/**
 * 手环发送工具
 */

public class WristSendHelper {

    /**
     * 发送不带参数的Cmd
     *
     * @param cmd
     * @return
     */
    protected static boolean sendCommand(Context context, int cmd) {
        // Every sender in this class uses this same action and command key, so one receiver can
        // dispatch on the command number alone.
        Intent intent = new Intent();
        intent.setAction("action_send_cmd");
        intent.putExtra("extra_wrist_cmd_type", cmd);
        return LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }

    /**
     * 发送携带int类型参数的cmd
     *
     * @param context
     * @param cmd
     * @param key
     * @param value
     * @return
     */
    protected static boolean sendCommandWithInt(Context context, int cmd, String key, int value) {
        Intent intent = new Intent();
        intent.setAction("action_send_cmd");
        intent.putExtra("extra_wrist_cmd_type", cmd);
        // The caller picks the extra key, and the receiver must read it back with the same key and
        // type.
        intent.putExtra(key, value);
        return LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }

    /**
     * 发送携带Parcel类型参数的Cmd
     *
     * @param context
     * @param cmd
     * @param key
     * @param value
     * @param <T>
     * @return
     */
    protected static <T extends Parcelable> boolean sendCommandWithParcelable(Context context, int cmd, String key, T value) {
        Intent intent = new Intent();
        intent.setAction("action_send_cmd");
        intent.putExtra("extra_wrist_cmd_type", cmd);
        intent.putExtra(key, value);
        return LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }

    /**
     * 发送携带boolean类型参数的Cmd
     *
     * @param context
     * @param cmd
     * @param key
     * @param value
     * @return
     */
    protected static boolean sendCommandWithBoolean(Context context, int cmd, String key, boolean value) {
        Intent intent = new Intent();
        intent.setAction("action_send_cmd");
        intent.putExtra("extra_wrist_cmd_type", cmd);
        intent.putExtra(key, value);
        return LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }

    /*********************************手环通用方法*********************************************************/

    public static boolean sendWristCmd(Context context, int cmd, String key, int int_value, String key2, int int_value2) {
        // Carries two int extras under keys the caller chooses, for commands whose status and
        // result travel together.
        Intent intent = new Intent();
        intent.setAction("action_send_cmd");
        intent.putExtra("extra_wrist_cmd_type", cmd);
        intent.putExtra(key, int_value);
        intent.putExtra(key2, int_value2);
        return LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }

    /**
     * The string is put in as given, and the callers in WristSendManager check for null or empty
     * ids before choosing this overload.
     */
    public static boolean sendWristCmd(Context context, int cmd, String key, String string_value) {
        Intent intent = new Intent();
        intent.setAction("action_send_cmd");
        intent.putExtra("extra_wrist_cmd_type", cmd);
        intent.putExtra(key, string_value);
        return LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }

    public static boolean sendWristCmd(Context context, int cmd, String key, byte[] byteValue) {
        Intent intent = new Intent();
        intent.setAction("action_send_cmd");
        intent.putExtra("extra_wrist_cmd_type", cmd);
        intent.putExtra(key, byteValue);
        return LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }
}
