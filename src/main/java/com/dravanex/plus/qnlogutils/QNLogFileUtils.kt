package com.dravanex.plus.qnlogutils

import java.io.File
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

object QNLogFileUtils {

    fun creatFolder(path: String): File {
        val dir = File(path)
        if (!dir.exists()) {
            dir.mkdirs()
        }
        return dir
    }

    /** The day's log file in path, created when missing. */
    fun creatLogFile(path: String, date: Date): File {
        val file = File(path, SimpleDateFormat(QNLogConstant.FORMAT_SHORT, Locale.CHINA).format(date) + ".log")
        if (!file.exists()) {
            file.parentFile?.mkdirs()
            file.createNewFile()
        }
        return file
    }

    /** Deletes a file, or a folder with everything in it. */
    fun deleteFile(file: File?): Boolean {
        if (file == null || !file.exists()) {
            return false
        }
        return file.deleteRecursively()
    }

    fun zipFolder(srcPath: String, destPath: String) {
        QNLogZipUtils.zip(srcPath, destPath)
    }
}
