/*
 * Holds the dialog's context, sender name and dismiss callback. onView opens the member-centre
 * page for the master user's id in Html5Activity, then dismisses the same way onDismiss does.
 */
package com.yolanda.health.qingniuplus.widget

import android.content.Context
import com.yolanda.health.qingniuplus.h5.ui.activity.Html5Activity
import com.yolanda.health.qingniuplus.util.user.UserManager

class ReceiveMemberCardViewModel(val context: Context, val sendFrom: String, val dismissAction: () -> Unit) {

    fun onDismiss() {
        dismissAction()
    }

    fun onView() {
        val url = "https://app-h5.example/qnplus-modules-online/modules/qn-plus-modules/modules-online/member-centre.html?user_id=${UserManager.masterUser.userId}"
        context.startActivity(Html5Activity.getCallIntent(context, url, false))
        onDismiss()
    }
}
