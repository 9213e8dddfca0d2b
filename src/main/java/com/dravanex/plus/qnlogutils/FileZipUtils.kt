package com.dravanex.plus.qnlogutils

import android.content.Context
import java.io.File
import java.io.FileOutputStream

object FileZipUtils {

    /** Deletes a file, or a folder with everything in it. */
    fun deleteFile(file: File?): Boolean = QNLogFileUtils.deleteFile(file)

    /**
     * Copies the asset assetPath into the folder destDir under the asset's file name.
     */
    fun copyAssetAndWrite(context: Context, assetPath: String, destDir: String): File {
        val dir = File(destDir)
        dir.mkdirs()
        val out = File(dir, File(assetPath).name)
        context.assets.open(assetPath).use { input ->
            FileOutputStream(out).use { input.copyTo(it) }
        }
        return out
    }
}
