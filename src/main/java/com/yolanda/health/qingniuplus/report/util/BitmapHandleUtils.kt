/*
 * Turns views into bitmaps and writes bitmaps to disk as PNG. createViewBitmap draws a view at its
 * current laid-out size. Its result feeds both the share path, which writes to a temp file, and
 * savePicture, which hands off to saveBitmapToPictureDir for the public Pictures folder or the app
 * cache. Failures in these paths are caught and turned into null returns, optional toasts or log
 * lines. The other helpers measure a RecyclerView's full content height, capture a ScrollView's
 * whole content, or save a bitmap to a given path.
 */
package com.yolanda.health.qingniuplus.report.util

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.net.Uri
import android.os.Environment
import android.util.LruCache
import android.view.View
import android.widget.ScrollView
import android.widget.Toast
import androidx.recyclerview.widget.RecyclerView
import com.dravanex.plus.qnlogutils.QNLoggerUtils
import com.dravanex.plus.R
import com.yolanda.health.qingniuplus.util.image.FileUtils
import com.yolanda.health.qingniuplus.widget.ToastUtils
import java.io.File
import java.io.FileOutputStream
import java.io.IOException

/*
 * 描述：bitmap处理的工具
 */
object BitmapHandleUtils {
    private val TAG = "BitmapHandleUtils"

    /**
     * Captures the view at its current width and height, so it must already be laid out; a zero
     * size makes createBitmap throw, which is caught and yields null.
     */
    fun createViewBitmap(view: View): Bitmap? {
        var bitmap: Bitmap? = null
        try {
            bitmap = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)
            val canvas = Canvas(bitmap!!)
            view.draw(canvas)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return bitmap
    }


    /**
     * Sums the heights all items would take at the RecyclerView's width by creating, binding and
     * measuring a fresh holder for each position; a missing or empty adapter gives 0. Only the
     * summed height is returned.
     */
    fun getRecycleViewHeight(view: RecyclerView): Int {
        var height = 0
        @Suppress("UNCHECKED_CAST")
        val adapter = view.adapter as RecyclerView.Adapter<RecyclerView.ViewHolder>?
        adapter?.let {
            //获取适配器的根布局个数
            val count = adapter.itemCount

            // 使用LruCache做为缓存容器保存ItemView的缓存。
            //获取当前进程的最大可用内存(KB)
            val maxMemory = (Runtime.getRuntime().maxMemory() / 1024).toInt()
            //设置缓存容器的大小为总内存的八分之一
            val cacheSize = maxMemory / 8
            //实例化LruCache
            val bitmapCache = LruCache<String, Bitmap>(cacheSize)

            //遍历 RecyclerView全部子项，测量并累加每项的高度，同时缓存其绘制结果。
            for (i in 0 until count) {
                //创建ViewHolder
                val holder = adapter.createViewHolder(view, adapter.getItemViewType(i))
                //绑定ViewHolder
                adapter.onBindViewHolder(holder, i)
                //以RecyclerView的宽度测量并布局ItemView
                val measureSpec = View.MeasureSpec.makeMeasureSpec(
                    0, View.MeasureSpec.UNSPECIFIED
                )
                // Width is fixed to the list's width and height left unspecified, so each item
                // reports its natural height.
                holder.itemView.measure(
                    View.MeasureSpec.makeMeasureSpec(
                        view.width, View.MeasureSpec.EXACTLY
                    ), measureSpec
                )
                // Layout gives the item its measured bounds, which the drawing cache needs before
                // it can be built.
                holder.itemView.layout(
                    0, 0, holder.itemView.measuredWidth,
                    holder.itemView.measuredHeight
                )
                holder.itemView.isDrawingCacheEnabled = true
                holder.itemView.buildDrawingCache()
                val drawingCache = holder.itemView.drawingCache
                drawingCache?.let {
                    bitmapCache.put(i.toString(), drawingCache)
                }
                var drawingCacheHeight = holder.itemView.measuredHeight
                height += drawingCacheHeight
            }
        }
        return height
    }

