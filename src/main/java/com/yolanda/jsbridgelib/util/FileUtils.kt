/*
 * Groups file helpers: a byte copy, a fresh cache image path, text readers for assets and disk
 * files, and saving an image file into the device gallery through MediaStore. The copy and both
 * readers catch their own exceptions rather than passing them to the caller. They report trouble
 * by a printed stack trace or by returning the text read so far.
 */
package com.yolanda.jsbridgelib.util

import android.content.ContentValues
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.os.Build
import android.provider.MediaStore
import com.yolanda.jsbridgelib.common.JsLibrary
import java.io.BufferedReader
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.FileReader
import java.io.IOException
import java.io.InputStreamReader

object FileUtils {

    fun copy(source: File, target: File) {
        var fis: FileInputStream? = null
        var fos: FileOutputStream? = null
        try {
            fis = FileInputStream(source)
            fos = FileOutputStream(target)
            // Data moves in 1024-byte chunks and the loop ends when read returns -1 at end of
            // stream; an error is only printed, so the target may be left partly written.
            val buffer = ByteArray(1024)
            var length = fis.read(buffer)
            while (length > 0) {
                fos.write(buffer, 0, length)// 将缓冲区的数据写入输出流
                length = fis.read(buffer)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        } finally {
            try {
                fis?.close()
                fos?.close()
            } catch (e: IOException) {
                e.printStackTrace()
            }
        }
    }

    fun createCacheImagePath(): String {
        // Uses the same path formula that CompressUtils uses for its compressed output, so both
        // point into the library server directory.
        return JsLibrary.libraryServerPath + JsLibrary.getImageFilePath()
    }

    /**
     * 讲assets 目录下的文件的内容读取出来
     */
    fun getAssetJson(fileName: String?, context: Context): String {
        val sb = StringBuilder()
        try {
            val assetManager = context.assets
            BufferedReader(InputStreamReader(assetManager.open(fileName!!))).use { bf ->
                var line: String? = null
                while (bf.readLine().also { line = it } != null) {
                    // Lines are joined with no separator, so a file holding the lines a and b
                    // yields ab; on any failure, a null fileName included, the text read so far is
                    // returned.
                    sb.append(line)
                }
            }
        } catch (e: Exception) {
            return sb.toString()
        }
        return sb.toString()
    }

    /**
     * 根据传入的文件路径 加载出文件的内容
     */
    fun getLoadJson(path: String): String {
        val sb = StringBuilder()
        val file = File(path)
        // A missing file gives an empty string rather than an error.
        if (!file.exists()) {
            return sb.toString()
        }
        try {
            BufferedReader(FileReader(file)).use { br ->
                var line: String? = null
                while (br.readLine().also { line = it } != null) {
                    sb.append(line)
                }
            }
        } catch (e: Exception) {
            return sb.toString()
        }
        return sb.toString()
    }

    /**
     * 将临时文件保存到 相册
     */
    fun saveImageAlbum(imageFile: String, context: Context): Boolean {
        val bitmap = BitmapFactory.decodeFile(imageFile)
        val addTimeName = FILE_NAME_PREFIX + System.currentTimeMillis()
        val contentValues = ContentValues()
        contentValues.put(MediaStore.Images.ImageColumns.DISPLAY_NAME, addTimeName)
        contentValues.put(MediaStore.Images.ImageColumns.DESCRIPTION, addTimeName)
        // From Android Q the entry is placed by relative path under DCIM/diary; older versions get
        // an absolute DATA path inside the app's external files directory.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            contentValues.put(MediaStore.Images.ImageColumns.RELATIVE_PATH, "DCIM/diary")
        } else {
            contentValues.put(
                MediaStore.Images.ImageColumns.DATA,
                context.getExternalFilesDir("")!!.absolutePath + "/image/" + addTimeName + ".JPEG"
            )
        }
        contentValues.put(MediaStore.Images.ImageColumns.MIME_TYPE, "image/jpeg")
        val uri = context.contentResolver.insert(
            MediaStore.Images.Media.EXTERNAL_CONTENT_URI, contentValues
        )
        // If no row was inserted or the file could not be decoded, uri!! or the compress call
        // throws inside this try, so the catch deletes any inserted row and returns false.
        try {
            val outputStream = context.contentResolver.openOutputStream(uri!!)
            try {
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, outputStream)
                outputStream!!.flush()
            } finally {
                outputStream?.close()
            }
        } catch (e: Exception) {
            e.printStackTrace()
            uri?.let { context.contentResolver.delete(it, null, null) }
            return false
        }
        // The scan broadcast runs only after a successful write and asks the media scanner to pick
        // up the new entry.
        val intent: Intent = Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE)
        intent.data = uri
        context.sendBroadcast(intent)
        return true
    }

    const val FILE_NAME_PREFIX = "jslibrary_custom"

}
