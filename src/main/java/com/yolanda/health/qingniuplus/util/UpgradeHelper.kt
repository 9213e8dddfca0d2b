/*
 * Downloads a file over HTTP into app-private storage on a background thread with percent
 * progress, and compares dotted version strings. The public downLoad resolves the target path with
 * getUpdateFilePath. It then hands a ProgressResponseListener to the private downLoad, which
 * streams the response to disk. The listener turns byte counts into a 0–100 integer and forwards
 * it, with the path, to the UpdateCallback. Progress arrives on the worker thread, while failures
 * are posted to the main looper; compareVersion stands alone and logs each outcome.
 */
package com.yolanda.health.qingniuplus.util

import android.content.Context
import android.os.Handler
import android.os.Looper
import com.dravanex.plus.qnlogutils.FileZipUtils
import com.dravanex.qnble.utils.QNLogUtils
import com.yolanda.health.qingniuplus.util.image.mvp.ProgressResponseListener
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.net.HttpURLConnection
import java.net.URL
import java.util.Locale

object UpgradeHelper {

    internal val TAG = this::class.java.name

    /**
     * 文件下载接口
     */
    interface UpdateCallback {
        /**
         * 文件下载进度回调
         */
        fun onResponseProgress(progress: Int, filePath: String) = onResponseProgress(progress)

        /** The same progress, for callers that need no file path. */
        fun onResponseProgress(progress: Int) {}
        /**
         * 文件下载失败
         */
        fun onFailure()
    }

    /**
     * 下载文件
     * @param downloadUrl 下载地址
     * @param fileName 文件存储名称
     * @param mCallback 回调
     * @param isHasSuffix 是否包含后缀 如果包含后缀会删除原来已近下载的文件
     */
    fun downLoad(context: Context, downloadUrl: String, fileName: String, mCallback: UpdateCallback? = null, isHasSuffix: Boolean = false) {
        // With isHasSuffix the path lies under the QNDownLoad folder, and any file already there
        // is deleted now, before the request starts.
        val updateFilePath = getUpdateFilePath(context, fileName, isHasSuffix)

        downLoad(downloadUrl, updateFilePath, object : ProgressResponseListener {
            override fun onResponseProgress(bytesRead: Long, contentLength: Long, done: Boolean) {

                // contentLength is -1 when the server sends no length, so progress stays 0 rather
                // than dividing by it; for example, 512 of 2048 bytes gives 25.
                val num = if (contentLength > 0) bytesRead * 100 / contentLength else 0
                //转换成整数
                val intNum = String.format(Locale.US, "%d", num).toInt()
                QNLogUtils.log(TAG, bytesRead.toString() + "----" + contentLength + "----" + done + "----" + intNum)
                // This runs on the download thread, not the main thread, so a callback that
                // touches UI must switch threads itself.
                mCallback?.onResponseProgress(intNum, updateFilePath)
            }

            override fun onFailure(error: Throwable?) {
                // The Throwable is dropped here; the callback only learns that the download
                // failed.
                mCallback?.onFailure()
            }
        })
    }

    /**
     * Without isHasSuffix the name gets .zip appended, and an empty name falls back to dist.zip;
     * only the suffix branch deletes an existing file.
     */
    fun getUpdateFilePath(context: Context, fileName: String = "", isHasSuffix: Boolean = false): String {
        if (isHasSuffix) {
            val filePath = "${context.filesDir.absolutePath}${File.separator}/QNDownLoad/$fileName"
            FileZipUtils.deleteFile(File(filePath))
            return filePath
        } else {
            if (fileName.isNotEmpty())
                return "${context.filesDir.absolutePath}${File.separator}$fileName.zip"
            return "${context.filesDir.absolutePath}${File.separator}dist.zip"
        }

    }

