/*
 * Averages a bitmap's red, green and blue channels on a background thread and posts the result to
 * the main thread. isFinger tests such an average against two colour ranges. Work goes to a
 * single-thread executor, so bitmaps are processed one at a time in submission order.
 */
package com.yolanda.health.qingniuplus.module.utils

import android.graphics.Bitmap
import android.graphics.Color
import android.os.Handler
import android.os.Looper
import java.util.Locale
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

/**
 * 提供异步解析bitmap的RGB值
 */
object AnalysisUtil {

    private val mHandler = Handler(Looper.getMainLooper())
    /**
     * The executor is never shut down, so its one thread serves every call.
     */
    private val cachePool: ExecutorService = Executors.newSingleThreadExecutor()


    /**
     * The callback always runs on the main thread; it gets null if the calculation throws, because
     * the exception is swallowed.
     */
    fun analysisBitmap(bitmap: Bitmap, callback: (DoubleArray?) -> Unit) {
        cachePool.execute {
            var rgb: DoubleArray? = null
            try {
                val startTime = System.currentTimeMillis()
                rgb = calculateBitmapAverageRGB(bitmap)
                val endTime = System.currentTimeMillis()
            } catch (e: Exception) {
            } finally {
                mHandler.post {
                    callback(rgb)
                }
            }
        }
    }

    private fun calculateBitmapAverageRGB(bitmap: Bitmap): DoubleArray {
        //获取bitmap的所有像素
        val pixels = IntArray(bitmap.width * bitmap.height)
        // Reads the whole bitmap row by row with stride equal to the width, so the array holds
        // width*height ints.
        bitmap.getPixels(
            pixels,
            0,
            bitmap.width,
            0,
            0,
            bitmap.width,
            bitmap.height
        )

        var redBucket = 0.0
        var greenBucket = 0.0
        var blueBucket = 0.0

        for (index in pixels.indices) {
            redBucket += Color.red(pixels[index]).toDouble()
            greenBucket += Color.green(pixels[index]).toDouble()
            blueBucket += Color.blue(pixels[index]).toDouble()
        }

        val bitmapSize: Double = (bitmap.width * bitmap.height).toDouble()

        val rgb = DoubleArray(3)
        rgb[0] = String.format(Locale.US, "%.2f", (redBucket / bitmapSize)).toDouble() //r
        rgb[1] = String.format(Locale.US, "%.2f", (greenBucket / bitmapSize)).toDouble() //g
        rgb[2] = String.format(Locale.US, "%.2f", (blueBucket / bitmapSize)).toDouble() //b
        return rgb
    }


    /**
     * 判断是否放入手指了
     * [0] --> red
     * [1] --> green
     * [2] --> blue
     */
    fun isFinger(rgb: DoubleArray): Boolean {
        val r = rgb[0]
        val g = rgb[1]
        val b = rgb[2]

        //这个范围是浅一点的手指颜色值region
        val isLightFinger = r in 120.0..179.0 && g >= 0.0 && g <= 70.0 && b >= 0.0 && b <= 70.0

        //这个范围是深一点的手指颜色值region
        val isDarkFinger = r in 180.0..255.0 && g >= 0.0 && g <= 80.0 && b >= 0.0 && b <= 80.0

        // Examples: (150, 40, 30) matches the light range and (200, 75, 20) the dark one, but
        // (100, 20, 20) matches neither. A red of 179.5 falls between the ranges and also fails.
        return isLightFinger || isDarkFinger
    }
}
