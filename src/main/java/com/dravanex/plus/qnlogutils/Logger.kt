package com.dravanex.plus.qnlogutils

/**
 * Writes the log entries that QNLoggerUtils queues, one folder per category.
 */
interface Logger {
    fun setShowLog(showLog: Boolean)

    fun writeLog(category: String, message: String)

    fun cleanLog(category: String)

    fun moveZipToPath(path: String, category: String, complete: (Boolean) -> Unit)
}
