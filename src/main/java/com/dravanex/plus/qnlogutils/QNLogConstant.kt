package com.dravanex.plus.qnlogutils

import android.os.Environment

/**
 * Names and settings shared by the log writers (QNLoggerUtils, LogUtils) and the log uploader.
 */
object QNLogConstant {
    /** Log categories, each written to its own folder under the logger root. */
    val TAG_H5 = "H5"
    val TAG_BLE = "BLE"
    val TAG_OTHER = "OTHER"
    val TAG_HTTP = "HTTP"

    /** Default tag and type of LogUtils. */
    val QNLOG_TAG = "QNLog"
    val QNLOG_TYPE_COMMON = "common"

    /** Qiniu storage space and keys that an upload token is built from when none is given. */
    val NAME_SPACE = "qnlog"
    val ACCESS_KEY = ""
    val SECRET_KEY = ""

    /** Root folder of LogUtils files. */
    val PATH: String = Environment.getExternalStorageDirectory().absolutePath + "/QNLog"

    /** Date formats: file and zip names use the short one, log lines the long one. */
    val FORMAT_SHORT = "yyyy-MM-dd"
    val FORMAT_LONG = "yyyy-MM-dd HH:mm:ss.SSS"
}
