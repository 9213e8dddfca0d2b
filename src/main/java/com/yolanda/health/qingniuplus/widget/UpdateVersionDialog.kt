package com.yolanda.health.qingniuplus.widget

import android.app.Activity
import com.yolanda.health.qingniuplus.gorilla.main.dialog.interfaces.PriorityDialog
import com.yolanda.health.qingniuplus.gorilla.main.dialog.interfaces.PriorityEnum
import com.yolanda.health.qingniuplus.system.bean.OnUpdateVersionBean
import com.yolanda.health.qingniuplus.util.dialog.UpdateVersionActivityDialog

/**
 * The app or H5 update offer in the home page's dialog queue. Showing it opens the update dialog
 * screen (UpdateVersionActivityDialog), which reads from the bean whether the app (newFlag 1) or
 * the H5 package is updated; the queue then moves on.
 *
 * @param isAppUpdate true for the app version check, false for an H5 package offer
 */
class UpdateVersionDialog(
    private val activity: Activity,
    private val versionBean: OnUpdateVersionBean,
    private val isAppUpdate: Boolean
) : PriorityDialog {

    override val priority: PriorityEnum
        get() = PriorityEnum.LEVEL_1

    override val tag: String
        get() = if (isAppUpdate) "UpdateVersionDialog_app" else "UpdateVersionDialog_h5"

    override fun showDialog() {
        if (!activity.isFinishing) {
            activity.startActivity(UpdateVersionActivityDialog.getCallIntent(activity, versionBean))
        }
        hideDialog()
    }
}
