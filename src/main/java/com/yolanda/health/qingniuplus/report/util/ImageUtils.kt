/*
 * Recolours bitmaps, encodes a drawable resource as Base64 JPEG text, decodes image files
 * downsampled to at most 4096 px per side, and loads local images into views through Glide. The
 * recolour methods and bitmapToString stand alone. buildShareBitmap runs a bounds-only decode,
 * then calculateInSampleSize, then the real decode with the size it computed. No state is shared
 * apart from the two size limits.
 */
package com.yolanda.health.qingniuplus.report.util

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import android.util.Base64
import android.widget.ImageView
import com.bumptech.glide.request.RequestOptions
import com.dravanex.plus.qnlogutils.QNLoggerUtils
import com.dravanex.plus.GlideApp
import java.io.ByteArrayOutputStream
import kotlin.jvm.JvmStatic

object ImageUtils {

    /**
     * Keeps each pixel's alpha but replaces its RGB with the theme colour, so a shape keeps its
     * outline and soft edges in the new colour. The theme colour's own alpha is ignored.
     */
    @JvmStatic
    fun replaceColorPix(themeColor: Int, src: Bitmap): Bitmap {
        // 源图片的宽度
        val w = src.width
        // 源图片的高度
        val h = src.height
        // 颜色数组，大小为w*h，用来保存图片中的每个像素点颜色状态标识。
        val newColor = IntArray(w * h)
        // Extracted once outside the loop, since they are the same for every pixel.
        val red = Color.red(themeColor)
        val green = Color.green(themeColor)
        val blue = Color.blue(themeColor)
        var getColor: Int
        // Columns run in the outer loop. The index j * w + i still fills the array row by row as
        // createBitmap expects: pixel (3, 1) in a 10 px wide image lands at 13.
        for (i in 0 until w) {
            for (j in 0 until h) {
                // 获取(i,j)坐标点的颜色值
                getColor = src.getPixel(i, j)
                // 获取改点alpha值
                val alpha = Color.alpha(getColor)
                // Fully transparent pixels are skipped and stay 0 in the array, which is
                // transparent.
                if (alpha > 0) {
                    // 不为完全透明，将此颜色替换
                    newColor[j * w + i] = Color.argb(alpha, red, green, blue)
                }
            }
        }
        // createBitmap from a colour array returns an immutable bitmap; src is not modified.
        return Bitmap.createBitmap(newColor, w, h, src.config)
    }

    /**
     * Every non-transparent pixel gets the same given alpha, so partly transparent edge pixels
     * become as opaque as the rest.
     */
    @JvmStatic
    fun replaceColorPix(themeColor: Int, src: Bitmap, alpha: Int): Bitmap {
        // 源图片的宽度
        val w = src.width
        // 源图片的高度
        val h = src.height
        // 颜色数组，大小为w*h，用来保存图片中的每个像素点颜色状态标识。
        val newColor = IntArray(w * h)
        val red = Color.red(themeColor)
        val green = Color.green(themeColor)
        val blue = Color.blue(themeColor)
        for (i in 0 until w) {
            for (j in 0 until h) {
                // 获取(i,j)坐标点的颜色值
                if (Color.alpha(src.getPixel(i, j)) > 0) {
                    // 不为完全透明，将此颜色替换
                    newColor[j * w + i] = Color.argb(alpha, red, green, blue)
                }
            }
        }
        return Bitmap.createBitmap(newColor, w, h, src.config)
    }


    /**
     * 将Bitmap转换成String变量
     */
    fun bitmapToString(context: Context, resId: Int): String {
        val image = BitmapFactory.decodeResource(context.resources, resId)
        val baos = ByteArrayOutputStream()
        // JPEG has no alpha channel and quality 40 is lossy. Base64.DEFAULT wraps the output with
        // line breaks.
        image.compress(Bitmap.CompressFormat.JPEG, 40, baos)
        val encodeByte = baos.toByteArray()
        return Base64.encodeToString(encodeByte, Base64.DEFAULT)
    }


    /**
     * 构建边长不超过上限的图片
     *
     * @param filePath bitmap path
     * @return 压缩后的Bitmap
     */
    fun buildShareBitmap(filePath: String): Bitmap {
        // Two decodes are needed: the first reads only the dimensions, so the full-size image is
        // never held in memory.
        val options = BitmapFactory.Options()
        // 获取图片的基本信息并计算压缩系数
        options.inSampleSize = calculateInSampleSize(fetchBitmapOptions(filePath))
        // Must be false here, or decodeFile would again return only bounds and no pixels.
        options.inJustDecodeBounds = false
        return BitmapFactory.decodeFile(filePath, options)
    }

    /**
     * 获取图片参数
     */
    private fun fetchBitmapOptions(bitmapPath: String): BitmapFactory.Options {
        val options = BitmapFactory.Options()
        // With inJustDecodeBounds set, decodeFile fills outWidth and outHeight and returns no
        // bitmap.
        options.inJustDecodeBounds = true
        BitmapFactory.decodeFile(bitmapPath, options)
        return options
    }

    /**
     * 计算压缩系数
     *
     * @param options options
     * @return inSampleSize
     */
    private fun calculateInSampleSize(options: BitmapFactory.Options): Int {
        // If the file cannot be read these stay at -1, so the result is 1.
        val outHeight = options.outHeight
        val outWidth = options.outWidth

        var inSampleSize = 1
        if (outHeight > MAX_HEIGHT || outWidth > MAX_WIDTH) {
            // Doubles until both sides fit. For a 10000 x 3000 image, 2 still leaves 5000 > 4096
            // and 4 gives 2500, so the result is 4 and the decode is about 2500 x 750.
            while (outHeight / inSampleSize > MAX_HEIGHT || outWidth / inSampleSize > MAX_WIDTH) {
                inSampleSize *= 2
            }
        }

        return inSampleSize
    }

    /**
     * 加载本地图片
     */
    fun loadLocalImage(context: Context, path: String, imageView: ImageView) {
        // applyDefaultRequestOptions changes the defaults of the RequestManager returned for this
        // context, so later loads through it are also center-cropped.
        val requestOptions = RequestOptions().centerCrop()
        QNLoggerUtils.d("loadLocalImage", "加载地址-----------------$path")
        GlideApp.with(context)
            .applyDefaultRequestOptions(requestOptions)
            .load(path)
            .into(imageView)
    }

    /**
     * 设置图片最大边长（高宽中的最大值），超过该边长时会压缩输出的图片
     */
    private const val MAX_WIDTH = 4096
    /**
     * Both limits are 4096, and a side exactly at the limit is not downsampled.
     */
    private const val MAX_HEIGHT = 4096
}
