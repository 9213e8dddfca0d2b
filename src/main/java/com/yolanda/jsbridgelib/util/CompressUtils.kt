/*
 * Compresses an image file in the background and hands the result to a callback. compressImage
 * starts a GlobalScope coroutine and builds a destination under the library server path. It runs
 * Compressor with either a size or a resolution constraint, then calls the listener with the
 * output file and the relative image path.
 */
package com.yolanda.jsbridgelib.util

import android.content.Context
import com.yolanda.jsbridgelib.common.JsLibrary
import id.zelory.compressor.Compressor
import id.zelory.compressor.constraint.default
import id.zelory.compressor.constraint.destination
import id.zelory.compressor.constraint.resolution
import id.zelory.compressor.constraint.size
import java.io.File
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

object CompressUtils {

    /**
     * 压缩图片
     * @param context 上下文
     * @param sourcePath 原路径
     * @param width 宽
     * @param height 高
     */
    fun compressImage(context: Context, sourcePath: String, width: Int, height: Int, maxKb: Long = 0, listener: ((File, String) -> Unit)) {
        GlobalScope.launch {
            val imagePath = JsLibrary.getImageFilePath()
            val desPath = JsLibrary.libraryServerPath + imagePath
            val file = File(sourcePath)
            var compressImage = Compressor.compress(context, file) {
                // 普通格式的图片，需要使用maxSize，压缩到规定大小
                if (maxKb > 0) {
                    // The limit is given in kilobytes and converted to bytes, so maxKb = 200
                    // becomes 204800.
                    size(maxKb * 1024)
                } else {
                    // 文件，没有长宽的概念，需要使用maxResolution，对其压缩分辨率
                    resolution(width, height)
                }
                default()
                destination(File(desPath))
            }

            listener(compressImage, imagePath)
        }
    }
}
