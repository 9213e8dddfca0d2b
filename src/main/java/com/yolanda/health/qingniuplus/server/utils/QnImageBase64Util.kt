package com.yolanda.health.qingniuplus.server.utils

import android.graphics.Bitmap
import com.yolanda.health.qingniuplus.BaseApplication
import com.yolanda.jsbridgelib.server.ServerHelper
import java.io.BufferedOutputStream
import java.io.File
import java.io.FileOutputStream

/**
 * 给 H5 分享用的图片：存在本地服务根目录（files/dist）下的 share 目录，页面以
 * http://127.0.0.1:端口/share/文件名 取到
 */
object QnImageBase64Util {
    private const val SHARE_DIR = "share"

    fun base64ToBitmap(base64Data: String): Bitmap? = ImageBase64Util.base64ToBitmap(base64Data)

    /** 分享图片目录 */
    fun getLocalH5FileDir(): File =
        File(BaseApplication.getInstance().filesDir, ServerHelper.SERVER_ROOT_PATH + File.separator + SHARE_DIR)

    /** 分享目录里名为 fileName.type 的文件的绝对路径 */
    fun getImageFilePath(type: String, fileName: String?): String {
        val dir = getLocalH5FileDir()
        if (!dir.exists()) dir.mkdirs()
        return File(dir, "${fileName ?: ""}.$type").absolutePath
    }

    /** 按文件的扩展名存为 PNG 或 JPEG */
    fun saveImage(path: String, bitmap: Bitmap) {
        val format = if (path.endsWith(".png", true)) Bitmap.CompressFormat.PNG else Bitmap.CompressFormat.JPEG
        BufferedOutputStream(FileOutputStream(path)).use { bitmap.compress(format, 100, it) }
    }
}
