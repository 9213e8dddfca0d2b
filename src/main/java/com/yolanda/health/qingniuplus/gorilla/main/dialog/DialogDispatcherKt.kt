/*
 * Routes show and hide requests to the activity's dialog handling. The two base activity types use
 * their dialogDispatcher, and a JsBridgeActivity forwards to its mFragment. Any other activity
 * only logs an error, so the dialog is never queued or shown. The function-form wrappers take the
 * activity as a parameter and get fixed JVM names through JvmName.
 */
@file:JvmName("DialogDispatcherKt")

package com.yolanda.health.qingniuplus.gorilla.main.dialog

import android.app.Activity
import android.util.Log
import com.yolanda.health.qingniuplus.base.view.BaseActivity
import com.yolanda.health.qingniuplus.gorilla.base.BaseComposeActivity
import com.yolanda.health.qingniuplus.gorilla.main.dialog.interfaces.PriorityDialog
import com.yolanda.jsbridgelib.ui.JsBridgeActivity

fun Activity.DispatcherShowDialog(dialog: PriorityDialog) {
    // BaseComposeActivity is tested before BaseActivity, so an activity that matches several
    // branches takes the first.
    when (this) {
        is BaseComposeActivity<*> -> {
            dialogDispatcher.showDialog(dialog)
        }

        is BaseActivity -> {
            dialogDispatcher.showDialog(dialog)
        }

        is JsBridgeActivity -> {
            mFragment.showDialog(dialog)
        }

        else -> {
            Log.e("DispatcherShowDialog", "出错了，该 Activity 未继承 QNPlus 基类")
        }
    }
}

/**
 * For an unmatched activity nothing is hidden, so the current dialog stays set and queued dialogs
 * stay pending.
 */
fun Activity.DispatcherHideDialog(dialog: PriorityDialog) {
    when (this) {
        is BaseComposeActivity<*> -> {
            dialogDispatcher.hideDialog(dialog)
        }

        is BaseActivity -> {
            dialogDispatcher.hideDialog(dialog)
        }

        is JsBridgeActivity -> {
            mFragment.hideDialog(dialog)
        }

        else -> {
            Log.e("DispatcherShowDialog", "出错了，该 Activity 未继承 QNPlus 基类")
        }
    }
}

/** DispatcherShowDialog in function form: shows the dialog through the activity's dispatcher. */
@JvmName("dispatcherShowDialogOf")
fun DispatcherShowDialog(activity: Activity, dialog: PriorityDialog) = activity.DispatcherShowDialog(dialog)

/** DispatcherHideDialog in function form. */
@JvmName("dispatcherHideDialogOf")
fun DispatcherHideDialog(activity: Activity, dialog: PriorityDialog) = activity.DispatcherHideDialog(dialog)
