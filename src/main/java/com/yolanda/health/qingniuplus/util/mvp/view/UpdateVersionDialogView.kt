/*
 * View contract for the version-update dialog: one method shows a new app version, the other a new
 * H5 version with its url.
 */
package com.yolanda.health.qingniuplus.util.mvp.view

import com.yolanda.health.qingniuplus.base.mvp.view.BaseView

interface UpdateVersionDialogView : BaseView {
    fun showNewAppUpdateVersion(
        title: String, detail: List<String>?, versionCode: String?, forceUpgrade: Boolean
    )

    fun showNewH5UpdateVersion(
        title: String, detail: List<String>?, versionCode: String?, url: String, forceUpgrade: Boolean
    )
}
