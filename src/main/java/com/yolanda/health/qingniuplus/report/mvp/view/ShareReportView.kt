/*
 * Callbacks telling the view whether sharing succeeded and whether an upload returned a file URL.
 */
package com.yolanda.health.qingniuplus.report.mvp.view

import com.yolanda.health.qingniuplus.base.mvp.view.BaseView

interface ShareReportView : BaseView {
    fun shareSuccess()
    fun shareFailed()
    fun onUploadViewSuccess(fileUrl: String)
    fun onUploadViewFailure()
}
