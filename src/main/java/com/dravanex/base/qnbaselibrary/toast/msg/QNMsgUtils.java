package com.dravanex.base.qnbaselibrary.toast.msg;

import android.app.Activity;

import androidx.annotation.ColorRes;
import androidx.core.content.ContextCompat;

import com.dravanex.base.qnbaselibrary.utils.QNActivityUtils;

/**
 * Shows an AppMsg bar on the top activity.
 */
public final class QNMsgUtils {

    private QNMsgUtils() {
    }

    public static void showMsg(CharSequence msg, @ColorRes int backgroundColorRes) {
        Activity activity = QNActivityUtils.getTopActivity();
        if (activity == null || activity.isFinishing()) {
            return;
        }
        AppMsg.makeText(activity, msg, ContextCompat.getColor(activity, backgroundColorRes)).show();
    }
}
