/*
 * Subscriber that can open two prompts from the returned flags, the data-sync dialog and the
 * account dialog. Each is handed to DispatcherShowDialog on the given activity, and both may be
 * dispatched for one response.
 */
package com.yolanda.health.qingniuplus.gorilla.main.netrequest

import android.app.Activity

import com.yolanda.health.qingniuplus.base.net.subscribers.DefaultSingleSubscriber
import com.yolanda.health.qingniuplus.gorilla.main.dialog.DispatcherShowDialog
import com.yolanda.health.qingniuplus.mine.bean.ShowSyncFlagBean
import com.yolanda.health.qingniuplus.widget.DravaNexDataAndAccountSyncDialog

class ShowQnPopUpStatusSubscriber(private val suppressSyncDialog: Boolean, private val activity: Activity, private val userId: String, private val suppressAccountDialog: Boolean) :
    DefaultSingleSubscriber<ShowSyncFlagBean>() {
    override fun onNext(t: ShowSyncFlagBean) {
        super.onNext(t)
        // A syncFlag of 1 opens the dialog built with true, unless the caller passed
        // suppressSyncDialog.
        if (t.syncFlag == 1) {
            if (!suppressSyncDialog) {
                val dravaNexDataAndAccountSyncDialog = DravaNexDataAndAccountSyncDialog(activity, true)
                DispatcherShowDialog(activity, dravaNexDataAndAccountSyncDialog)
            }
        }
        // The account dialog, built with false, needs three things: qnUserFlag equal to 1, an
        // empty userId and no suppressAccountDialog.
        if (t.qnUserFlag == 1) {
            if (userId == "" && !suppressAccountDialog) {
                DispatcherShowDialog(activity, DravaNexDataAndAccountSyncDialog(activity, false))
            }
        }
    }

}
