package com.dravanex.qnble.blemanage.profile;

import android.content.Context;
import android.content.Intent;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

/**
 * Reports a BLE failure code to the app, as a local "ACTION_BLE_CHECK_EXCEPTION" broadcast.
 */
public final class CheckException {

    public static final String ACTION_BLE_CHECK_EXCEPTION = "ACTION_BLE_CHECK_EXCEPTION";
    public static final String EXTRA_BLE_CHECK_CODE = "EXTRA_BLE_CHECK_CODE";

    public static void sendCheckException(Context context, int code) {
        if (context == null) {
            return;
        }
        Intent intent = new Intent(ACTION_BLE_CHECK_EXCEPTION).putExtra(EXTRA_BLE_CHECK_CODE, code);
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }
}
