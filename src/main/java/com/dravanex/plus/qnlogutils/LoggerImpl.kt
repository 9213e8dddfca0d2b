package com.dravanex.plus.qnlogutils

import android.util.Log
import java.io.File
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * File logger: each category gets a folder under rootPath/logger holding one file a day; only the
 * newest maxCacheNum files of a category are kept.
 */
class LoggerImpl(private val maxCacheNum: Int, rootPath: String) : Logger {

    private val loggerDir = File(rootPath, "logger")

    private var showLog = true

    override fun setShowLog(showLog: Boolean) {
        this.showLog = showLog
    }

    @Synchronized
    override fun writeLog(category: String, message: String) {
        val dir = File(loggerDir, category)
        if (!dir.exists()) {
            dir.mkdirs()
        }
        val now = Date()
        val file = File(dir, SimpleDateFormat(QNLogConstant.FORMAT_SHORT, Locale.CHINA).format(now) + ".log")
        val isNew = !file.exists()
        file.appendText(SimpleDateFormat(QNLogConstant.FORMAT_LONG, Locale.CHINA).format(now) + " : " + message + "\n")
        if (showLog) {
            Log.d(category, message)
        }
        if (isNew) {
            trim(dir)
        }
    }

    private fun trim(dir: File) {
        val files = dir.listFiles { f -> f.isFile && f.name.endsWith(".log") } ?: return
        if (maxCacheNum <= 0 || files.size <= maxCacheNum) {
            return
        }
        files.sortedBy { it.name }.take(files.size - maxCacheNum).forEach { it.delete() }
    }

    @Synchronized
    override fun cleanLog(category: String) {
        val target = if (category.isNotEmpty()) File(loggerDir, category) else loggerDir
        QNLogFileUtils.deleteFile(target)
    }

    @Synchronized
    override fun moveZipToPath(path: String, category: String, complete: (Boolean) -> Unit) {
        val source = if (category.isNotEmpty()) File(loggerDir, category) else loggerDir
        val success = try {
            if (!source.exists()) {
                source.mkdirs()
            }
            QNLogZipUtils.zip(source.absolutePath, path)
            File(path).exists()
        } catch (e: Exception) {
            false
        }
        complete(success)
    }
}
