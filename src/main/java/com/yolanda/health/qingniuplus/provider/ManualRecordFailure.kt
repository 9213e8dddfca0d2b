/*
 * Error handler for a manual weight upload; it only logs the throwable's localized message under
 * the manualRecode tag.
 */
package com.yolanda.health.qingniuplus.provider

import com.dravanex.plus.qnlogutils.QNLoggerUtils

class ManualRecordFailure : (Throwable) -> Unit {
    override fun invoke(e: Throwable) { QNLoggerUtils.d("manualRecode", "上传手动体重测量记录到服务器失败: ${e.localizedMessage}") }
}
