package com.yolanda.health.qingniuplus.system.util

import android.content.Context
import java.io.File

/**
 * Clears the app's cache folders (internal and external).
 */
object DataCleanManagerUtils {

    @JvmStatic
    fun clearAllCache(context: Context) {
        deleteDir(context.cacheDir)
        context.externalCacheDir?.let { deleteDir(it) }
    }

    /**
     * Deletes what a folder holds; the folder itself stays.
     */
    private fun deleteDir(dir: File?) {
        dir?.listFiles()?.forEach {
            if (it.isDirectory) deleteDir(it)
            it.delete()
        }
    }
}