    /**
     * 版本比对
     */
    fun compareVersion(v1: String, v2: String): Int {
        // -5 marks an unresolved result; it stays when parsing a segment as an integer throws, and
        // is then logged as an error.
        var err = -5
        try {
            err = if (v1 == v2) 0 else -5
            val v1s = v1.split(".").toMutableList()
            val v2s = v2.split(".")
            // Pads v1 with zeros when v2 has more segments; when v1 is longer, getOrElse below
            // supplies zeros for v2 instead.
            val subSize = v2s.size - v1s.size
            for (i in 0 until subSize) {
                v1s.add("0")
            }
            for (i in v1s.indices) {
                val v1Temp = v1s[i].toInt()
                val v2Temp = v2s.getOrElse(i) { "0" }.toInt()
                // -1 means v1 is newer and 1 means v2 is newer; for example, 1.2 vs 1.10 compares
                // 2 with 10 and gives 1.
                if (v1Temp > v2Temp) {
                    err = -1
                    break
                }
                if (v1Temp < v2Temp) {
                    err = 1
                    break
                }
            }
            // If every segment matches, as in 1.0 vs 1, the result becomes 0.
            if (err == -5) err = 0
        } catch (e: Throwable) {
            // 解析失败时保留当前结果
        }
        when (err) {
            -5 -> QNLogUtils.logAndWrite("版本比较出错 版本一" + v1 + " 版本二" + v2)
            -1 -> QNLogUtils.logAndWrite("版本比较 " + v1 + " > " + v2)
            0 -> QNLogUtils.logAndWrite("版本比较 " + v1 + " = " + v2)
            1 -> QNLogUtils.logAndWrite("版本比较 " + v1 + " < " + v2)
        }
        return err
    }

    private fun downLoad(url: String, filePath: String, progressListener: ProgressResponseListener?) {
        // Network I/O runs on a new thread, and the handler exists only to post failures back to
        // the main thread.
        Thread(Runnable {
            val handler = Handler(Looper.getMainLooper())
            try {
                val url = URL(url)
                // 打开连接
                val conn = url.openConnection() as HttpURLConnection
                conn.readTimeout = 5000
                conn.connectTimeout = 5000
                conn.setRequestProperty("Charset", "UTF-8")
                conn.requestMethod = "GET"

                // Only a 200 response writes the file; any other code reports a failure.
                if (conn.responseCode == 200) {
                    // 获取返回的数据
                    val outfile = File(filePath)
                    val parentFile = outfile.parentFile
                    if (parentFile != null && !parentFile.exists()) { //如果文件的目录不存在
                        parentFile.mkdirs() //创建目录
                    }
                    // A previous copy is removed so that the stream writes a fresh file.
                    if (outfile.exists()) {
                        outfile.delete()
                    }
                    var now: Long = 0
                    var fos: FileOutputStream? = null
                    try {
                    // use closes the input stream, while fos is flushed and closed after the loop
                    // and closed again in finally, which also covers a failed read.
                    conn.inputStream?.use {
                        fos = FileOutputStream(File(filePath))
                        val buf = ByteArray(1024)
                        var ch = -1

                        ch = it.read(buf)
                        while (ch != -1) {
                            fos!!.write(buf, 0, ch)
                            now += if (ch != -1) ch else 0
                            // Each chunk of up to 1024 bytes reports the running total against the
                            // length from the response header.
                            progressListener?.onResponseProgress(now, conn.contentLength.toLong(), ch <= 0)
                            ch = it.read(buf)
                        }
                    }
                    if (null != fos) {
                        fos!!.flush()
                        fos!!.close()
                    }
                    } finally {
                        fos?.close()
                        conn.disconnect()
                    }
                } else {
                    val code = conn.responseCode
                    handler.post { progressListener?.onFailure(IOException("HTTP $code")) }
                }
            } catch (e: Exception) {
                e.printStackTrace()
                // Exceptions from URL parsing, connecting or writing end here and reach the
                // listener on the main thread.
                handler.post { progressListener?.onFailure(e) }
            }
        }).start()
    }
}
