/*
 * When invoked, writes a debug log entry under the Html5TabFragment tag recording a page-load
 * failure.
 */
package com.yolanda.health.qingniuplus.h5.ui.activity

import com.dravanex.plus.qnlogutils.QNLoggerUtils

internal object Html5ActivityLoadFailedLogger : () -> Unit {
    override fun invoke() {
        QNLoggerUtils.d("Html5TabFragment", "加载页面失败")
    }
}
