/*
 * Decodes a Base64 image string that carries a comma-separated prefix into a Bitmap, and writes a
 * Bitmap to a file path as JPEG.
 */
package com.torravel.foreign.server.utils

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.util.Base64
import android.util.Log
import java.io.FileOutputStream
import java.io.OutputStream

object ImageBase64Util {
    /**
     * base64字符串转换成图片
     * @param base64Data
     * @return
     */
    fun base64ToBitmap(base64Data: String): Bitmap? {
        // Only the text after the first comma is decoded; input with no comma throws, and bytes
        // that are not an image make the result null.
        val bytes =
            Base64.decode(base64Data.split(",")[1], Base64.DEFAULT)
        return BitmapFactory.decodeByteArray(bytes, 0, bytes.size)
    }

    /*
     * 将图片存到手机中
     */
    fun saveBitmap(path: String, bm: Bitmap): Boolean {
        try {
            val stream: OutputStream = FileOutputStream(path)
            stream.use {
                bm.compress(Bitmap.CompressFormat.JPEG, 100, stream)
                stream.flush()
                stream.close()
            }
            return true
        } catch (e: Exception) {
            // Any failure opening or writing the file is logged and reported as false.
            Log.e("TAG", "", e)
        }
        return false
    }
}
