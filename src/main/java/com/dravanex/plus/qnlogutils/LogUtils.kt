/*
 * Prints messages to logcat when enabled, appends timestamped lines to per-type log files under
 * QNLogConstant.PATH, and zips a log folder for QNLogUploader to send. The shared fields APP_NAME,
 * USER_LOGO and PHONE_MODEL go into folder and zip names, so init and setUserLogo should run
 * before writeLog or uploadLogFile.
 */
package com.dravanex.plus.qnlogutils

import android.os.Build
import android.util.Log
import io.reactivex.Observable
import java.io.FileNotFoundException
import java.io.IOException
import java.io.RandomAccessFile
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

object LogUtils {
    /**
     * Gates only the logcat output in d, e and w; writeLog still writes its file when this is
     * false.
     */
    private var DEBUG = false

    var APP_NAME = "Yolanda"
    var USER_LOGO = ""
    var PHONE_MODEL = ""

    fun init(appName: String) {
        APP_NAME = appName
        PHONE_MODEL = Build.MODEL
    }

    fun setLogEnable(enable: Boolean) {
        DEBUG = enable
    }

    fun setUserLogo(userLogo: String) {
        USER_LOGO = userLogo
    }

    /**
     * Zips the app log folder, or just its type subfolder when type is non-empty, then uploads
     * that zip; with an empty USER_LOGO and model M the default app name gives
     * Yolanda--M-<time>.zip.
     */
    @Throws(FileNotFoundException::class)
    fun uploadLogFile(type: String = ""): Observable<String> {
        var logPath: String? = null
        logPath = if (type.isNotEmpty()) {
            QNLogConstant.PATH + "/Log-" + APP_NAME + "/" + type
        } else {
            QNLogConstant.PATH + "/Log-" + APP_NAME
        }

        val format = SimpleDateFormat(QNLogConstant.FORMAT_SHORT, Locale.CHINA)
        val timeStr = format.format(Date())

        val zipName = "$APP_NAME-$USER_LOGO-$PHONE_MODEL-$timeStr.zip"


        QNLogZipUtils.zip(logPath, QNLogConstant.PATH + "/" + zipName)

        return QNLogUploader.uploadLogFile(logPath, QNLogConstant.PATH + "/" + zipName)

    }


    /**
     * type comes after the vararg, so callers must pass it by name.
     */
    fun d(tag: String = QNLogConstant.QNLOG_TAG, vararg msg: Any, type: String = QNLogConstant.QNLOG_TYPE_COMMON) {
        if (DEBUG) {
            Log.d("$tag--$type", getString(msg))
        }
    }


    fun e(tag: String = QNLogConstant.QNLOG_TAG, vararg msg: Any, type: String = QNLogConstant.QNLOG_TYPE_COMMON) {
        if (DEBUG) {
            Log.e("$tag--$type", getString(msg))
        }
    }

    fun w(tag: String = QNLogConstant.QNLOG_TAG, vararg msg: Any, type: String = QNLogConstant.QNLOG_TYPE_COMMON) {
        if (DEBUG) {
            Log.w("$tag-$type", getString(msg))
        }
    }

    /**
     * Flattens one level of arrays, which writeLog needs because it forwards its whole msg array
     * as one element; arrayOf("a", 1), "b" gives "a 1 b " with a trailing space.
     */
    fun getString(msg: Array<out Any>): String {
        val builder = StringBuilder()
        for (any in msg) {
            if (any is Array<*>) {
                for (any1 in any) {
                    builder.append(any1).append(" ")
                }
            } else {
                builder.append(any.toString()).append(" ")
            }
        }

        return builder.toString()
    }

    fun writeLog(vararg msg: Any, type: String = QNLogConstant.QNLOG_TYPE_COMMON) {
        e(type, msg, type = type)
        val path = QNLogConstant.PATH + "/Log-" + APP_NAME
        QNLogFileUtils.creatFolder(path)

        QNLogFileUtils.creatFolder("$path/$type")
        val date = Date()
        val file = QNLogFileUtils.creatLogFile("$path/$type", date)
        try {
            // Seeks to the current length so each entry is appended; an IOException drops just
            // this entry.
            RandomAccessFile(file, "rw").use { accessFile ->
                accessFile.seek(file.length())

                val format = SimpleDateFormat(QNLogConstant.FORMAT_LONG, Locale.CHINA)
                val timeStr = format.format(date)
                val bytes = ("$timeStr : ${getString(msg)}\n").toByteArray()
                accessFile.write(bytes)
            }
        } catch (e: IOException) {

        }
    }
}
