/*
 * Converts images between Bitmap, Base64 text and JPEG files, and creates unique image file paths.
 * Decoding from Base64 goes through a memory cache keyed by the full Base64 input and sized in
 * kilobytes, built on the first decode call. Other helpers rotate or rescale a bitmap into a new
 * one.
 */
package com.yolanda.health.qingniuplus.server.utils

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Matrix
import android.util.Base64
import android.util.LruCache
import java.io.BufferedOutputStream
import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.lang.ref.SoftReference
import java.util.UUID

object ImageBase64Util {


    /**
     * Stays null until the first base64ToBitmap call; other methods do not use it.
     */
    private var mMemoryCache: LruCache<String, Bitmap>? = null
    private var cacheSize: Int = 0
    private const val H5_IMAGE_PERSIST_DIR = "/h5Image/persist"

    fun deleteFile(path: String) {
        val file = File(path)
        if (file.exists()) {
            file.delete()
        }
    }

    /**
     * The name joins a random UUID with the current time in milliseconds. The folder and an empty
     * file are created, so the returned path already exists.
     */
    fun getImageFilePath(imgDirPath: String): String {
        val uuid = UUID.randomUUID().toString();
        val fileName = uuid + System.currentTimeMillis() + ".jpg"
        val imgDir = File(imgDirPath)
        if (!imgDir.exists()) {
            imgDir.mkdirs()
        }
        val imgFile = File(imgDir, fileName)
        if (!imgFile.exists()) {
            imgFile.createNewFile()
        }
        return imgFile.absolutePath
    }

    /**
     * Encodes at JPEG quality 100 with NO_WRAP, so the text has no line breaks. Returns an empty
     * string if an IOException occurs.
     */
    fun bitmapToBase64(bitmap: Bitmap): String {
        var result: String = ""
        var baos: ByteArrayOutputStream? = null
        try {
            baos = ByteArrayOutputStream()
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos)

            baos.flush()
            baos.close()

            val bitmapBytes = baos.toByteArray()
            result = Base64.encodeToString(bitmapBytes, Base64.NO_WRAP)
        } catch (e: IOException) {
            e.printStackTrace()
        } finally {
            try {
                baos?.flush()
                baos?.close()
            } catch (e: IOException) {
                e.printStackTrace()
            }
        }
        return result
    }

    //旋转bitmap
    fun adjustPhotoRotation(bm: Bitmap, orientationDegree: Int): Bitmap? {
        val m = Matrix()
        m.setRotate(orientationDegree.toFloat(), bm.getWidth() / 2f,
                bm.getHeight() / 2f)
        try {
            return Bitmap.createBitmap(bm, 0, 0, bm.getWidth(),
                    bm.getHeight(), m, true)
        } catch (e: OutOfMemoryError) {
        }

        return null
    }



    //将base64的图片数据解析为Bitmap，并放入内存缓存
    fun base64ToBitmap(base64Data: String): Bitmap? {
        if (cacheSize == 0) {
            // One eighth of the maximum heap, in KB. For example, a 256 MB heap gives 268435456 /
            // 1024 / 8 = 32768 KB, which matches sizeOf below, since it also counts in KB.
            cacheSize = (Runtime.getRuntime().maxMemory() / 1024 / 8).toInt()
        }

        if (mMemoryCache == null) {
            // 缓存大小以KB计
            mMemoryCache = object : LruCache<String, Bitmap>(cacheSize) {
                override fun sizeOf(key: String, value: Bitmap): Int {
                    return value.byteCount / 1024
                }
            }
        }

        var bitmap: Bitmap? = null
        var `is`: ByteArrayInputStream? = null
        try {
            bitmap = mMemoryCache?.get(base64Data)

            if (bitmap == null) {
                // A data URL such as "data:image/jpeg;base64,AAAA" splits into two parts, and the
                // part after the comma is decoded. Input without a comma is decoded whole. Input
                // with more than one comma decodes only its first part.
                var test = base64Data.split(",")


                val data: ByteArray
                if (test.size == 2) {
                    data = Base64.decode(test[1], Base64.NO_WRAP)
                } else {
                    data = Base64.decode(test[0], Base64.NO_WRAP)
                }

                `is` = ByteArrayInputStream(data)
                val bitmapRef = SoftReference(BitmapFactory.decodeStream(`is`))
                bitmap = bitmapRef.get()
                bitmapRef.clear()
                // If decodeStream returns null, the !! throws. The catch takes that exception,
                // nothing is cached, and null is returned.
                mMemoryCache?.put(base64Data, bitmap!!)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        } finally {
            try {
                `is`?.close()
            } catch (e: IOException) {
                e.printStackTrace()
            }

            System.gc()
        }
        return bitmap
    }

     /**
      * Overwrites any file at path. The stream is closed even when compress throws.
      */
     fun saveImage(path: String, bitmap: Bitmap) {
        val bos = BufferedOutputStream(FileOutputStream(path))
        try {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, bos)
            bos.flush()
        } finally {
            bos.close()
        }
    }

     fun resizeImage(bitmap: Bitmap, width: Int, height: Int): Bitmap {
        val bmpWidth = bitmap.width
        val bmpHeight = bitmap.height
        val matrix = Matrix()
        // Scale factors are the target size divided by the source size. For example, 400x200 to
        // 200x100 gives 0.5 on both axes.
        matrix.postScale(width / bmpWidth.toFloat(), height / bmpHeight.toFloat())
        return Bitmap.createBitmap(bitmap, 0, 0, bmpWidth, bmpHeight, matrix, true)
    }


}
