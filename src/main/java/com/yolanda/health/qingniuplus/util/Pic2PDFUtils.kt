package com.yolanda.health.qingniuplus.util

import android.graphics.Bitmap
import android.graphics.pdf.PdfDocument
import java.io.File
import java.io.FileOutputStream

object Pic2PDFUtils {

    /**
     * Writes the bitmaps as a PDF to path, one page per bitmap at the bitmap's size.
     */
    fun getPic2PDF(bitmaps: List<Bitmap>, path: String) {
        val document = PdfDocument()
        try {
            bitmaps.forEachIndexed { index, bitmap ->
                val info = PdfDocument.PageInfo.Builder(bitmap.width, bitmap.height, index + 1).create()
                val page = document.startPage(info)
                page.canvas.drawBitmap(bitmap, 0f, 0f, null)
                document.finishPage(page)
            }
            File(path).parentFile?.mkdirs()
            FileOutputStream(path).use { document.writeTo(it) }
        } finally {
            document.close()
        }
    }
}
