/*
 * Lets a view show firmware download progress or failure, and wristband OTA progress or failure.
 */
package com.yolanda.health.qingniuplus.wristband.mvp.view

import com.yolanda.health.qingniuplus.base.mvp.view.BaseView

interface OTAView : BaseView {

    fun onDownloadProgress(progress: Int)

    fun onDownloadFailure()

    fun onWristOTAProgress(progress: Int)

    fun onWristOTAFailure()
}