    /**
     * Sizes the bitmap to the sum of the children's heights rather than the ScrollView's own
     * height, so content scrolled out of sight is included; no children or a zero total makes
     * createBitmap throw.
     */
    fun getScrollViewBitmap(scrollView: ScrollView): Bitmap {
        var h = 0
        val childCount = scrollView.childCount
        for (index in 0 until childCount) {
            h += scrollView.getChildAt(index).height
        }

        val bitmap = Bitmap.createBitmap(scrollView.width, h, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        scrollView.draw(canvas)
        return bitmap
    }


    /**
     * Writes the view as a PNG to a fresh temp path and returns that path; null means the view
     * could not be captured or the file could not be opened.
     */
    fun getShareViewImagePath(context: Context, view: View): String? {
        val bitmap = createViewBitmap(view)
        if (bitmap == null) {
            ToastUtils.showMsg("请求失败", Toast.LENGTH_SHORT)
            return null
        }
        val imagePath = FileUtils.generateTempImagePath(context)
        var fos: FileOutputStream? = null
        try {
            fos = FileOutputStream(imagePath)
        } catch (e: Exception) {
            e.printStackTrace()
            QNLoggerUtils.e(TAG, "获取输出流失败")
            return null
        }
        fos?.let {
            try {
                it.use { stream ->
                    bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream)
                    stream.flush()
                }
            } catch (e: IOException) {
                e.printStackTrace()
                QNLoggerUtils.e(TAG, "输出流写入失败")
            }
        }
        QNLoggerUtils.d(TAG, "生成了分享图片的路径: $imagePath")
        return imagePath
    }

    /**
     * Creates missing parent folders and the file first, then writes with the given format and
     * quality; an IOException is caught and only printed.
     */
    fun saveBitmap(
        bitmap: Bitmap, path: String, compressFormat: Bitmap.CompressFormat = Bitmap.CompressFormat.PNG, quality: Int = 100
    ) {
        try {
            val file = File(path)
            if (!file.exists()) {
                file.parentFile.mkdirs()
                file.createNewFile()
            }
            val stream = FileOutputStream(file)
            stream.use {
                bitmap.compress(compressFormat, quality, stream)
                stream.flush()
            }
            // Size is in whole kilobytes by integer division, e.g. 2047 bytes logs as 1.
            QNLoggerUtils.e("qqzzxx", "saveBitmap, 处理后的图片大小： ${file.length() / 1024} kb")
        } catch (e: IOException) {
            e.printStackTrace()
        }
    }

    /**
     * description:将bitmap以png图片的格式保存到系统相册
     * params:
     * isNotice 是否显示保存成功和失败提示;isNotice=false就保存到当前应用目录
     */
    fun saveBitmapToPictureDir(context: Context, bmp: Bitmap?, isNotice: Boolean = true): File? {
        if (bmp == null) {
            if (isNotice) {
                ToastUtils.showMsg(R.string.save_fail, Toast.LENGTH_SHORT)
            }
            return null
        }
        val imageFileDir: File
        // With notices on, the image goes to the shared Pictures folder under a subfolder named by
        // the app_name string; otherwise it stays in the app's cache directory.
        if (isNotice) {
            imageFileDir = File(
                Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), context.resources.getString(
                    cn.smssdk.R.string.app_name
                )
            )
        } else {
            val rootDir = context.cacheDir
            imageFileDir = File(rootDir, context.resources.getString(cn.smssdk.R.string.app_name))
        }

        if (!imageFileDir.exists()) {
            // mkdir creates only this last folder, so its parent must already exist.
            imageFileDir.mkdir()
        }
        val fileName = "${System.currentTimeMillis()}.png"
        val imageFile = File(imageFileDir, fileName)
        try {
            val out = FileOutputStream(imageFile)
            out.use {
                bmp.compress(Bitmap.CompressFormat.PNG, 100, out)
                out.flush()
            }
        } catch (e: Exception) {
            e.printStackTrace()
            if (isNotice) {
                ToastUtils.showMsg(R.string.save_fail, Toast.LENGTH_SHORT)
            }
            return null
        }
        if (isNotice) {
            // Asks the media scanner to index the new file so it shows in the gallery; this is
            // done only for the public folder.
            context.sendBroadcast(Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.parse("file://$imageFile")))
            ToastUtils.showMsg(R.string.save_success, Toast.LENGTH_LONG)
        }
        return imageFile
    }


    /**
     * description:保存视图view为图片到手机中
     * params:isNotice 是否显示保存成功和失败提示
     */
    fun savePicture(context: Context, view: View, isNotice: Boolean = true): File? {
        // The null-bitmap case is handled here, so the same failure toast appears whether capture
        // or saving fails.
        val b = createViewBitmap(view)
        if (b == null) {
            if (isNotice) {
                ToastUtils.showMsg(R.string.save_fail, Toast.LENGTH_SHORT)
            }
            return null
        }
        return saveBitmapToPictureDir(context, b, isNotice)
    }
}
