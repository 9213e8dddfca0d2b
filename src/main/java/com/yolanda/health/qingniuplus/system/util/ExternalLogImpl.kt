package com.yolanda.health.qingniuplus.system.util

import com.dravanex.plus.qnlogutils.QNLogFileUtils
import com.dravanex.qnble.utils.QNLogUtils
import com.yolanda.health.qingniuplus.BaseApplication
import java.io.File
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * Writes the BLE SDK's log lines (QNLogUtils.logAndWrite) into one file a day, in the folder that
 * the BLE self-check zips and uploads. Set as QNLogUtils.logWriter.
 */
object ExternalLogImpl : QNLogUtils.LogWriter {

    private const val FOLDER = "qnBleLog"

    @JvmStatic
    fun getFilePath(): String {
        val app = BaseApplication.getInstance()
        val root = app.getExternalFilesDir(null) ?: app.filesDir
        return root.absolutePath + File.separator + FOLDER
    }

    @Synchronized
    override fun write(line: String) {
        try {
            val now = Date()
            QNLogFileUtils.creatFolder(getFilePath())
            val file = QNLogFileUtils.creatLogFile(getFilePath(), now)
            val time = SimpleDateFormat("HH:mm:ss.SSS", Locale.US).format(now)
            file.appendText("$time $line\n")
        } catch (e: Exception) {
            // A log line that can't be written is dropped.
        }
    }
}
